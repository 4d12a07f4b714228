/*
 * Drives a login screen with three modes: phone and password, identity document and password, and
 * work number plus SMS code. It checks the view's fields and passes them to LoginManager. The tab
 * field picks the mode, and state is kept per mode: separate country choices for tabs 0 and 2, and
 * a separate picture-code response for each tab. Network calls go through RxJava subscribers that
 * update the view. Login results, metadata loads and policy-dialog clicks arrive as EventBus
 * events, so subscribe() must be called before those handlers fire, and onDestory() unregisters
 * them and stops the timer and the animation.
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

public class NewLoginPresenter implements INewLoginContract.IPresenter {

    private INewLoginContract.IView mView;
    private Context mContext;
    private BaseKeyVauleInfo idcardInfo;
    /**
     * Country for the password tab; countryInfo2 holds the one for the SMS tab, and the picker
     * writes to whichever matches the current tab.
     */
    private BaseKeyVauleInfo countryInfo;
    private BaseKeyVauleInfo countryInfo2;
    /**
     * Picture-code responses kept per tab: verifyInfo for tab 0, idcardVerifyInfo for tab 1 and
     * verifyInfo2 for tab 2; each token goes out with that tab's request.
     */
    private GetPicVerifyCodeRespInfo verifyInfo;
    private GetPicVerifyCodeRespInfo verifyInfo2;
    private GetPicVerifyCodeRespInfo idcardVerifyInfo;
    private int mType = 6;  //短信用途
    private int tab = 2;    //登录方式，默认短信登录
    /**
     * Length passed to countdown(), which ticks once per second.
     */
    private final int COUNT_DOWN = 60;
    /**
     * The running countdown, kept so that a new countdown or onDestory can cancel it.
     */
    private Subscription mTimeSub;
    private ObjectAnimator animator;
    /**
     * Agreement checkbox state; it starts true, so login is allowed until the user unchecks it.
     */
    private boolean isChecked = true;

    public NewLoginPresenter(INewLoginContract.IView view, Context context) {
        mView = view;
        mContext = context;
        // The maintenance notice is requested as soon as the presenter is built, before the
        // defaults are set.
        MaintenanceNoticeUtil.getMainntanceNotice(mContext);
        initData();
    }

    private void initData() {
        // Defaults make both country fields and the document type non-null before any picker
        // opens; send() and checkPhone() read countryInfo2.code with no null check.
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
     * Reads the cached settings JSON. When it is empty, the callback is registered before
     * getSettings() so it is in place when loading completes, and it re-reads the same preference
     * key. Any exception, parse failures included, is only printed.
     */
    private void initSettings() {
        try {
            String setting = SharedPreUtil.getString(mContext, "share_pre_setting");
            if (StringUtil.isEmpty(setting)) {
                SettingManager.getInstance().setCallback(new SettingManager.LoadDataCompleteCallback() {
                    @Override
                    public void callback() {
                        String jsonStr = SharedPreUtil.getString(mContext, "share_pre_setting");
                        SettingsInfo settingsInfo = (SettingsInfo) JsonUtil.parsData(jsonStr, SettingsInfo.class);
                        mView.initLoginTypeTab(settingsInfo);
                    }
                });
                SettingManager.getInstance().getSettings(mContext);
            } else {
                SettingsInfo settingsInfo = (SettingsInfo) JsonUtil.parsData(setting, SettingsInfo.class);
                mView.initLoginTypeTab(settingsInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindData() {
        // Fetches a picture code for the current tab, which is 2 unless setTab has changed it.
        requestVerifycode();
    }

    @Override
    public void setTab(int position) {
        // Maps radio button ids to the tab numbers used everywhere else; an unknown id leaves tab
        // unchanged. Unlike clickTab, this neither fetches a code nor refreshes the UI.
        if (position == R.id.rb_pwd) {
            tab = 0;
        } else if (position == R.id.rb_idcard) {
            tab = 1;
        } else if (position == R.id.rb_smscode) {
            tab = 2;
        }
    }

    @Override
    public void clickLogin() {
        try {
            // Only when isJyfy holds must the stored privacy agreement be true; otherwise the
            // dialog is shown and login stops. An exception closes any loading dialog opened
            // before it.
            if (Util.isJyfy(mContext)) {
                boolean isAgreePrivate = SharedPreUtil.getBoolean(mContext, "isAgreePrivate", false);
                if (!isAgreePrivate) {
                    PrivateServiceDialog.showDialog(mContext, false);
                    return;
                }
            }
            login();
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void login() {
        // The checkbox gate comes before the mode dispatch; a tab value outside 0 to 2 does
        // nothing.
        if (isChecked) {
            if (tab == 0) {
                loginByPwd();
            } else if (tab == 1) {
                loginByIdcard();
            } else if (tab == 2) {
                loginBySmscode();
            }
        } else {
            ToastUtil.showToast(mContext, "请确认已知悉《隐私政策》、《服务协议》并勾选同意");
        }
    }

    private void loginByPwd() {
        String countryCode = countryInfo == null ? "86" : countryInfo.code;
        String phone = mView.getPhoneNumber();
        String pwd = mView.getPassword();
        // Checks run in order and only the first missing field is reported; the token is empty
        // when no picture code has arrived for tab 0 yet.
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入用户名");
        } else if (StringUtil.isEmpty(mView.getVerifyCode())) {
            ToastUtil.showToast(mContext, "请输入图片验证码");
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showToast(mContext, "请输入密码");
        } else {
            String code = mView.getVerifyCode();
            String token = verifyInfo != null ? verifyInfo.verify_token : "";
            // The loading dialog stays up until onLoginResultEvent dismisses it.
            LoadingDialog.show(mContext).setMessage("登录中...");
            LoginManager.getInstance().login(countryCode, phone, pwd, code, token);
        }
    }

    private void loginByIdcard() {
        String idcard = mView.getIdcardNo();
        String pwd = mView.getPassword();
        // The picture-code check here needs a token object fetched for this tab and an entered code.
        if (idcardInfo == null) {
            ToastUtil.showToast(mContext, "请选择证件类型");
        } else if (StringUtil.isEmpty(idcard)) {
            ToastUtil.showToast(mContext, "请输入证件号");
        } else if (idcardVerifyInfo == null || StringUtil.isEmpty(mView.getVerifyCode())) {
            ToastUtil.showToast(mContext, "请输入图片验证码");
        } else if (StringUtil.isEmpty(pwd)) {
            ToastUtil.showToast(mContext, "请输入密码");
        } else {
            String code = mView.getVerifyCode();
            String token = idcardVerifyInfo != null ? idcardVerifyInfo.verify_token : "";
            LoadingDialog.show(mContext).setMessage("登录中...");
            LoginManager.getInstance().loginByIdcard(idcardInfo.code, idcard, pwd, code, token);
        }
    }
    private void loginBySmscode() {
        // In this mode the id-card input is read as tgh, and the country code comes from
        // countryInfo2, not countryInfo.
        String tgh = mView.getIdcardNo();
        String phone = mView.getPhoneNumber();
        String smscode = mView.getSmscode();
        String pwd = mView.getSmsPwd();
        String countryCode = countryInfo2 == null ? "86" : countryInfo2.code;
        if (StringUtil.isEmpty(tgh)) {
            ToastUtil.showToast(mContext, "请输入工号");
        } else if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入手机号码");
        } else if (Util.isJyfy(mContext) && StringUtil.isEmpty(pwd)) {
            ToastUtil.showToast(mContext, "请输入密码");
        } else if (StringUtil.isEmpty(smscode)) {
            ToastUtil.showToast(mContext, "请输入短信验证码");
        } else {
            LoadingDialog.show(mContext).setMessage("登录中...");
            LoginManager.getInstance().loginBySmscode2(mContext, tgh, countryCode, phone, smscode, pwd);
        }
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
    public void clickTab(int position) {
        if (position == R.id.rb_pwd) {
            tab = 0;
        } else if (position == R.id.rb_idcard) {
            tab = 1;
        } else if (position == R.id.rb_smscode) {
            tab = 2;
        }
        // A new picture code is requested if any of the three tabs lacks one, and the result is
        // stored for the tab just selected. Example: when only tab 2 has a code, switching to tab
        // 1 finds idcardVerifyInfo null and fetches one for tab 1.
        if (verifyInfo == null || idcardVerifyInfo == null || verifyInfo2 == null) {
            requestVerifycode();
        }
        mView.refreshTabUI(position);
    }
    @Override
    public void clickSend() {
        // Branches on the button's current label, but both paths end in send().
        if (mView.getSendView().getText().toString().equals(mContext.getString(R.string.txt_send_again))) {
            sendAgain();
        } else {
            send();
        }
    }

    @Override
    public void clickPicVerifyCode() {
        requestVerifycode();
    }

    @Override
    public void clickIdcard() {
        requestIdcardData();
    }

    private void requestIdcardData() {

        // Uses cached metadata when present. Otherwise it requests the metadata, and
        // onGetMetedataResultEvent opens the dialog once the load reports back.
        String tag = Constants.IdType;
        List<BaseKeyVauleInfo> list = MetadataManager.getInstance().getData(tag);
        if (Util.isCollectionEmpty(list)) {
            MetadataManager.getInstance().getMetadata(tag, false);
        } else {
            showIdcardDialog(list);
        }
    }

    private void showIdcardDialog(List<BaseKeyVauleInfo> list) {
        IdcardDialog.showDialog(mContext).setListener(new IdcardDialog.OnItemClickCallback() {
            @Override
            public void onClick(BaseKeyVauleInfo info) {
                // The chosen type replaces the default, and its code is what loginByIdcard sends.
                idcardInfo = info;
                mView.setIdcardType(info.name);
            }
        }).bindData(list);
    }

    @Override
    public void clickCountry() {
        requestCountryData();
    }

    private void requestCountryData() {

        String tag = Constants.PhoneArea;
        List<BaseKeyVauleInfo> list = MetadataManager.getInstance().getData(tag);
        if (Util.isCollectionEmpty(list)) {
            MetadataManager.getInstance().getMetadata(tag, false);
        } else {
            showCountryDialog(list);
        }
    }

    private void showCountryDialog(List<BaseKeyVauleInfo> list) {
        PhoneAreaDialog.showDialog(mContext).setListener(new PhoneAreaDialog.OnItemClickCallback() {
            @Override
            public void onClick(BaseKeyVauleInfo info) {
                // The choice is stored for the active tab: tab 0 updates countryInfo and tab 2
                // updates countryInfo2. On tab 1 only the view's country text and code change.
                if (tab == 0) {
                    countryInfo = info;
                } else if (tab == 2) {
                    countryInfo2 = info;
                }
                mView.setCountryText(info.name);
                mView.setCountryCode(info.code);
            }
        }).bindData(list);
    }

    /**
     * Reads the view on each call, so callers get the field's current text rather than the number
     * used when a request was made.
     */
    private String getPhoneNumber() {
        return mView.getPhoneNumber();
    }
    private void sendAgain() {
        send();
    }
    private void send() {
        try {
            // The SMS is requested with countryInfo2's code only after checkPhone passes;
            // exceptions are only printed.
            String phone = getPhoneNumber();
            if (checkPhone(phone)) {
                requestSmscode(countryInfo2.code, phone);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void countdown(final long countdown) {
        // Cancels a previous countdown so two timers never write to the send button at once.
        if (mTimeSub != null) {
            mTimeSub.unsubscribe();
        }
        // Emits 0 up to countdown, which is 61 ticks for 60, mapped to the seconds left: 60, 59,
        // ... 0, each shown as "60s" and so on. After the 0 tick, completion sets the button's
        // re-request text. Results are observed on the main thread because they touch views.
        mTimeSub = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take((int) countdown + 1)
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        return (countdown - aLong);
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

    private boolean checkPhone(String phone) {
        // Sending an SMS needs the work number, the phone and an entered picture code; checks stop
        // at the first failure.
        if (StringUtil.isEmpty(mView.getIdcardNo())) {
            ToastUtil.showToast(mContext, "请输入工号");
            return false;
        }
        if (StringUtil.isEmpty(phone)) {
            ToastUtil.showToast(mContext, "请输入手机号码");
            return false;
        }
        if (StringUtil.isEmpty(mView.getVerifyCode())) {
            ToastUtil.showToast(mContext, "请输入图片验证码");
            return false;
        }
        // Only the length is checked: for the default country code 86, exactly 11 characters, no
        // digit or prefix rule.
        if ("86".equals(countryInfo2.code) && phone.length() != 11) {
            ToastUtil.showToast(mContext, "手机号码格式不正确");
            return false;
        }
        return true;
    }
    private void requestVerifycode() {
        try {
            // The spinner starts before the request. stopAnmi runs on error, on response, and when
            // the call throws synchronously.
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
                    // tab is read when the response arrives, so the code is stored for whichever
                    // tab is current then; the image is set only when tab is 0, 1 or 2.
                    if (tab == 0) {
                        verifyInfo = (GetPicVerifyCodeRespInfo) result.result;
                        info = verifyInfo;
                    } else if (tab == 1) {
                        idcardVerifyInfo = (GetPicVerifyCodeRespInfo) result.result;
                        info = idcardVerifyInfo;
                    } else if (tab == 2) {
                        verifyInfo2 = (GetPicVerifyCodeRespInfo) result.result;
                        info = verifyInfo2;
                    }
                    if (info != null) {
                        mView.setVerifyImage(info.verify_image);
                    }
                }
            });
        } catch (Exception e) {
            stopAnmi();
            e.printStackTrace();
        }
    }

    private void startAnmi() {
        // Cancels any running animator first, so repeated refreshes never leave two spinning at
        // once.
        stopAnmi();
        if (mView.getRefreshView() != null) {
            animator = AnimUtil.createRotationAnimator(mView.getRefreshView(), 500, 0, 360);
            if (animator != null) {
                animator.start();
            }
        }
    }

    private void stopAnmi() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    private void requestSmscode(String countryCode, String phone) {
        try {
            String idcard = mView.getIdcardNo();
            String token = "";
            // The token comes from the current tab's picture-code response; on tab 1 it stays
            // empty.
            if (tab == 0) {
                token = verifyInfo.verify_token;
            } else if (tab == 2) {
                token = verifyInfo2.verify_token;
            }
            LoadingDialog.show(mContext).setMessage("发送中...");

            // SendSmscodeSubscriber closes the loading dialog and starts the countdown once a
            // response arrives.
            HttpUtil.sendSmscodeByVerifcode2(mType, countryCode, idcard, phone, mView.getVerifyCode(), token)
                    .subscribe(new SendSmscodeSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    //登录结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(Event.LoginResultEvent event) {
        // Closes the loading dialog the login methods opened, whatever the outcome. On success,
        // the toast, the move to home and finish() happen only when the context is an Activity.
        LoadingDialog.dismiss();
        if (event != null) {
            if (event.success) {
                if (mContext != null) {
                    if (mContext instanceof Activity) {
                        ToastUtil.showToast(mContext, "登录成功");
                        IntentUtil.startHome(mContext);
                        ((Activity)mContext).finish();
                    }
                }
            } else {
                ToastUtil.showToast(mContext, "登录失败");
            }
        }
    }

    //监听元数据请求结果
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMetedataResultEvent(Event.GetMetedataResultEvent event) {
        // The list is read from MetadataManager's cache for the reported tag; only the phone-area
        // and id-type tags open a dialog.
        if (event != null) {
            String tag = event.tag;
            List<BaseKeyVauleInfo> list = MetadataManager.getInstance().getData(tag);
            if (Constants.PhoneArea.equals(tag)) {
                showCountryDialog(list);
            } else if (Constants.IdType.equals(tag)) {
                showIdcardDialog(list);
            }
        }
    }

    @Override
    public void subscribe() {
        // Registration is what lets the @Subscribe methods receive events; EventBus throws if an
        // object that is already registered is registered again.
        EventBus.getDefault().register(this);
    }
    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void onDestory() {
        // Unregisters, stops the spinner and cancels the countdown, nulling the field so that a
        // later countdown starts fresh.
        unsubscribe();
        stopAnmi();
        if (mTimeSub != null) {
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPoliceServiceEvent(Event.ClickPoliceServiceEvent event) {
        if (event != null) {
            String type = event.type;
            // "agreePrivate" ticks the checkbox and calls login() directly, so clickLogin's
            // stored-agreement check is not applied on this path.
            if ("private".equals(type)) {
                clickPrivate();
            } else if ("service".equals(type)) {
                clickService();
            } else if ("agreePrivate".equals(type)) {
                isChecked = true;
                mView.getCheckBox().setChecked(isChecked);
                login();
            }
        }
    }

    @Override
    public void clickCheckBox(boolean isChecked) {
        // Only stores the state; login() reads it on the next attempt.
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

    public void requestTips(String type) {
        try {
            // The loading dialog is dismissed by GetWenTipstSubscriber on response or error, or
            // here if the call throws.
            LoadingDialog.show(mContext);
            HttpUtil.getWenTips(type).subscribe(new GetWenTipstSubscriber(type));
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /**
     * Keeps the requested tips type so that onNext can choose what to open.
     */
    private class GetWenTipstSubscriber extends Subscriber {

        private String type;

        public GetWenTipstSubscriber(String type) {
            this.type = type;
        }

        @Override
        public void onCompleted() {

        }
        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
        @Override
        public void onNext(Object o) {
            // Dismisses before parsing, so a failed cast still leaves no dialog. Both known types
            // open the same web page with the returned title and tips, and any other type does
            // nothing.
            LoadingDialog.dismiss();
            try {
                ResultInfo result = (ResultInfo) o;
                if (result != null && result.result != null) {
                    WentipsResponseInfo info = (WentipsResponseInfo) result.result;
                    if (Constants.TIPS_PRIVATE.equals(type)) {
                        IntentUtil.startWeb(mContext, info.getTitle(), info.getTips());
                    } else if (Constants.TIPS_SERVICE.equals(type)) {
                        IntentUtil.startWeb(mContext, info.getTitle(), info.getTips());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class SendSmscodeSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }

        @Override
        public void onNext(Object o) {
            // The toast shows only the last four characters of the phone field; for example,
            // "12345678901" gives "8901". Input shorter than four characters makes substring
            // throw, and the full text is shown instead. The 60-second countdown then starts.
            LoadingDialog.dismiss();
            String phone = getPhoneNumber();
            try {
                String endNum   = phone.substring(getPhoneNumber().length() - 4);
                phone = endNum;
            } catch (Exception e) {
                e.printStackTrace();
            }
            ToastUtil.showToast(mContext, "已向" + phone + "的手机上发送短信验证码");
            countdown(COUNT_DOWN);
        }
    }
}
