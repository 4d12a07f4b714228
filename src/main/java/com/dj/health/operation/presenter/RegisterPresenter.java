/*
 * Drives a two-step phone verification flow for registering (type 1) or recovering a password
 * (type 2). On the first screen setType titles the view and loads a picture captcha; clickSend
 * checks the phone and captcha text and requests an SMS code with the captcha token, starting a
 * countdown on success, and clickNext opens the completion screen. There bindData carries the
 * earlier values in, clickComplete checks the password against the server pattern and calls
 * register or findPassword, and success or EventBus events close both screens. onDestory releases
 * the registration, animation and timer.
 */
package com.dj.health.operation.presenter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;

import com.dj.health.R;
import com.dj.health.bean.PwdPattern;
import com.dj.health.bean.response.GetPicVerifyCodeRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IRegisterContract;
import com.dj.health.tools.AnimUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.RegisterActivity;
import com.dj.health.ui.activity.RegisterCompleteActivity;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.ActivitysManager;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class RegisterPresenter implements IRegisterContract.IPresenter {

    private Context mContext;
    private IRegisterContract.IView mView;
    private int mType;
    /**
     * Phone and SMS code come from bindData; the password is read from the view at submit time.
     */
    private String mPhoneNumber,mSmscode,mPwd;
    /**
     * Latest captcha response; its verify_token must accompany the SMS request.
     */
    private GetPicVerifyCodeRespInfo verifyInfo;
    private ObjectAnimator animator;
    /**
     * Password rule fetched in the constructor; while it is null no pattern check is done.
     */
    private PwdPattern pwdPattern;
    /**
     * Seconds counted down on the send button after an SMS code is sent.
     */
    private final int COUNT_DOWN = 60;
    /**
     * Dialing prefix, 86 until bindData replaces it.
     */
    private String mPrefix = "86",mUserName;
    /**
     * Running countdown, kept so a new countdown or onDestory can cancel it.
     */
    private Subscription mTimeSub;

    public RegisterPresenter(Context context, IRegisterContract.IView view){
        mContext = context;
        mView = view;
        // Fetched up front so clickComplete can validate the password; an error leaves the pattern
        // null.
        getPwdPattern();
    }

    @Override
    public void setType(int type) {
        // Must be set before sending or submitting, because the SMS request, the title and the
        // final action all branch on it.
        mType = type;
        setTitle();
        requestVerifycode();
    }

    /**
     * Types other than 1 and 2 leave the title and hint unchanged.
     */
    private void setTitle(){
        switch (mType){
            case 1:
                if(mView.getTitleView() != null)
                    mView.getTitleView().setText(mContext.getString(R.string.txt_input_phone));
                if(mView.getHintView() != null)
                    mView.getHintView().setText(mContext.getString(R.string.txt_complete_register_hint));
                break;
            case 2:
                if(mView.getTitleView() != null)
                    mView.getTitleView().setText(mContext.getString(R.string.txt_forget_password));
                if(mView.getHintView() != null)
                    mView.getHintView().setText(mContext.getString(R.string.txt_complete_hint));
                break;
        }
    }

    /**
     * Receives the values gathered on the previous screen; register and findPassword send them as
     * they are.
     */
    @Override
    public void bindData(String phoneNumber, String smscode,String prefix,String userName){
        mPhoneNumber = phoneNumber;
        mSmscode = smscode;
        mPrefix = prefix;
        mUserName = userName;
    }

    @Override
    public void clickSend() {
        // Chooses by comparing the button label with the send-again text; both paths end in send.
        if(mView.getSendView().getText().toString().equals(mContext.getString(R.string.txt_send_again))){
            sendAgain();
        }else{
            send();
        }
    }

    private String getPhoneNumber(){
        return mView.getPhoneView().getText().toString();
    }

    private String getSmscode(){
        return mView.getSmscodeView().getText().toString();
    }

    private void getPwdPattern(){
        try{
            HttpUtil.getPwdPattern().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(Object o) {
                    ResultInfo result = (ResultInfo) o;
                    pwdPattern = (PwdPattern) result.result;
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void sendAgain(){
        send();
    }

    private void send(){
        String phoneNumber = getPhoneNumber();
        if(checkPhone(phoneNumber)){
            requestSmscode(phoneNumber);
        }
    }

    /**
     * Also refreshes mUserName from the view. Checks run in order: empty input (with its own
     * message when Util.isJyfy is true), exactly 11 characters, then non-empty captcha text; the
     * first failure shows a toast and returns false.
     */
    private boolean checkPhone(String phoneNumber){
        mUserName = mView.getUsername();
        if(Util.isJyfy(mContext) && StringUtil.isEmpty(phoneNumber)){
            ToastUtil.showToast(mContext,"请输入工号");
            return false;
        }else if(StringUtil.isEmpty(phoneNumber))
        {
            ToastUtil.showToast(mContext,"请输入手机号码");
            return false;
        }else if(phoneNumber.length() != 11)
        {
            ToastUtil.showToast(mContext,"手机号码格式不正确");
            return false;
        }else if(StringUtil.isEmpty(mView.getVerifyCode())){
            ToastUtil.showToast(mContext,"请输入图片验证码");
            return false;
        }
        return true;
    }
    private void requestSmscode(String phoneNumber) {
        try{
            // verifyInfo is null until a captcha response arrives. In that case no request is
            // sent; the user is told and a new captcha is requested.
            if(verifyInfo == null){
                ToastUtil.showToast(mContext,"请刷新图片验证码");
                requestVerifycode();
                return;
            }
            // Sends the type, prefix, phone, typed captcha, captcha token and user name; success
            // starts the countdown through SendSmscodeSubscriber.
            HttpUtil.sendSmscodeByVerifcode(mType,mPrefix,phoneNumber,mView.getVerifyCode(),verifyInfo.verify_token,mUserName).subscribe(new SendSmscodeSubscriber());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Re-validates phone and captcha, then requires an SMS code before opening the completion
     * screen.
     */
    @Override
    public void clickNext(){
        String phone = getPhoneNumber();
        if(checkPhone(phone)){
            String smscode = getSmscode();
            if(StringUtil.isEmpty(smscode)){
                ToastUtil.showToast(mContext,"请输入验证码");
            }else{
                IntentUtil.startRegisterComplete(mContext,getPhoneNumber(),getSmscode(),mType,mUserName);
            }
        }
    }

    /**
     * Name and ID number are required only when Util.isZsy is false; the password is always
     * required and is stored in mPwd for register.
     */
    private boolean checkRegister(){
        String username = mView.getUsername();
        String idno = mView.getIdno();
        mPwd = mView.getPwdView().getText().toString();
        if(!Util.isZsy(mContext)) {
            if (StringUtil.isEmpty(username)) {
                ToastUtil.showToast(mContext, "请输入姓名");
                return false;
            } else if (StringUtil.isEmpty(idno)) {
                ToastUtil.showToast(mContext, "请输入身份证号");
                return false;
            }
        }
        if(StringUtil.isEmpty(mPwd)){
            ToastUtil.showToast(mContext,"请输入密码");
            return false;
        }
        return true;
    }

    private void register(){
        try{
            if(checkRegister()) {
                HttpUtil.register(mPrefix,mSmscode,mPhoneNumber,mPwd,mView.getUsername(),mView.getIdno()).subscribe(new RegisterSubscriber());
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void findPassword(){
        try{
            mPwd = mView.getPwdView().getText().toString();
            HttpUtil.findPassword(mPrefix,mSmscode,mPhoneNumber,mPwd,mUserName).subscribe(new RegisterSubscriber());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * When the pattern is enabled, the whole password must match it, since Pattern.matches anchors
     * both ends; otherwise the server's message is shown and nothing is sent.
     */
    @Override
    public void clickComplete() {
        if(pwdPattern != null && pwdPattern.isIs_enabled()){
            String pwd = mView.getPwdView().getText().toString();
            boolean isPwdOk = Pattern.matches(pwdPattern.getPwd_pattern(),pwd);
            if(!isPwdOk){
                ToastUtil.showToast(mContext,pwdPattern.getPwd_msg());
                return;
            }
        }
        // Any other type sends nothing.
        if(mType == 1){
            register();
        }else if(mType == 2){
            findPassword();
        }
    }

    @Override
    public void clickRefresh() {
        requestVerifycode();
    }

    /**
     * Spins the refresh view while the captcha loads and stops it on success, on error or on a
     * thrown exception.
     */
    private void requestVerifycode() {
        try{
            startAnmi();
            HttpUtil.getPicVerifyCode().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    stopAnmi();
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    stopAnmi();
                    ResultInfo result = (ResultInfo) o;
                    // Replacing verifyInfo means the next SMS request uses the new token.
                    verifyInfo = (GetPicVerifyCodeRespInfo) result.result;
                    if(verifyInfo != null)
                        mView.setVerifyImage(verifyInfo.verify_image);
                }
            });
        }catch (Exception e){
            stopAnmi();
            e.printStackTrace();
        }
    }

    private void startAnmi(){
        // Cancels any running spin first, so only one animator drives the view.
        stopAnmi();
        animator = AnimUtil.createRotationAnimator(mView.getRefreshView(),500,0,360);
        if(animator != null){
            animator.start();
        }
    }

    private void stopAnmi(){
        if(animator != null){
            animator.cancel();
            animator = null;
        }
    }

    // Ticks once per second from count down to 0 on the send button
    public void countdown(final long count) {
        // Cancels an earlier countdown so two timers never write to the button at once.
        if(mTimeSub != null){
            mTimeSub.unsubscribe();
        }
        // Worked case: count 60 gives take(61); ticks 0 to 60 map to 60 down to 0, so the button
        // shows 60s through 0s, then onCompleted sets the get-again label.
        mTimeSub = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int)(count + 1))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long time) {
                        return count - time;
                    }
                }).doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        mView.getSendView().setText(mContext.getString(R.string.txt_get_smscode_again));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mView.getSendView().setText(aLong+"s");
                    }
                });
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
     * Finishes every live RegisterActivity and RegisterCompleteActivity in the stack, closing both
     * steps of the flow.
     */
    private void finishActivity(){
        for(Activity activity : ActivitysManager.getActivityStack()){
            if(activity != null && activity instanceof RegisterActivity && !activity.isFinishing()){
                activity.finish();
            }
            if(activity != null && activity instanceof RegisterCompleteActivity && !activity.isFinishing()){
                activity.finish();
            }
        }
    }

    /**
     * Any login result closes the registration screens; this needs subscribe() to have registered
     * the presenter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(Event.LoginResultEvent event){
        if(event != null){
            finishActivity();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCommonEvent(Event.CommonEvent event){
        if(event != null){
            finishActivity();
        }
    }

    /**
     * Unregisters from EventBus and stops the spin and the countdown, so no callback touches the
     * view after it is gone.
     */
    @Override
    public void onDestory() {
        unsubscribe();
        stopAnmi();
        if(mTimeSub!=null) {
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
    }

    /**
     * Only a successful send starts the countdown; an error is just printed.
     */
    private class SendSmscodeSubscriber extends Subscriber{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            ToastUtil.showToast(mContext,"短信验证码已发送");
            countdown(COUNT_DOWN);
        }
    }

    private class RegisterSubscriber extends Subscriber{

        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
        }

        /**
         * The toast follows mType: 1 reports registration, any other value reports password
         * recovery; both then close the flow's screens.
         */
        @Override
        public void onNext(Object o) {
            if(mType == 1) {
                ToastUtil.showToast(mContext, "注册成功");
            }else{
                ToastUtil.showToast(mContext, "找回密码成功");
            }
            finishActivity();
        }
    }
}
