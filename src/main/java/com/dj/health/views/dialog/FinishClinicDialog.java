/*
 * A centered confirmation dialog that back press and outside touch cannot close. Each of its three
 * buttons closes it; ok then posts FinishClinicEvent(1) and exit posts FinishClinicEvent(2) on the
 * default EventBus, while cancel only closes it. A static field holds the latest instance, and
 * showDialog closes any open one and builds a new one each time. initView finds the views that
 * initListener and bindData use, so those need it to have run first.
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

public class FinishClinicDialog extends BaseDialog {
    private static FinishClinicDialog dialog = null;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnOk;
    private Button btnExit;

    public FinishClinicDialog(@NonNull Context context) {
        super(context);
    }

    public FinishClinicDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Any earlier instance is dismissed and dropped, so the null check below always passes and
     * each call returns a newly built dialog that is already shown.
     */
    public static FinishClinicDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new FinishClinicDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    /**
     * Despite its name, this turns off both back-press and outside-touch cancelling.
     */
    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Width is three quarters of the screen, truncated by the int cast: a 1080 px screen gives
        // 810.0 and so 810, and a 1081 px screen gives 810.75 and still 810.
        double screenWidth = (double) ScreenUtil.getScreenWidth(getContext()) * 0.75;
        attributes.width = (int) screenWidth;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_finish_clinic, null);
        setContentView(rootView);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        btnExit = findViewById(R.id.btn_exit);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the event is posted, so subscribers react while
                // it is already closing.
                dismiss();
                EventBus.getDefault().post(new Event.FinishClinicEvent(1));
            }
        });
        btnExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new Event.FinishClinicEvent(2));
            }
        });
    }

    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    /**
     * Sets only the message and leaves the title as the layout defines it.
     */
    public void bindData(String content) {
        tvContent.setText(content);
    }
}
