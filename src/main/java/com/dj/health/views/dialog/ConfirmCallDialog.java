/*
 * Shows a centred dialog that asks for confirmation before calling a patient, and posts the answer
 * with a reservation id as a ConfirmCallEvent on the default EventBus. It keeps one static
 * instance that showDialog dismisses and replaces. It reuses the back-confirmation layout,
 * recolours the buttons and presets the message in initView. The caller is expected to pass the
 * reservation id through bindData(int) before the user taps a button.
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

public class ConfirmCallDialog extends BaseDialog {
    /**
     * Shared static instance; each showDialog call dismisses the previous one if it is visible,
     * then drops it.
     */
    private static ConfirmCallDialog dialog = null;

    public ConfirmCallDialog(@NonNull Context context) {
        super(context);
    }

    public ConfirmCallDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static ConfirmCallDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new ConfirmCallDialog(context, R.style.style_doctor_dialog);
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
    /**
     * Stays 0 until bindData(int) sets it, so a dialog that was never bound posts events with id
     * 0.
     */
    private int reservationId;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Width is three quarters of the screen width, truncated to int; for example, 720 px gives
        // 540 px.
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
        // Cancel is grey and OK is red; bindData(String) can later overwrite the default message
        // taken from resources.
        btnCancel.setTextColor(getContext().getResources().getColor(R.color.color_gray));
        btnOk.setTextColor(getContext().getResources().getColor(R.color.color_home_red));
        bindData(getContext().getString(R.string.txt_call_patient_content));
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // reservationId is read at click time, so a bindData(int) call made after the
                // listeners were set still reaches the event.
                EventBus.getDefault().post(new Event.ConfirmCallEvent(false, reservationId));
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                EventBus.getDefault().post(new Event.ConfirmCallEvent(true, reservationId));
            }
        });
    }

    /**
     * Only stores the id; nothing on screen changes.
     */
    public void bindData(int appointmentId) {
        this.reservationId = appointmentId;
    }

    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void bindData(String content) {
        tvContent.setText(content);
    }
}
