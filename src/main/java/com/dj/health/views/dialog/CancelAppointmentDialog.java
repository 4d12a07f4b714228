/*
 * A cancelable confirmation dialog for cancelling an exam appointment, kept as one static
 * instance. It reuses a generic two-button layout and puts the cancel-appointment hint into the
 * content text. OK dismisses and posts the stored appointment on EventBus; cancel only dismisses.
 * bindData and setAppointment return the static instance so calls can chain after showDialog.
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
import com.dj.health.bean.ExamAppointsInfo;
import com.dj.health.constants.Event;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class CancelAppointmentDialog extends BaseDialog {
    private static CancelAppointmentDialog dialog;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnOk;
    private Button btnCancel;
    private ExamAppointsInfo info;

    public CancelAppointmentDialog(@NonNull Context context) {
        super(context);
    }

    public CancelAppointmentDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示Dialog
     */
    public static CancelAppointmentDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new CancelAppointmentDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    /**
     * 允许点击外部区域取消对话框
     */
    private static void allowCancelOutside() {
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext())*0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_loginout, null));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // The default hint is set here. A later bindData call replaces it with its own content.
        tvContent.setText(getContext().getString(R.string.txt_appointment_cancel_reservation_hint));
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnOk = (Button) findViewById(R.id.btn_ok);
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
                dismiss();
                // The event carries whatever setAppointment stored, which is null if it was never
                // called.
                EventBus.getDefault().post(new Event.CancelAppointmentsEvent(info));
            }
        });
    }

    public CancelAppointmentDialog bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        // Returns the static instance, not this. They are the same object only for the dialog from
        // the latest showDialog.
        return dialog;
    }

    public CancelAppointmentDialog setAppointment(ExamAppointsInfo info) {
        this.info = info;
        return dialog;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cleared only if the field still holds this dialog, so a newer instance stays reachable.
        if (dialog == this) {
            dialog = null;
        }
    }
}
