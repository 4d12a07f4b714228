/*
 * Collects a phone number and an SMS code. It requests the code, runs a 60-second resend countdown
 * on the send button, and on OK submits the change and updates the locally stored user once the
 * server replies. showDialog keeps one instance in a static field. The flow is requestSmscode,
 * which checks the number and starts countdown when the send succeeds, then changePhone from the
 * OK button. The countdown subscription lives in mTimeSub; each new countdown replaces it, and
 * stop() cancels it when the dialog is dismissed.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.UserInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.base.BaseDialog;
import com.ha.cjy.common.util.ScreenUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

/**
 * 验证手机号码
 */

public class VerifyPhoneDialog extends BaseDialog {
    private static VerifyPhoneDialog dialog;
    /**
     * Seconds for the resend countdown: countdown(60) shows 60s down to 0s.
     */
    private final int COUNT_DOWN = 60;

    private ImageView btnClose;
    private TextView tvTitle;
    private EditText etPhone;
    private EditText etSmscode;
    private TextView btnSendSmscode;
    private Button btnOk;

    /**
     * The running countdown; stop() unsubscribes it before a new one starts and when the dialog is
     * dismissed, so no timer keeps writing to the button.
     */
    private Subscription mTimeSub;

    public VerifyPhoneDialog(@NonNull Context context) {
        super(context);
    }

    public VerifyPhoneDialog(@NonNull Context context, int themeResId) {
        super(context,themeResId);
    }

    /**
     * Behaves like the two-argument overload with isCancelable false: neither the back key nor an
     * outside tap closes the dialog.
     */
    public static VerifyPhoneDialog showDialog(Context context) {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if(dialog == null){
            dialog = new VerifyPhoneDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside(false);
        }
        dialog.show();
        return dialog;
    }
     public static VerifyPhoneDialog showDialog(Context context,boolean isCancelable) {
        if(dialog != null){
            if(dialog.isShowing()){
                dialog.dismiss();
            }
            dialog = null;
        }
        if(dialog == null){
            dialog = new VerifyPhoneDialog(context, R.style.style_doctor_dialog);
            allowCancelOutside(isCancelable);
        }
        dialog.show();
        return dialog;
    }

    /**
     * 设置是否可通过返回键和触摸外部关闭对话框
     */
    private static void allowCancelOutside(boolean isCancelable) {
        if(dialog != null){
            dialog.setCancelable(isCancelable);
            dialog.setCanceledOnTouchOutside(isCancelable);
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();

        // Centred at 75% of the screen width: a 720-pixel screen gives 540 pixels.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        getWindow().setGravity(Gravity.CENTER);
        layoutParams.width = (int)(ScreenUtil.getScreenWidth(getContext()) * 0.75);
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void initView() {
        super.initView();

        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.dialog_verify_phone, null);
        this.setContentView(view);

        tvTitle = (TextView) findViewById(R.id.tv_title);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etSmscode = (EditText) findViewById(R.id.et_smscode);
        btnSendSmscode = (TextView) findViewById(R.id.btn_send_smscode);
        btnOk = (Button) findViewById(R.id.btn_ok);
        btnClose = (ImageView) findViewById(R.id.btn_close);
    }

    @Override
    public void initListener() {
        super.initListener();
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        //发送短信验证码
        btnSendSmscode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestSmscode();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changePhone only starts the request, and the dialog is dismissed at once; the
                // local user update in onNext runs later, if a reply arrives.
                changePhone();
                dismiss();
            }
        });
    }

    /**
     * Returns the instance in the static field rather than this; after showDialog the two are the
     * same object.
     */
    public VerifyPhoneDialog bindData(String title){
        tvTitle.setText(title);
        return dialog;
    }

    /**
     * 更改手机号码
     */
    private void changePhone(){
        try {
            String phone = etPhone.getText().toString();
            String smscode = etSmscode.getText().toString();
            HttpUtil.editDoctorPhone("86",phone,smscode)
                .subscribe(new Subscriber() {
                       @Override
                       public void onCompleted() {

                       }

                       @Override
                       public void onError(Throwable e) {

                       }

                       @Override
                       public void onNext(Object o) {
                            //更改成功，更新本地用户信息
                            UserInfo user = LoginManager.getInstance().getUser();
                            // Local state changes only in onNext: the stored user's phoneNumber is
                            // replaced with the submitted number and saved back, then
                            // UpdateUserInfoEvent(false, true) is posted.
                            user.phoneNumber = phone;
                            LoginManager.getInstance().setUserInfo(user);
                            EventBus.getDefault().post(new Event.UpdateUserInfoEvent(false,true));
                       }
                   });
        }  catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求短信验证码
     */
    private void requestSmscode(){
        try {
            String phone = etPhone.getText().toString();
            // Rejects empty input and any length other than 11: a 10-character entry only shows
            // the toast, and no request is sent.
            if(StringUtil.isEmpty(phone) || phone.length() != 11){
                ToastUtil.showToast(getContext(),"请输入标准的11位手机号");
                return;
            }
            // The countdown starts only from SendSmscodeSubscriber.onNext, so a failed request
            // just prints the error and leaves the button as it was.
            HttpUtil.sendSmscode(3,"86", phone)
                .subscribe(new SendSmscodeSubscriber());
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    private class SendSmscodeSubscriber extends Subscriber
    {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            ToastUtil.showToast(getContext(), "短信验证码已发送");
            // Grey background while the countdown runs; countdown's onCompleted switches it back
            // to red and sets the resend label.
            btnSendSmscode.setBackgroundResource(R.drawable.bg_gray_round2);
            countdown(COUNT_DOWN);
        }
    }

    /**
     * 倒计时
     */
    public void countdown(long n){
        // Cancels any earlier countdown first, so repeated sends never run two timers on the same
        // button.
        stop();
        // interval(0, 1 s) emits 0, 1, 2 and so on, starting at once. take(n + 1) with the map n -
        // tick turns this into n down to 0: n = 60 gives 61 ticks showing 60s to 0s over 60
        // seconds. interval emits off the main thread, so observeOn moves the updates back before
        // they touch the button.
        mTimeSub = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int)(n+1))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return n - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        btnSendSmscode.setBackgroundResource(R.drawable.bg_red_round2);
                        btnSendSmscode.setText(getContext().getString(R.string.txt_send_smscode_again));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btnSendSmscode.setText(aLong+"s");
                    }
                });
    }

    private void stop(){
        // Setting the field to null makes a second call do nothing.
        if(mTimeSub != null){
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        stop();
        if(dialog == this){
            dialog = null;
        }
    }

}
