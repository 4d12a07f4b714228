/*
 * Runs a login screen with two modes, password and SMS code, chosen by clickTab. Inputs are read
 * from the view and checked for emptiness before LoginManager is called with country code "86".
 * The outcome arrives as Event.LoginResultEvent over EventBus, so subscribe must precede a login
 * for the result to be handled. Sending a code checks the phone number, requests the code through
 * HttpUtil and starts a per-second countdown on the send view. onDestory unregisters and stops
 * that countdown.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;

import com.dj.health.R;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.ILoginContract;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.maintenance.MaintenanceNoticeUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class LoginPresenter implements ILoginContract.IPresenter {

    private Context mContext;
    private ILoginContract.IView mView;
    private Subscription mTimeSub;
    private String mPhoneNumber, mPassword;
    /**
     * Passed as the code type to HttpUtil.sendSmscode.
     */
    private int mType;
    /**
     * Tab 0 selects password login and tab 1 selects SMS login. clickLogin ignores any other
     * value. The default is 0.
     */
    private int tab;
    private final int COUNT_DOWN = 60;//秒

    public LoginPresenter(ILoginContract.IView iView, Context context) {
        this.mView = iView;
        this.mContext = context;

        // Creating the presenter also fetches the maintenance notice for this context.
        MaintenanceNoticeUtil.getMainntanceNotice(context);
    }

    @Override
    public void clickLogin() {
        if(tab == 0) {
            loginByPwd();
        }else if(tab == 1) {
            loginBySmscode();
        }
    }

    private void loginByPwd() {
        mPhoneNumber = mView.getPhoneNumber();
        mPassword = mView.getPassword();

        // The fields are checked in order, so only the first empty field's toast shows, and no
        // login call is made.
        if(StringUtil.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(mContext, "请输入用户名");
            return;
        }

        if(StringUtil.isEmpty(mPassword)) {
            ToastUtil.showToast(mContext, "请输入密码");
            return;
        }

        // Nothing is returned here; success or failure is handled in onLoginResultEvent.
        LoginManager.getInstance().login("86", mPhoneNumber, mPassword);
    }

    private void loginBySmscode() {
        mPhoneNumber = mView.getPhoneNumber();
        String smscode = getSmscode();

        if(StringUtil.isEmpty(mPhoneNumber)) {
            ToastUtil.showToast(mContext, "请输入手机号码");
            return;
        }

        // Only emptiness is checked here, not the 11-character rule that checkPhone applies when
        // sending codes.
        if(StringUtil.isEmpty(smscode)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }

        LoginManager.getInstance().loginBySmscode("86", mPhoneNumber, smscode);
    }

    @Override
    public void clickForgetPwd() {
        IntentUtil.startForgetPwd(mContext, 2);
    }

    @Override
    public void clickRegister() {
        IntentUtil.startRegister(mContext, 1);
    }

    @Override
    public void clickTab(int i) {
        this.tab = i;
    }

    @Override
    public void clickSend() {
        // The choice depends on the button's current text. Both branches end in send, which
        // restarts the countdown.
        if (mView.getSendView().getText().toString().equals(mContext.getString(R.string.txt_send_again))) {
            sendAgain();
        } else {
            send();
        }
    }

    private String getPhoneNumber() {
        return mView.getPhoneNumber();
    }

    private String getSmscode() {
        return mView.getSmscodeView().getText().toString();
    }

    /**
     * 再次发送验证码
     */
    private void sendAgain() {
        send();
    }

    /**
     * 发送验证码
     */
    private void send() {
        String phoneNumber = getPhoneNumber();
        // The code is requested and the countdown started only when the number passes checkPhone.
        if (checkPhone(phoneNumber)) {
            requestSmscode(phoneNumber);

            countdown(COUNT_DOWN);
        }
    }

    /**
     * This cancels any running countdown first. interval emits 0,1,2,… every second, starting
     * immediately. take(count+1) keeps 61 ticks for 60, and map turns them into 60,59,…,0, each
     * shown on the main thread as "Ns". onCompleted then puts the resend text on the button.
     */
    public void countdown(final long count) {
        if (mTimeSub != null) {
            mTimeSub.unsubscribe();
        }
        mTimeSub = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int) (count + 1))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return count - aLong;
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
                    public void onError(Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mView.getSendView().setText(aLong + "s");
                    }

                    @Override
                    public void onCompleted() {
                        mView.getSendView().setText(mContext.getString(R.string.txt_get_smscode_again));
                    }

                });

    }

    /**
     * 验证手机信息
     * @param phoneNumber
     * @return
     */
    private boolean checkPhone(String phoneNumber) {
        if (StringUtil.isEmpty(phoneNumber)) {
            ToastUtil.showToast(mContext, "请输入手机号码");
            return false;
        }

        // Only the length is checked, so any 11-character string passes.
        if (phoneNumber.length() != 11) {
            ToastUtil.showToast(mContext, "手机号码格式不正确");
            return false;
        }

        return true;
    }

    /**
     * 获取短信验证码
     * @param phoneNumber
     */
    private void requestSmscode(String phoneNumber) {
        try {
            // Request errors reach SendSmscodeSubscriber.onError and are only printed. Exceptions
            // thrown while building the request are caught below.
            HttpUtil.sendSmscode(mType, "86", phoneNumber)
                    .subscribe(new SendSmscodeSubscriber());
        }catch (Exception e) {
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
            // Any emitted item counts as sent; the response is not inspected.
            ToastUtil.showToast(mContext, "短信验证码已发送");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(Event.LoginResultEvent event) {
        if(event != null) {
            if(event.success) {
                // The toast, the move to home and finish all happen only when the context is an
                // Activity.
                if(mContext != null && mContext instanceof Activity) {
                    ToastUtil.showToast(mContext, "登录成功");
                    IntentUtil.startHome(mContext);
                    ((Activity)mContext).finish();
                }
            } else {
                // Every failure shows the same account-or-password message, whichever login mode
                // was used.
                ToastUtil.showToast(mContext, "账号或密码错误");
            }
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * This unregisters from EventBus and stops the countdown, so no tick updates the view after
     * destruction.
     */
    @Override
    public void onDestory() {
        unsubscribe();

        if(mTimeSub != null) {
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
    }

}
