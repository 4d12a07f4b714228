/*
 * A cancelable confirmation dialog for cancelling a reservation, kept as one static instance.
 * showDialog closes any earlier instance, then creates and shows a new one. bindData(title,
 * content) fills the texts and bindData(ReservationInfo) stores the reservation. OK dismisses and
 * posts that reservation on EventBus, while cancel only dismisses. dismissDialog closes the
 * current instance from anywhere, and detaching clears the stored reference.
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
import com.dj.health.bean.ReservationInfo;
import com.dj.health.constants.Event;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

public class CancelReservationDialog extends BaseDialog {
    private static CancelReservationDialog dialog;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnOk;
    private Button btnCancel;
    /**
     * Set by bindData(ReservationInfo) and sent with the cancel event. It stays null if that call
     * was never made.
     */
    private ReservationInfo reservationInfo;

    public CancelReservationDialog(@NonNull Context context) {
        super(context);
    }

    public CancelReservationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示Dialog
     */
    public static CancelReservationDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new CancelReservationDialog(context, R.style.style_doctor_dialog);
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
        // Width is 75% of the screen, truncated. For example, a 720 px screen gives 540 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext())*0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancel_reservation, null));
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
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
                // Dismissal comes first, so subscribers handle the cancellation with the dialog
                // already gone.
                EventBus.getDefault().post(new Event.CancelReservationEvent(reservationInfo));
            }
        });
    }

    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void bindData(ReservationInfo info) {
        reservationInfo = info;
    }

    /**
     * 关闭对话框
     */
    public static void dismissDialog() {
        // Does nothing when no dialog exists or it is already hidden. The static reference is
        // cleared later, on detach, not here.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog == this) {
            // Only the instance still stored is cleared, so a dialog replaced by showDialog cannot
            // null out its successor.
            dialog = null;
        }
    }
}
