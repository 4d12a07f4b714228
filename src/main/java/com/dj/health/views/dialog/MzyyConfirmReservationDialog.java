/*
 * Shows a full-width, centered summary of an appointment (patient, date, department, doctor and
 * fee) that the back key and outside touches cannot close. showDialog replaces any earlier
 * instance held in the static field and shows a new one. The caller fills the text through
 * bindData and registers an OnClickCallback. Both buttons go through onClick, which dismisses the
 * dialog; only the confirm button then invokes the callback.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.base.BaseDialog;

/**
 * 提交预约信息
 */
public class MzyyConfirmReservationDialog extends BaseDialog implements View.OnClickListener {
    private static MzyyConfirmReservationDialog dialog;
    /**
     * Assigned in initalize from getContext and used to inflate the layout.
     */
    private Context context;

    private RelativeLayout btnOk, btnCancel;
    private TextView tvPatient, tvDate, tvDept, tvDoctor, tvFee;
    /**
     * Optional; while it is null, confirming only closes the dialog.
     */
    private OnClickCallback clickCallback;

    public MzyyConfirmReservationDialog(@NonNull Context context) {
        super(context);
    }

    public MzyyConfirmReservationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Each call dismisses and forgets the previous instance, so the null check below always passes
     * and a new dialog is created.
     */
    public static MzyyConfirmReservationDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }

        if (dialog == null) {
            dialog = new MzyyConfirmReservationDialog(context, R.style.style_dialog);
            allowCancelOutside();
        }

        dialog.show();

        return dialog;
    }

    /**
     * 设置不可取消
     */
    private static void allowCancelOutside() {
        if (dialog == null) {
            return;
        }

        // This leaves the two buttons as the only way out; each one dismisses.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Unlike the dialogs sized to a screen fraction, this one spans the full window width.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        initalize();
    }

    @Override
    public void initListener() {
        super.initListener();
        btnCancel.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    /**
     * The views are found on the inflated root. initListener later sets listeners on btnOk and
     * btnCancel, so both must be assigned here first.
     */
    private void initalize() {
        context = getContext();
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_confirm_mzyy_reservation, null);
        setContentView(rootView);

        tvPatient = (TextView) rootView.findViewById(R.id.patient_name);
        tvDate = (TextView) rootView.findViewById(R.id.reservation_date);
        tvDept = (TextView) rootView.findViewById(R.id.reservation_dept);
        tvDoctor = (TextView) rootView.findViewById(R.id.reservation_doctor);
        tvFee = (TextView) rootView.findViewById(R.id.reservation_fee);
        btnOk = (RelativeLayout) rootView.findViewById(R.id.btnConfirm);
        btnCancel = (RelativeLayout) rootView.findViewById(R.id.btnCancel);
    }

    /**
     * The text views must already exist, so call this after initView. It returns the static
     * instance, which is null once the dialog has detached.
     */
    public MzyyConfirmReservationDialog bindData(String patient, String date, String dept, String doctor, String fee) {
        tvPatient.setText(patient);
        tvDate.setText(date);
        tvDept.setText( dept);
        tvDoctor.setText(doctor);
        tvFee.setText(fee);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        // The dismissal happens for any clicked view before the id test, which is why the cancel
        // branch needs no action of its own.
        dismiss();

        if (id == R.id.btnCancel) {

        } else if (id == R.id.btnConfirm) {
            click(v);
        }
    }

    /**
     * The callback fires after the dialog is closed; with no callback set, confirming simply
     * closes it.
     */
    private void click(View view) {
        dismiss();

        if (clickCallback != null) {
            clickCallback.onClick();
        }
    }

    public void setClickCallback(OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    /**
     * Carries no data; it only signals that the user confirmed.
     */
    public interface OnClickCallback {
        void onClick();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This clears the shared reference only when it is still this dialog, so a replacement
        // built meanwhile is kept.
        if (dialog == this) {
            dialog = null;
        }
    }
}
