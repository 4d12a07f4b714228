/*
 * A centered confirmation dialog that back press or an outside touch can close. Its ok button
 * closes it and calls DoctorPatientUtil.callPatient with the stored reservation id and type.
 * Callers set these through chained setters after showDialog, and setType also swaps the message
 * for types 3 and 5. initView puts the finish text in place by default.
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
import com.dj.health.tools.DoctorPatientUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

public class FinishReservationDialog extends BaseDialog {
    /**
     * Latest instance built by showDialog; the chained setters return it rather than this.
     */
    private static FinishReservationDialog dialog = null;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnOk;

    private int reservationId;
    private int type;

    public FinishReservationDialog(@NonNull Context context) {
        super(context);
    }

    public FinishReservationDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static FinishReservationDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new FinishReservationDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside() {
        if (dialog != null) {
            // Unlike the clinic and input dialogs, this turns on both back-press and outside-touch
            // cancelling.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        double screenWidth = (double) ScreenUtil.getScreenWidth(getContext()) * 0.75;
        attributes.width = (int) screenWidth;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_cancel_reservation, null);
        setContentView(rootView);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
        // Default message, so a dialog whose type is never set, or is neither 3 nor 5, shows the
        // finish text.
        tvContent.setText(getContext().getResources().getString(R.string.txt_finish_reservation));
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
                DoctorPatientUtil.callPatient(reservationId, type);
            }
        });
    }

    /**
     * Stores the id on this object and returns the static instance for chaining.
     */
    public FinishReservationDialog setReservationId(int reservationId) {
        this.reservationId = reservationId;
        return dialog;
    }

    public FinishReservationDialog setType(int type) {
        this.type = type;
        // Type 3 picks the finish text and type 5 the hung-up text; any other value keeps the
        // current text but is still passed to callPatient. Needs initView to have run, since
        // tvContent is used.
        if (3 == type) {
            tvContent.setText(getContext().getResources().getString(R.string.txt_finish_reservation));
        } else if (5 == type) {
            tvContent.setText(getContext().getResources().getString(R.string.txt_hungup_reservation));
        }
        return dialog;
    }

    /**
     * Overwrites whatever text setType chose, so the order of calls decides which message is
     * shown.
     */
    public FinishReservationDialog bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
        return dialog;
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
