/*
 * A non-cancelable confirmation dialog about calling a patient into the room, kept as one static
 * instance. bindData(title, content) fills the texts. bindData(IMMsgInfo) stores the message that
 * OK acts on: OK dismisses and asks ReservationUtil whether that message allows entering the room,
 * while cancel only dismisses. submit sends an enter-room status to the server, and each result it
 * receives posts a record-list refresh on EventBus.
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
import com.dj.health.bean.IMMsgInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.ReservationUtil;
import com.dj.health.tools.http.HttpUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * 叫患者进房间对话框
 */
public class CallPatientDialog extends BaseDialog {
    private static CallPatientDialog dialog;

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnOk;
    private Button btnCancel;
    /**
     * Stored by bindData(IMMsgInfo) and read by the OK handler and by submit. If it was never
     * bound, null is passed on.
     */
    private IMMsgInfo info;

    public CallPatientDialog(@NonNull Context context) {
        super(context);
    }

    public CallPatientDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 显示Dialog
     */
    public static CallPatientDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new CallPatientDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside();
        }
        dialog.show();
        return dialog;
    }

    /**
     * 禁止点击外部区域取消对话框
     */
    private static void allowCancelOutside() {
        if (dialog != null) {
            // Neither back press nor an outside touch closes this dialog; only its buttons or
            // dismissDialog do.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        final WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        // Width is 75% of the screen, truncated. For example, 1080 px becomes 810 px.
        layoutParams.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();
        setContentView(LayoutInflater.from(getContext()).inflate(R.layout.dialog_call_patient, null));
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
                // The dialog is already dismissed, so any exception from the room check is only
                // printed and the user gets no feedback.
                try {
                   ReservationUtil.searchIsAllowEnterRoom(getContext(), info);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void submit(String status) {
        try {
            // Concatenating with an empty string turns callId into text. The empty string and the
            // fixed refusal note fill the last two request arguments.
            HttpUtil.submitEnterRoom("" + info.msg.callId, status, info.msg.concurrencyStamp, "", "用户拒绝了")
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Errors are only printed, and no refresh event is posted for them.
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object o) {
                            // The refresh event goes out for every value the request emits, not
                            // only once at completion.
                            EventBus.getDefault().post(new Event.RefreshRecordListEvent());
                        }
                    });
        } catch (Exception e) {
            // Catches failures thrown while building the request, such as info or info.msg being
            // null.
            e.printStackTrace();
        }
    }

    public void bindData(String title, String content) {
        // The text views are set in initView, so this works only after that has run.
        tvTitle.setText(title);
        tvContent.setText(content);
    }

    public void bindData(IMMsgInfo info) {
        this.info = info;
    }


    /**
     * 关闭对话框
     */
    public static void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (dialog == this) {
            dialog = null;
        }
    }
}
