/*
 * Keeps the signed-in doctor's session as one shared instance: tokens, login inputs, the last
 * login response with its user profile, and IM credentials. Each login method records its inputs
 * and subscribes a LoginSubscriber. A successful response flows into loginResult, which copies the
 * tokens, persists them through SharedPreUtil, starts push, fetches the doctor profile and IM
 * token, and posts a LoginResultEvent. The token getters fall back to stored values, so a session
 * survives restarts and autoLogin can replay the same path. Token refresh goes through
 * requestRefreshToken and refreshTokenData, while logout and clearUser wipe memory and storage and
 * post a LogoutEvent.
 */
package com.dj.health.tools.login;

import android.app.Activity;
import android.content.Context;

import com.dj.drawbill.constants.Configs;
import com.dj.health.DJHealthApplication;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.TokenInfo;
import com.dj.health.bean.UserInfo;
import com.dj.health.bean.response.RegisterResponseInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.LoganUtil;
import com.dj.health.tools.http.DealException;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.im.IMManager;
import com.dj.health.tools.push.JPushManager;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.SharedPreUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.MD5Util;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class LoginManager {
    /**
     * The only instance, created lazily by getInstance.
     */
    private static LoginManager mInstance;
    /**
     * In-memory copies of the values stored under the "token" and "refresh_token" preference keys.
     * The getters treat an empty value as not yet loaded.
     */
    private String accessToken;
    private String refreshToken;
    //刷新中：同时到来的401只发起一次刷新
    private boolean isRefreshing;

    /**
     * Cached body of the last login or refresh response; it also carries the current UserInfo.
     * clearUser sets it to null, and checkLoginInfo recreates an empty one on the next getter
     * call.
     */
    private RegisterResponseInfo mLoginResultInfo;
    /**
     * IM credentials from the last doctor or patient token request. getIMToken returns an empty
     * TokenInfo before any arrive.
     */
    private TokenInfo mTokenInfo;
    /**
     * Login mode code stored under "loginType". Each login method sets its own code ("1", "2", "3"
     * or "4"), and outLogin resets it to "1".
     */
    private String mLoginType = "1";
    private String mPrefix = "";
    private String mIdcardType = "";
    private String mAccount = "";
    private String mPassword = "";
    private String mPhone = "";
    //预约的id，-1表示没有
    private int mReservationId = -1;

    public int getReservationId() {
        return mReservationId;
    }

    public void setReservationId(int reservationId) {
        mReservationId = reservationId;
    }

    public void clearReservation(){
        // -1 is the "no reservation" marker; clearUser calls this.
        mReservationId = -1;
    }

    private LoginManager() {
        // Preloads the stored token so isLogin can answer before any network call.
        accessToken = SharedPreUtil.getString(DJHealthApplication.getInstance(), "token");

    }

    public static LoginManager getInstance() {
        // Double-checked creation: the lock is taken only while the instance is still null. The
        // second check stops two threads that both passed the first from building two managers.
        if (mInstance == null) {
            synchronized (LoginManager.class) {
                if (mInstance == null) {
                    mInstance = new LoginManager();
                }
            }
        }

        return mInstance;
    }

    /**
     * 自动登录
     */
    public void autoLogin() {
        // isLogin has already loaded the token into mLoginResultInfo, so loginResult copies it
        // back. save() then reads the refresh token through getRefreshToken, which reloads it from
        // preferences when empty.
        if (isLogin()) {
            loginResult(true);
        }
    }

    //手机号登陆
    public void login(String deptId, String accessPassword, String accessKey) {
        try {
            // Inputs are recorded before the request because save() and saveAccount() persist
            // these fields once the response arrives.
            mLoginType = "1";
            this.mPrefix = deptId;
            this.mAccount = accessPassword;
            this.mPassword = accessKey;
            // LoginSubscriber only prints request errors, so a failed login posts no
            // LoginResultEvent.
            HttpUtil.loginByDoctor(deptId, mAccount, mPassword)
                    .subscribe(new LoginSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //手机号登陆2
    public void login(String deptId, String accessPassword, String accessKey, String mLogin, String mPassword2) {
        try {
            mLoginType = "1";
            this.mPrefix = deptId;
            this.mAccount = accessPassword;
            this.mPassword = accessKey;
            // Same as the three-argument login; the two extra credentials are passed straight to
            // the request and not kept.
            HttpUtil.loginByDoctor(deptId, mAccount, mPassword,mLogin,mPassword2)
                    .subscribe(new LoginSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //身份证登陆2
    public void loginByIdcard(String idcardType, String accessPassword, String accessKey, String mLogin, String mPassword2) {
        try {
            // "3" marks identity-card login. mIdcardType is persisted by save(), and mPrefix keeps
            // its previous value.
            mLoginType = "3";
            this.mIdcardType = idcardType;
            this.mAccount = accessPassword;
            this.mPassword = accessKey;
            HttpUtil.loginByDoctorIdcard(mIdcardType, mAccount, mPassword,mLogin,mPassword2)
                    .subscribe(new LoginSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //短信验证
    public void loginBySmscode(String deptId, String accessPassword, String accessKey) {
        try {
            // The SMS code goes only to the request. mPassword keeps its earlier value, so save()
            // stores the digest of whatever password was held before.
            mLoginType = "2";
            this.mPrefix = deptId;
            this.mAccount = accessPassword;
            HttpUtil.loginByDoctorSmscode(deptId, mAccount, accessKey)
                    .subscribe(new LoginSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //短信验证2
    public void loginBySmscode2(Context context, String accessPassword, String deptId, String accessKey, String mLogin, String mPassword2) {
        try {
            // "4" is both kept and sent with the request. The third argument is kept as mPhone,
            // which saveAccount writes under "phone".
            mLoginType = "4";
            this.mPrefix = deptId;
            this.mAccount = accessPassword;
            this.mPhone = accessKey;
            HttpUtil.loginByDoctorSmscode2(mAccount, mPrefix,mPhone,mLogin,mPassword2,mLoginType)
                    .subscribe(new LoginSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //登出
    public void logout() {
        try {
            // The dialog appears over the top activity, or on the application context when none is
            // tracked. LogoutSubscriber dismisses it on success.
            Activity topActivity = ActivitysManager.getInstance().getTopActivity();
            LoadingDialog.getInstance(topActivity == null ? DJHealthApplication.getInstance() : topActivity)
                    .show("登出中...");
            // The token is read before logout clears it, so the request still carries the current
            // session.
            HttpUtil.logout(getAccessToken()).subscribe(new LogoutSubscriber());
        } catch (Exception e) {
            // The dialog is closed here because, if building or subscribing the request threw, no
            // subscriber will run.
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    public String getRefreshToken() {
        // Ensures mLoginResultInfo exists, since the value is copied into it below.
        checkLoginInfo();

        if (StringUtil.isEmpty(refreshToken)) {

            // Falls back to storage after a restart or after the field was cleared.
            refreshToken = SharedPreUtil.getString(DJHealthApplication.getInstance(), "refresh_token");
        }

        if (StringUtil.isEmpty(refreshToken))
            refreshToken = "";

        // Keeps the cached response in step with the field, so loginResult, which copies from the
        // response, keeps the value.
        mLoginResultInfo.refreshToken = refreshToken;

        return this.refreshToken;
    }

    public String getAccessToken() {
        checkLoginInfo();

        if (StringUtil.isEmpty(accessToken)) {

            accessToken = SharedPreUtil.getString(DJHealthApplication.getInstance(), "token");
        }

        if (StringUtil.isEmpty(accessToken))
            accessToken = "";

        mLoginResultInfo.accessToken = accessToken;

        return this.accessToken;
    }

    public boolean isLogin() {
        // True only when an access token is in memory or in storage. As a side effect, this
        // recreates mLoginResultInfo if it is null.
        return !StringUtil.isEmpty(getAccessToken());
    }

    private void checkLoginInfo() {
        if (mLoginResultInfo == null) {
            mLoginResultInfo = new RegisterResponseInfo();
        }
    }

    public UserInfo getUser() {
        checkLoginInfo();
        if (mLoginResultInfo.userInfo == null) {
            // The first access after a restart or clearUser rebuilds the profile from the
            // "user_info" JSON that setUserInfo writes.
            UserInfo userInfo = JsonUtil.parsData(SharedPreUtil.getString(DJHealthApplication.getInstance(), "user_info"), UserInfo.class);
            mLoginResultInfo.userInfo = userInfo;
        }
        return mLoginResultInfo.userInfo;
    }

    public String getAccount() {
        // Reads the account written by saveAccount after a successful login, not the in-memory
        // mAccount.
        return SharedPreUtil.getString(DJHealthApplication.getApp(), "account");
    }

    public TokenInfo getIMToken() {
        if (mTokenInfo == null) {
            mTokenInfo = new TokenInfo();
        }
        return mTokenInfo;
    }

    public String getUserId() {
        // Returns the id that setUserInfo stored; getDoctorInfo fills it with the doctor id turned
        // into a string.
        return getUser().id;
    }

    public void clearUser() {
        // Dropping the cache first means outLogin's save() works on a fresh, empty response.
        mLoginResultInfo = null;
        clearReservation();
        outLogin();
    }


    private void loginResult(boolean isLogin) {
        if (isLogin) {
            // Push is opened before the IM token request, which submits the push registration id
            // when one is available.
            JPushManager.getInstance().openPush();
            if (mLoginResultInfo != null) {
                // Tokens are copied from the response before save(), so the new values are
                // persisted. If the response carried none, the getters used by save() fall back to
                // the stored ones.
                this.accessToken = mLoginResultInfo.accessToken;
                this.refreshToken = mLoginResultInfo.refreshToken;
                setUserInfo(mLoginResultInfo.userInfo);
            }

            save();

            // Both requests are asynchronous, so their results arrive after LoginResultEvent has
            // been posted.
            getDoctorInfo(true);
            getDoctorIM();

            Configs.accessToken = getAccessToken();

        }
        // Posted for both outcomes; refreshTokenData sends false when the refresh response has no
        // body.
        EventBus.getDefault().post(new Event.LoginResultEvent(isLogin));
    }

    public void getDoctorInfo(boolean isLogin) {
        try {

            HttpUtil.getDoctorInfo().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    try{
                        ResultInfo ResultInfo = (ResultInfo) o;
                        CLog.e("getDoctorInfo", JsonUtil.objectToString(o));
                        DoctorEditInfo data = (DoctorEditInfo) ResultInfo.result;
                        if (data != null) {

                            //资料只更新登录用户的这几项，认证状态、姓名、身份证号等保留
                            UserInfo mInfo = getUser() == null ? new UserInfo() : getUser();
                            // The numeric id becomes a string by concatenation, for example 42
                            // becomes "42".
                            mInfo.id = data.id + "";
                            mInfo.userName = data.name;
                            mInfo.avatarUrl = data.avatarUrl;
                            mInfo.cardNumber = data.cardNumber;
                            mInfo.phoneNumber = data.phoneNumber;
                            //工号需要单独请求
                            setUserInfo(mInfo);
                        }
                        // Posted even when the response has no data. A failed cast above is caught
                        // below and posts nothing.
                        EventBus.getDefault().post(new Event.UpdateUserInfoEvent(isLogin));
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getUserInfo(boolean isLogin) {
        try {

            // Unlike getDoctorInfo, this replaces the whole profile with the response, except for
            // the job number that setUserInfo carries over.
            HttpUtil.getUserInfo().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo ResultInfo = (ResultInfo) o;
                    UserInfo data = (UserInfo) ResultInfo.result;
                    if (data != null) {
                        setUserInfo(data);

                    }
                    // Sent even when the result is null.
                    EventBus.getDefault().post(new Event.UpdateUserInfoEvent(isLogin));

                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getPatientIM() {
        try {
            HttpUtil.getPatientToken().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo ResultInfo = (ResultInfo) o;
                    if (ResultInfo != null) {
                        // The token is stored before IM login so that isMe can compare names
                        // against its imId.
                        mTokenInfo = (TokenInfo) ResultInfo.result;
                        String registrationId = JPushManager.getInstance().getRegisterId();
                        if (!StringUtil.isEmpty(registrationId)) {
                            CLog.e("推送注册id", registrationId);
                            // Registration is skipped while push has no id yet.
                            // submitJpushDeviceId always uses the doctor endpoint, even from this
                            // patient path.
                            submitJpushDeviceId(registrationId);
                        }
                        IMManager.getInstance().login(mTokenInfo.imId, mTokenInfo.imToken);
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Doctor counterpart of getPatientIM; it also writes the IM id and push registration id
     * through LoganUtil.
     */
    public void getDoctorIM() {
        try {
            HttpUtil.getDoctorToken().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ResultInfo ResultInfo = (ResultInfo) o;
                    if (ResultInfo != null) {
                        mTokenInfo = (TokenInfo) ResultInfo.result;

                        String registrationId = JPushManager.getInstance().getRegisterId();
                        if (!StringUtil.isEmpty(registrationId)) {
                            CLog.e("推送注册id", registrationId);
                            submitJpushDeviceId(registrationId);
                        }

                        IMManager.getInstance().login(mTokenInfo.imId, mTokenInfo.imToken);

                        LoganUtil.w("腾讯IM的id："+mTokenInfo.imId,9999);
                        LoganUtil.w("极光推送的注册id："+registrationId,9998);

                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestRefreshToken() {
        // A second call while a refresh is in flight returns at once. The flag is cleared in both
        // onNext and onError, so a later 401 can start a new refresh.
        if (isRefreshing) return;
        isRefreshing = true;
        try {


            HttpUtil.getDoctorRefreshToken().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    isRefreshing = false;
                    // A failed refresh ends the session: the user is told to sign in again, and
                    // DealException.deal401 takes over.
                    ToastUtil.showToast(DJHealthApplication.getInstance(), "登录已失效，请重新登录");
                    DealException.deal401();
                }

                @Override
                public void onNext(Object o) {
                    isRefreshing = false;
                    ResultInfo ResultInfo = (ResultInfo) o;
                    if (ResultInfo != null) {
                        RegisterResponseInfo mInfo = (RegisterResponseInfo) ResultInfo.result;
                        // A null result inside a non-null ResultInfo reaches refreshTokenData as
                        // null, which posts a failed LoginResultEvent.
                        refreshTokenData(mInfo);
                    }

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Shared by every login method. On a response, it replaces the cached login result and runs
     * the full loginResult path.
     */
    class LoginSubscriber extends Subscriber {

        private boolean isAuto = false;

        public LoginSubscriber() {

        }

        public LoginSubscriber(boolean isAuto) {
            this.isAuto = isAuto;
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
            ResultInfo ResultInfo = (ResultInfo) o;
            if (ResultInfo != null) {
                mLoginResultInfo = (RegisterResponseInfo) ResultInfo.result;
                loginResult(true);
                // Account and phone are saved after loginResult, and only for a non-null
                // ResultInfo.
                saveAccount();
            }
        }
    }

    class LogoutSubscriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // A failed logout request still clears the local session, so the user ends up signed
            // out locally either way.
            clearUser();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ToastUtil.showToast(DJHealthApplication.getInstance(), "退出成功");
            clearUser();
        }
    }

    /**
     * Only the tokens are replaced and the cached profile is kept. loginResult(true) then persists
     * them and fetches the profile and IM token again.
     */
    private void refreshTokenData(RegisterResponseInfo info) {
        if (info == null) {
            loginResult(false);
            return;
        }
        checkLoginInfo();
        mLoginResultInfo.accessToken = info.accessToken;
        mLoginResultInfo.refreshToken = info.refreshToken;

        loginResult(true);
    }

    private void save() {
        // Each getter falls back to storage, so an empty in-memory token writes back the stored
        // value unchanged.
        SharedPreUtil.put(DJHealthApplication.getInstance(), "token", getAccessToken());
        SharedPreUtil.put(DJHealthApplication.getInstance(), "refresh_token", getRefreshToken());
        SharedPreUtil.put(DJHealthApplication.getInstance(), "loginType", mLoginType);
        SharedPreUtil.put(DJHealthApplication.getInstance(), "idcardType", mIdcardType);
        SharedPreUtil.put(DJHealthApplication.getInstance(), "prefix", mPrefix);
        // The password is stored only as an MD5 hex digest; savePassword writes the same key.
        SharedPreUtil.put(DJHealthApplication.getInstance(), "password", MD5Util.toMd5Hex(mPassword));
    }

    public void saveAccount() {
        SharedPreUtil.put(DJHealthApplication.getInstance(), "account", mAccount);
        SharedPreUtil.put(DJHealthApplication.getInstance(), "phone", mPhone);
    }

    public void savePassword(String password) {
        // Also kept in memory, so a later save() writes the same digest.
        mPassword = password;
        SharedPreUtil.put(DJHealthApplication.getInstance(), "password", MD5Util.toMd5Hex(mPassword));
    }

    public void submitJpushDeviceId(String jpushDeviceId) {
        // Every registration id goes to the doctor endpoint; submitPatientJpushId runs only when
        // called directly.
        submitDoctorJpushId(jpushDeviceId);

    }

    public void submitPatientJpushId(String jpushDeviceId) {
        try {
            // Errors are printed, and the response body is not read.
            HttpUtil.getPatientJpushId(jpushDeviceId).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void submitDoctorJpushId(String jpushDeviceId) {
        try {
            HttpUtil.getDoctorJpushId(jpushDeviceId).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {

                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void outLogin() {
        // Push and IM are stopped before the tokens are cleared.
        JPushManager.getInstance().stopPush();
        IMManager.getInstance().logout();
        mLoginType = "1";
        mIdcardType = "";
        mPrefix = "";
        mPassword = "";
        accessToken = "";
        // Each cleared token is written straight to storage. Otherwise save() below, whose getters
        // fall back to storage, would reload and rewrite the old tokens.
        SharedPreUtil.put(DJHealthApplication.getInstance(), "token", accessToken);
        refreshToken = "";
        SharedPreUtil.put(DJHealthApplication.getInstance(), "refresh_token", refreshToken);
        // With "user_info" emptied, getUser no longer rebuilds the old profile from storage, and
        // setUserInfo finds no job number to carry over.
        SharedPreUtil.put(DJHealthApplication.getInstance(), "user_info", "");
        // Persists the reset login type, identity-card type, prefix and password fields.
        save();
        // Posted after storage is cleared, so listeners see a signed-out manager.
        EventBus.getDefault().post(new Event.LogoutEvent());
    }


    /**
     * Compares against the IM id of the current IM token. A null or empty name is never a match.
     */
    public boolean isMe(String userName) {
        if (StringUtil.isEmpty(userName)) {
            return false;
        }
        if (userName.equals(getIMToken().imId))
            return true;

        return false;
    }

    public void setUserInfo(UserInfo userInfo) {
        try {
            // The job number is requested separately from the profile, so the stored one is read
            // here to keep it across profile updates.
            String jobNumber = "";
            String userJson = SharedPreUtil.getString(DJHealthApplication.getInstance(), "user_info");

            CLog.e("userJson", userJson);
            if (!StringUtil.isEmpty(userJson)) {
                UserInfo info = JsonUtil.parsData(userJson, UserInfo.class);
                if (info != null) {
                    jobNumber = info.jobNumber;
                }
            }
            // Nothing is cached or written while mLoginResultInfo is null, for example right after
            // clearUser and before a getter recreates it.
            if (mLoginResultInfo != null) {
                if (userInfo != null) {
                    // Example: the stored profile has job number "A12" and the new profile has
                    // none or a different one, so the saved profile ends up with "A12". A new job
                    // number survives only when none is stored.
                    if (!StringUtil.isEmpty(jobNumber)) {
                        userInfo.jobNumber = jobNumber;
                    }
                    mLoginResultInfo.userInfo = userInfo;
                    SharedPreUtil.put(DJHealthApplication.getInstance(), "user_info", JsonUtil.objectToString(userInfo));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
