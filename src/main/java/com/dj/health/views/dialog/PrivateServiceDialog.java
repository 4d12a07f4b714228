/*
 * Shows a centred privacy-policy dialog whose text comes from an HTML string resource, and reports
 * the user's choice on the default EventBus as a ClickPoliceServiceEvent. A static field tracks
 * the latest instance: showDialog replaces any previous one and onDetachedFromWindow clears it.
 * Only agreement is persisted, under the isAgreePrivate key through SharedPreUtil.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.constants.Event;
import com.dj.health.tools.HtmlUtil;
import com.dj.health.utils.SharedPreUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * description: 隐私政策弹出框
 */

public class PrivateServiceDialog extends BaseDialog {
    private TextView tvContent;
    private Button btnCancel;
    private Button btnOk;

    public PrivateServiceDialog(@NonNull Context context) {
        super(context);
    }

    public PrivateServiceDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Holds only the most recent instance and is cleared when that instance detaches.
     */
    private static PrivateServiceDialog dialog;

    /**
     * cancelable controls both back-key and outside-touch cancelling. With false, the dialog can
     * only be closed with its two buttons. A new instance is built on every call.
     */
    public static PrivateServiceDialog showDialog(Context context, boolean cancelable) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) { //如果dialog为空则重新实例化
            dialog = new PrivateServiceDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside(cancelable);
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(cancelable);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // The dialog is three quarters of the screen width, e.g. 1080 px gives (int) 810.0 = 810
        // px. Any fraction is truncated, not rounded.
        attributes.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_private_service, null));
        tvContent = findViewById(R.id.tv_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        // HtmlUtil renders the markup in the txt_private_service string into tvContent.
        HtmlUtil.setHtmlText(tvContent, getContext().getString(R.string.txt_private_service));
    }

    @Override
    public void initListener() {
        super.initListener();
        // Declining only closes the dialog and posts dontAgreePrivate. Nothing is stored, so
        // isAgreePrivate keeps whatever value it had.
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new Event.ClickPoliceServiceEvent("dontAgreePrivate"));
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isAgreePrivate flag is put before agreePrivate is posted, so the write is
                // requested before any subscriber handles the event.
                dismiss();
                SharedPreUtil.put(getContext(), "isAgreePrivate", true);
                EventBus.getDefault().post(new Event.ClickPoliceServiceEvent("agreePrivate"));
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The static field is cleared only if it still points at this instance, so a newer
        // dialog's reference survives an older one detaching.
        if (dialog == this) {
            dialog = null;
        }
    }
}
