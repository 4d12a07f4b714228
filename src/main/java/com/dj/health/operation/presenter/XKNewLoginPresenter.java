/*
 * Drives a login screen with three modes, selected by `tab`: phone plus password (0), ID document
 * plus password (1), and SMS code (2). `bindData` loads the login-type settings and fetches a
 * picture verification code. Each fetched code is stored in the slot for the tab that is active
 * when the response arrives. The login routines check the view's inputs and pass them to
 * `LoginManager`. The outcome comes back only as an EventBus event, and so do metadata lists that
 * were not cached. These events reach this presenter only between `subscribe()` and
 * `unsubscribe()`. Sending an SMS code checks the phone number and picture code, then runs a
 * countdown on the send button.
 */
package com.dj.health.operation.presenter;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;

import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.SettingsInfo;
import com.dj.health.bean.response.GetPicVerifyCodeRespInfo;
import com.dj.health.bean.response.WentipsResponseInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.INewLoginContract;
import com.dj.health.tools.AnimUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.MetadataManager;
import com.dj.health.tools.SettingManager;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.maintenance.MaintenanceNoticeUtil;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.SharedPreUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.IdcardDialog;
import com.dj.health.views.dialog.PhoneAreaDialog;
import com.dj.health.views.dialog.PrivateServiceDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;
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

/**
 *  登陆页面相关操作
 */
public class XKNewLoginPresenter implements INewLoginContract.IPresenter {

    private INewLoginContract.IView mView;
    private Context mContext;

    /**
     * Created by `startAnmi` and cancelled and cleared by `stopAnmi`, so it is non-null only while
     * a picture-code request is in flight.
     */
    private ObjectAnimator animator;//刷新动画
    private GetPicVerifyCodeRespInfo verifyInfo;// 手机号和密码。图片验证码
    private GetPicVerifyCodeRespInfo verifyInfo2;// 手机号。图片验证码
    private GetPicVerifyCodeRespInfo idcardVerifyInfo;// 证件型，图片验证码

    // 当前登录方式，默认短信验证码
    // 0 手机号和密码
    // 1 身份证号和密码
    // 2 短信验证码
    private int tab = 2;
    /**
     * Passed as the type argument of every SMS send request; nothing in this class changes it.
     */
    private int mType = 5;// 短信登录类型
    /**
     * Used only by the password tab; `showCountryDialog` writes here only while tab is 0.
     */
    private BaseKeyVauleInfo countryInfo;// 选中的国家
    /**
     * Used by the SMS tab and by `send`/`checkPhone`, whatever tab is active.
     */
    private BaseKeyVauleInfo countryInfo2;// 选中的国家，短信tab
    private BaseKeyVauleInfo idcardInfo; // 选中的证件类型
    private final int COUNT_DOWN = 60;
    /**
     * The running send-button countdown; kept so that a new countdown or `onDestory` can cancel
     * it.
     */
    private Subscription mTimeSub;

    /**
     * Mirrors the agreement checkbox and starts true; `login` refuses to dispatch while it is
     * false.
     */
    private boolean isChecked = true;

    /**
     * Registers nothing on EventBus; the view must call `subscribe()` before login or metadata
     * results can be handled.
     */
    public XKNewLoginPresenter(INewLoginContract.IView view, Context context) {
        this.mView = view;
        this.mContext = context;
        MaintenanceNoticeUtil.getMainntanceNotice(context);

        initData();
    }

    /**
     * Gives both country slots the 86 code, and the ID slot the 身份证 entry, so a login can proceed
     * without opening a picker.
     */
    private void initData() {
        countryInfo = new BaseKeyVauleInfo();
        countryInfo.name = "中国";
        countryInfo.code = "86";

        countryInfo2 = new BaseKeyVauleInfo();
        countryInfo2.name = "中国";
        countryInfo2.code = "86";

        idcardInfo = new BaseKeyVauleInfo();
        idcardInfo.name = "身份证";
        idcardInfo.code = "01";
    }

