/*
 * Shows a centred yes/no dialog that asks the user to confirm going back, and reports the choice
 * through the default EventBus instead of a callback. A static field holds the current instance,
 * so showDialog dismisses and drops any earlier dialog before it builds and shows a new one.
 * initView finds the views, initListener wires the buttons, and bindData fills in the title and
 * message afterwards.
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
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class ConfirmBackDialog extends BaseDialog {

    /**
     * Holds one instance at a time, shared by all callers and replaced on every showDialog call.
     */
    private static ConfirmBackDialog dialog = null;

    public ConfirmBackDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmBackDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Returns the instance it has already shown, so callers bind text on the result; back press or
     * an outside touch can also close it.
     */
    public static ConfirmBackDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ConfirmBackDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    private TextView tvTitle, tvContent;
    private Button btnCancel, btnOk;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // Width is three quarters of the screen width, truncated to int; for example, 1080 px
        // gives 810 px.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        params.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(params);
    }

    @Override
    public void initView() {
        super.initView();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_confirm_back, null);
        setContentView(contentView);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
    }

    @Override
    public void initListener() {
        // Needs initView to have run first, since both buttons are looked up there.
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both buttons dismiss first and then post a ConfirmBackEvent, with false for
                // cancel and true for OK; subscribers decide what going back means.
                dismiss();
                EventBus.getDefault().post(new Event.ConfirmBackEvent(false));
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new Event.ConfirmBackEvent(true));
            }
        });
    }

    /**
     * Expects initView to have assigned both text views.
     */
    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void bindData(String content) {
        tvContent.setText(content);
    }
}
