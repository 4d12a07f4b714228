/*
 * A centered, non-cancelable dialog in which the user types a text. Ok rejects blank input with a
 * toast; otherwise it sends the text in a SaveMedicalReqInfo through HttpUtil.saveMedical, and
 * when a result arrives it calls DoctorPatientUtil.callPatient with the stored reservation id and
 * 3. setReservationId must be called before ok is pressed, or the default 0 is sent. The dialog
 * does not close itself after a save, and the static dismissDialog closes the tracked instance.
 * showDialog replaces any previous instance held in the static field.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.request.SaveMedicalReqInfo;
import com.dj.health.tools.DoctorPatientUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import rx.Subscriber;

public class FinishInputDialog extends BaseDialog {
    private static FinishInputDialog dialog = null;

    private TextView tvTitle;
    private EditText etContent;
    private Button btnCancel;
    private Button btnOk;

    /**
     * Zero until setReservationId is called; used both in the request and in the follow-up patient
     * call.
     */
    private int reservationId;

    public FinishInputDialog(@NonNull Context context) {
        super(context);
    }

    public FinishInputDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static FinishInputDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new FinishInputDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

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
        double screenWidth = (double) ScreenUtil.getScreenWidth(getContext()) * 0.75;
        attributes.width = (int) screenWidth;
        getWindow().setAttributes(attributes);
    }

    @Override
    public void initView() {
        super.initView();
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_finish_input, null);
        setContentView(rootView);
        tvTitle = findViewById(R.id.tv_title);
        etContent = findViewById(R.id.et_content);
        btnCancel = findViewById(R.id.btn_cancel);
        btnOk = findViewById(R.id.btn_ok);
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
                clickOk();
            }
        });
    }

    private void clickOk() {
        String value = etContent.getText().toString();
        // Whitespace-only input counts as empty, but a non-blank value is sent untrimmed.
        if (StringUtil.isEmpty(value.trim())) {
            ToastUtil.showToast(getContext(), "请输入明确建议");
        } else {
            saveMedical(value);
        }
    }

    private void saveMedical(String value) {
        // Exceptions thrown while building the request or subscribing are only printed, so the
        // user sees no message.
        try {

            SaveMedicalReqInfo info = new SaveMedicalReqInfo();
            info.reservationId = reservationId; // 接诊id
            info.saveType = "1"; // 保存类型
            info.preliminaryDiagnosis = value; // 初步诊断
            HttpUtil.saveMedical(info).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request is only logged: the dialog stays open with the text in
                    // place, and no patient call is made.
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    // Runs for each emitted item, so the patient call follows a successful save.
                    DoctorPatientUtil.callPatient(reservationId, 3);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setReservationId(int reservationId) {
        this.reservationId = reservationId;
    }

    /**
     * Only the title is set, and the content argument is not used.
     */
    public void bindData(String title, String content) {
        tvTitle.setText(title);
    }

    /**
     * Acts on the static instance, so it closes whichever dialog showDialog created last, and only
     * if that dialog is showing.
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