    /**
     * When no settings JSON is cached, the callback is set before `getSettings` is called so the
     * completion is not missed; the callback re-reads the preference once loading is done. Any
     * exception, including a parse failure, is only logged, and `initLoginTypeTab` is then not
     * called.
     */
    private void initSettings(){
        try {
            String str = SharedPreUtil.getString(mContext, "share_pre_setting");
            if(StringUtil.isEmpty(str)) {
                SettingManager.getInstance().setCallback(new SettingManager.LoadDataCompleteCallback() {
                    @Override
                    public void callback() {
                        String str = SharedPreUtil.getString(mContext, "share_pre_setting");
                        SettingsInfo info = (SettingsInfo) JsonUtil.parsData(str, SettingsInfo.class);
                        mView.initLoginTypeTab(info);
                    }
                });
                SettingManager.getInstance().getSettings(mContext);
            }else{
                SettingsInfo info = (SettingsInfo) JsonUtil.parsData(str, SettingsInfo.class);
                mView.initLoginTypeTab(info);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * The picture code requested here lands in the slot of the default tab 2 (`verifyInfo2`)
     * unless the tab changes before the response arrives.
     */
    @Override
    public void bindData() {
        //初始化登陆方式。获取包括图片验证码
        initSettings();
        requestVerifycode();
    }

    @Override
    public void setTab(int rid) {
        if (rid == R.id.rb_pwd) {
            tab = 0;
        } else if (rid == R.id.rb_idcard) {
            tab = 1;
        } else if (rid == R.id.rb_smscode) {
            tab = 2;
        }
    }

    @Override
    public void clickLogin() {
        try {
            if(Util.isJyfy(mContext)){
                if(!SharedPreUtil.getBoolean(mContext, "isAgreePrivate", false)){
                    //没有同意隐私协议，弹出隐私协议弹框
                    PrivateServiceDialog.showDialog(mContext, false);
                }else{
                    login();
                }
            }else {
                login();
            }
        }catch (Exception e){
            LoadingDialog.dismissDialog();
            e.printStackTrace();
        }
    }

    /**
     * The checkbox gate comes first; then `tab` picks the routine, and an out-of-range tab does
     * nothing.
     */
    private void login(){
        if(isChecked){
            if (tab == 0) {
                loginByPwd();
            } else if (tab == 1) {
                loginByIdcard();
            } else if (tab == 2) {
                loginBySmscode();
            }
        }else{
            ToastUtil.showToast(mContext, "请确认已知悉《隐私政策》、《服务协议》并勾选同意");
        }
    }

    // 密码登录
    private void loginByPwd() {
        // A null country slot falls back to the 86 code.
        String countryCode = countryInfo != null ? countryInfo.code : "86";
        String phoneNo = mView.getPhoneNumber();
        String pwd = mView.getPassword();

        if (StringUtil.isEmpty(phoneNo)) {
            ToastUtil.showToast(mContext, "请输入用户名");
            return;
        }
        // Checked before the password, so an empty picture code is reported ahead of an empty
        // password.
        if(StringUtil.isEmpty(mView.getVerifyCode())){
            ToastUtil.showToast(mContext, "请输入图片验证码");
            return;
        }
        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showToast(mContext, "请输入密码");
            return;
        }
        String verifyCode = mView.getVerifyCode();
        // The token must come from `verifyInfo`, the slot filled while tab 0 was active, so that
        // it matches the image the user read.
        String token = verifyInfo != null ? verifyInfo.verify_token : "";

        LoadingDialog.showDialog(mContext).setMessage("登录中...");
        // The result arrives asynchronously as a `LoginResultEvent`, whose handler dismisses this
        // loading dialog.
        LoginManager.getInstance().login(countryCode, phoneNo, pwd, verifyCode, token);
    }

    // 身份证登录
    private void loginByIdcard() {
        String idcard = mView.getIdcardNo();
        String pwd = mView.getPassword();
        if (idcardInfo == null) {
            ToastUtil.showToast(mContext, "请选择证件类型");
            return;
        }
        if (StringUtil.isEmpty(idcard)) {
            ToastUtil.showToast(mContext, "请输入证件号");
            return;
        }
        // This tests that a picture code has been fetched for the ID tab and that the user typed
        // one.
        if(idcardVerifyInfo == null || StringUtil.isEmpty(mView.getVerifyCode())){
            ToastUtil.showToast(mContext, "请输入图片验证码");
            return;
        }
        if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showToast(mContext, "请输入密码");
            return;
        }

        String verifyCode = mView.getVerifyCode();
        String token = idcardVerifyInfo != null ? idcardVerifyInfo.verify_token : "";

        LoadingDialog.showDialog(mContext).setMessage("登录中...");
        // Sends the chosen document type's code with the number, together with the token of the ID
        // tab's picture code.
        LoginManager.getInstance().loginByIdcard(idcardInfo.code, idcard, pwd, verifyCode, token);
    }

    // 短信验证码登录
    private void loginBySmscode(){
        // SMS login needs no picture code or token; the picture code was already checked when the
        // SMS was sent.
        String countryCode = countryInfo2 != null ? countryInfo2.code : "86";
        String phoneNo = mView.getPhoneNumber();
        String smscode = mView.getSmscode();

        // Can only trigger if the country picked from the list has an empty code.
        if (StringUtil.isEmpty(countryCode)) {
            ToastUtil.showToast(mContext, "请选择国家和地区");
            return;
        }
        if (StringUtil.isEmpty(phoneNo)) {
            ToastUtil.showToast(mContext, "请输入手机号码");
            return;
        }
        if (StringUtil.isEmpty(smscode)) {
            ToastUtil.showToast(mContext, "请输入验证码");
            return;
        }

        LoadingDialog.showDialog(mContext).setMessage("登录中...");
        LoginManager.getInstance().loginBySmscode(countryCode, phoneNo, smscode);
    }

    @Override
    public void clickForgetPwd() {
        IntentUtil.startForgetPwd(mContext, 2);
    }

    @Override
    public void clickRegister() {
        //跳转注册页面
        IntentUtil.startRegister(mContext, 1);
    }

    @Override
    public void clickTab(int rid) {
        if (rid == R.id.rb_pwd) {
            tab = 0;
        } else if (rid == R.id.rb_idcard) {
            tab = 1;
        } else if (rid == R.id.rb_smscode) {
            tab = 2;
        }

        //保证三种方式的图片验证码都已经获取到
        if(verifyInfo == null || idcardVerifyInfo == null || verifyInfo2 == null){
            requestVerifycode();
        }
        mView.refreshTabUI(rid);
    }

    @Override
    public void clickSend() {
        if(mView.getSendView().getText().toString().equals(mContext.getString(R.string.txt_send_again))) {
            sendAgain();
        }else{
            send();
        }
    }

    @Override
    public void clickPicVerifyCode() {
        //重新获取验证码
        requestVerifycode();
    }

    @Override
    public void clickIdcard() {
        requestIdcardData();
    }

    /**
     * A cached list opens the picker at once. Otherwise only a fetch is started, and the picker
     * opens later from `onGetMetedataResultEvent`.
     */
    private void requestIdcardData(){
        String tag = Constants.IdType;
        List<BaseKeyVauleInfo>  list = MetadataManager.getInstance().getData(tag);
        if(Util.isCollectionEmpty(list)){
            MetadataManager.getInstance().getMetadata(tag, false);
        }else{
            showIdcardDialog(list);
        }
    }


    /**
     * The chosen entry replaces `idcardInfo`, whose code `loginByIdcard` sends.
     */
    private void showIdcardDialog(List<BaseKeyVauleInfo> list){
        IdcardDialog.showDialog(mContext).setListener(new IdcardDialog.OnItemClickCallback() {
            @Override
            public void onClick(BaseKeyVauleInfo info) {
                idcardInfo = info;
                mView.setIdcardType(info.name);
            }
        }).bindData(list);
    }

    @Override
    public void clickCountry() {
        //选择国家
        requestCountryData();
    }

    /**
     * Same cache-or-fetch flow as `requestIdcardData`, using the phone-area tag.
     */
    private void requestCountryData(){
        String tag = Constants.PhoneArea;
        List<BaseKeyVauleInfo>  list = MetadataManager.getInstance().getData(tag);
        if(Util.isCollectionEmpty(list)){
            MetadataManager.getInstance().getMetadata(tag, false);
        }else{
            showCountryDialog(list);
        }
    }

    /**
     * The choice is stored in the slot for the current tab. On tab 1 neither slot changes, but the
     * view's country text and code still update.
     */
    private void showCountryDialog(List<BaseKeyVauleInfo> list){
        PhoneAreaDialog.showDialog(mContext).setListener(new PhoneAreaDialog.OnItemClickCallback() {
            @Override
            public void onClick(BaseKeyVauleInfo info) {
                if(tab == 0) {
                    countryInfo = info;
                }else if(tab == 2){
                    countryInfo2 = info;
                }
                mView.setCountryText(info.name);
                mView.setCountryCode(info.code);
            }
        }).bindData(list);
    }

    private String getPhoneNumber() {
        return mView.getPhoneNumber();
    }

    private void sendAgain() {
        send();
    }

    /**
     * Sends using `countryInfo2`'s code whatever the active tab, and `checkPhone` validates
     * against that same slot. Exceptions are only logged.
     */
    private void send() {
        try {

            String phone = getPhoneNumber();
            if (checkPhone(phone)) {
                requestSmscode(countryInfo2.code, phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * `interval` emits 0, 1, 2 … starting at once, one second apart; `take(count + 1)` and the map
     * turn these into count … 0. For count 60 that is 61 ticks, showing "60s" down to "0s", before
     * `onCompleted` sets the label back. Any earlier countdown is cancelled first so two timers
     * never write the button.
     */
    public void countdown(long count) {
        // 倒计时，结束后可重新获取短信验证码
        if(mTimeSub != null){
            mTimeSub.unsubscribe();
        }
        // `observeOn` moves each tick to the main thread because the text is set on a view.
        mTimeSub = Observable.interval(0, 1, TimeUnit.SECONDS)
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
                    public void onCompleted() {
                        mView.getSendView().setText(mContext.getString(R.string.txt_get_smscode_again));
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        mView.getSendView().setText(aLong + "s");
                    }
                });
    }

    /**
     * The three checks are, in order: phone non-empty, picture code typed, and, for code 86,
     * exactly 11 characters. Example: a 10-character number with code 86 fails, while any length
     * passes for another code.
     */
    private boolean checkPhone(String phone) {
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入手机号码");
            return false;
        }
        if(StringUtil.isEmpty(mView.getVerifyCode())){
            ToastUtil.showToast(mContext, "请输入图片验证码");
            return false;
        }
        // For the default country code 86, the number must be exactly 11 characters.
        if ("86".equals(countryInfo2.code) && phone.length() != 11) {
            ToastUtil.showToast(mContext, "手机号码格式不正确");
            return false;
        }
        return true;
    }

    //获取验证码
    private void requestVerifycode(){
        try{
            //请求图片验证码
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
                    GetPicVerifyCodeRespInfo info = null;
                    if(tab == 0){
                        verifyInfo = (GetPicVerifyCodeRespInfo)result.result;
                        info = verifyInfo;
                    }else if(tab == 1){
                        idcardVerifyInfo = (GetPicVerifyCodeRespInfo)result.result;
                        info = idcardVerifyInfo;
                    }else if(tab == 2){
                        verifyInfo2 = (GetPicVerifyCodeRespInfo)result.result;
                        info = verifyInfo2;
                    }

                    if(info != null) {
                        mView.setVerifyImage(info.verify_image);
                    }
                }
            });
        }catch (Exception e){
            stopAnmi();
            e.printStackTrace();
        }
    }

    //开始动画
    private void startAnmi(){
        stopAnmi();

        if(mView.getRefreshView() != null) {
            animator = AnimUtil.createRotationAnimator(mView.getRefreshView(), 500, 0, 360);
            if(animator != null){
                animator.start();
            }
        }
    }

    private void stopAnmi(){
        if(animator != null){
            animator.cancel();
            animator = null;
        }
    }

    //发送短信验证码
    private void requestSmscode(String countryCode, String phone){
        try {
            String token = "";
            if(tab == 0){
                token = verifyInfo.verify_token;
            }else if(tab == 2){
                token = verifyInfo2.verify_token;
            }
            HttpUtil.sendSmscodeByVerifcode(mType, countryCode, phone, mView.getVerifyCode(), token, "").subscribe(new SendSmscodeSubscriber());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Each successful emission toasts and starts a 60-second countdown. Errors are only logged, so
     * the button text stays as it was.
     */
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
            countdown(60);
        }
    }

    /**
     * Always dismisses the loading dialog opened by the login routines. On success it goes home
     * and closes the screen only when the context is an `Activity`; otherwise nothing happens.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(Event.LoginResultEvent event){
        LoadingDialog.dismissDialog();
        if(event != null) {
            if (event.success) {
                if(mContext != null && (mContext instanceof Activity)) {
                    ToastUtil.showToast(mContext, "登录成功");
                    IntentUtil.startHome(mContext);
                    ((Activity)mContext).finish();
                }
            } else {
                ToastUtil.showToast(mContext, "登录失败");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMetedataResultEvent(Event.GetMetedataResultEvent event){
        if(event != null){
            String tag = event.tag;
            List<BaseKeyVauleInfo> list = MetadataManager.getInstance().getData(tag);
            if(Constants.PhoneArea.equals(tag)) {
                // 显示选择国家
                showCountryDialog(list);
            }else if(Constants.IdType.equals(tag)){
                // 显示选择证件类型
                showIdcardDialog(list);
            }
        }
    }

    @Override
    public void subscribe(){
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe(){
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestory(){
        unsubscribe();
        stopAnmi();
        if(mTimeSub != null){
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPoliceServiceEvent(Event.ClickPoliceServiceEvent event){
        // 点击协议
        if(event != null){
            String type = event.type;
            if("private".equals(type)){
                clickPrivate();
            }else if("service".equals(type)){
                clickService();
            }else if("agreePrivate".equals(type)){
                // 同意隐私协议以后，去登陆
                isChecked = true;
                mView.getCheckBox().setChecked(isChecked);
                login();
            }
        }
    }

    @Override
    public void clickCheckBox(boolean isChecked) {
        this.isChecked = isChecked;
    }

    @Override
    public void clickPrivate() {
        requestTips(Constants.TIPS_PRIVATE);
    }

    @Override
    public void clickService() {
        requestTips(Constants.TIPS_SERVICE);
    }

    /**
     * The loading dialog shown here is dismissed by the subscriber on both result and error, or
     * here if the request itself throws.
     */
    public void requestTips(String type){
        try {
            LoadingDialog.showDialog(mContext);
            HttpUtil.getWenTips(type).subscribe(new GetWenTipstSubscriber(type));
        }catch (Exception e){
            e.printStackTrace();
            LoadingDialog.dismissDialog();
        }
    }


    /**
     * Keeps the requested type so `onNext` can tell which text arrived; both known types open the
     * web page the same way. Any other type, or an empty result, opens nothing.
     */
    private class GetWenTipstSubscriber extends Subscriber {
        private String type = "";

        public GetWenTipstSubscriber(String type){
            this.type = type;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismissDialog();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismissDialog();
            try {
                // 获取文案成功
                ResultInfo result = (ResultInfo) o;
                if(result != null && result.result != null){
                    WentipsResponseInfo info = (WentipsResponseInfo)result.result;
                    if(Constants.TIPS_PRIVATE.equals(type)){
                        IntentUtil.startWeb(mContext, info.getTitle(), info.getTips());
                    }else if(Constants.TIPS_SERVICE.equals(type)){
                        IntentUtil.startWeb(mContext, info.getTitle(), info.getTips());
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }
}
