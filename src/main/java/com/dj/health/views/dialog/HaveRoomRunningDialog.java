/*
 * A centered, non-cancelable dialog whose cancel button only closes it. Ok closes it and, when a
 * GetRoomInfoRespInfo has been bound, opens through IntentUtil either the doctor chat screen or
 * the doctor video screen, chosen by isPicText. bindRoomInfo must be called before ok is pressed.
 * bindData sets the title and message and needs initView to have run. showDialog and dismissDialog
 * manage one static instance at a time.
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
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.tools.IntentUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

public class HaveRoomRunningDialog extends BaseDialog {
    private static HaveRoomRunningDialog dialog = null;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnCancel;
    private Button btnOk;

    /**
     * Null until bindRoomInfo is called; while it is null, ok only closes the dialog.
     */
    private GetRoomInfoRespInfo roomInfo;

    public HaveRoomRunningDialog(@NonNull Context context) {
        super(context);
    }

    public HaveRoomRunningDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    public static HaveRoomRunningDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new HaveRoomRunningDialog(context, R.style.style_doctor_dialog);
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
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_have_room_running, null);
        setContentView(rootView);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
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
                // Dismiss comes first, so the dialog is already closing when the next screen
                // starts.
                dismiss();
                try {
                    if (roomInfo != null) {
                        // Rooms for which isPicText is true go to chat, and every other room goes
                        // to video.
                        if (roomInfo.isPicText()) {
                            IntentUtil.startDoctorChat(getContext(), roomInfo);
                        } else {
                            IntentUtil.startDoctorVideo(getContext(), roomInfo);
                        }
                    }
                } catch (Exception e) {
                    // A failure to start either screen is only printed, and the dialog has already
                    // been dismissed.
                    e.printStackTrace();
                }
            }
        });
    }

    public void bindData(String title, String content) {
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    /**
     * Stores the reference only, so changes made to the object before ok is pressed are used when
     * it is pressed.
     */
    public void bindRoomInfo(GetRoomInfoRespInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
