/*
 * Changes the logged-in doctor's phone number using an SMS code. bindData loads the doctor info
 * from the server and shows it. sendSmscode checks for an 11-digit number, requests a code and, on
 * success, runs a countdown on the send button. changePhone submits the number and code. On
 * success it updates the stored user and info, returns info to the caller with result code 1000
 * and closes the activity. The views are taken from the activity in the constructor, and onDestroy
 * must be called to stop a running countdown.
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.UserInfo;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.ui.activity.ChangePhoneActivity;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class ChangePhonePresenter {

    private Context mContext;
    private ChangePhoneActivity activity;
    private DoctorEditInfo info;
    private EditText etPhone;
    private EditText etSmscode;
    private TextView btnSendSmscode;
    private Subscription mTimeSub;
    /**
     * The countdown length in seconds, passed to countdown once a code has been sent.
     */
    private final int COUNT_DOWN = 60;


    public ChangePhonePresenter(Context mContext, ChangePhoneActivity activity) {
        this.mContext = mContext;
        this.activity = activity;

        etPhone = activity.getEtPhone();
        etSmscode = activity.getEtSmscode();
        btnSendSmscode = activity.getBtnSend();
    }


    /**
     * Sends the phone and code as typed, with country code "86". Any rejection is left to the
     * server and reaches ChangePhoneSubscriber.onError.
     */
    public void changePhone() {
        try {
            String phone = etPhone.getText().toString();
            String smscode = etSmscode.getText().toString();
            HttpUtil
                    .editDoctorPhone("86", phone, smscode)
                    .subscribe(new ChangePhoneSubscriber(phone));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns info under the key "data_doctor_info" with result code 1000. After a successful
     * fetch this is the server copy, not the object given to bindData.
     */
    public void finish() {
        if (activity != null) {
            Intent i = new Intent();
            i.putExtra("data_doctor_info", info);
            activity.setResult(1000, i);
            activity.finish();

        }
    }

    public void bindData(DoctorEditInfo info) {
        this.info = info;
        getDoctorInfo();
    }


    /**
     * Keeps the number captured at submit time, so edits made to the field during the request do
     * not change what gets saved.
     */
    private class ChangePhoneSubscriber extends Subscriber {

        private String phone;

        public ChangePhoneSubscriber(String phone) {
            this.phone = phone;
        }

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            ToastUtil.showToast(activity, "保存成功");
            //保存用户信息
            UserInfo userInfo = LoginManager.getInstance().getUser();
            userInfo.phoneNumber = phone;
            LoginManager.getInstance().setUserInfo(userInfo);
            if (info != null) {
                info.phoneNumber = phone;
            }
            finish();
        }
    }

    /**
     * On success, replaces info with the server copy and shows its phone in the activity.
     */
    class GetDoctorInfoSubcriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismissLoading();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismissLoading();
            ResultInfo result = (ResultInfo) o;
            if (result != null) {
                DoctorEditInfo data = (DoctorEditInfo) result.result;
                info = data;
                activity.setPhone(info);
            }
        }
    }

    /*获取医生信息*/
    private void getDoctorInfo() {
        try {
            LoadingDialog.showLoading(mContext);
            HttpUtil
                    .getDoctorInfo()
                    .subscribe(new GetDoctorInfoSubcriber());
        } catch (Exception e) {
            LoadingDialog.dismissLoading();
            e.printStackTrace();
        }
    }


    public void sendSmscode() {
        requestSmscode();
    }

    /**
     * Only the length is checked. A 10-character input gets the "enter an 11-digit number" toast
     * and no request is made.
     */
    private void requestSmscode() {
        try {
            String phone = etPhone.getText().toString();
            if (StringUtil.isEmpty(phone) || phone.length() != 11) {
                ToastUtil.showToast(mContext, "请输入11位手机号");
                return;
            }

            HttpUtil
                    .sendSmscode(3, "86", phone)
                    .subscribe(new SendSmscodeSubscriber());
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    private class SendSmscodeSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            ToastUtil.showToast(mContext, "短信验证码已发送");
            // The button is shown in grey while the countdown runs, and its onCompleted sets it
            // back to black.
            btnSendSmscode.setTextColor(mContext.getResources().getColor(R.color.color_gray_a6));
            countdown(COUNT_DOWN);
        }
    }

    public void onDestroy() {
        stop();
    }

    /**
     * interval emits 0, 1, 2… starting immediately, take(time + 1) stops after time + 1 ticks, and
     * map turns each tick into the seconds remaining. With time 60 the button shows "60秒" down to
     * "0秒" over 61 ticks, then its text changes to send-again. stop runs first so two timers never
     * write to the same button.
     */
    public void countdown(final long time) {
        stop();
        mTimeSub = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int) (time + 1))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return time - aLong;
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
                        btnSendSmscode.setTextColor(mContext.getResources().getColor(R.color.color_black));
                        btnSendSmscode.setText(mContext.getString(R.string.txt_send_smscode_again));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        btnSendSmscode.setText(aLong + "秒");
                    }

                });
    }

    /**
     * Setting the field to null after unsubscribing makes repeated calls do nothing.
     */
    private void stop() {
        if (mTimeSub != null) {
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
    }
}
