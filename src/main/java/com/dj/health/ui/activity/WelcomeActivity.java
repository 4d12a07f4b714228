/*
 * Splash screen that shows the hospital icon and a title with the app version, plays a
 * scale-and-fade animation on the title, and starts an automatic login meanwhile. When the
 * animation ends it goes home if LoginManager reports a login and to the login screen otherwise. A
 * login result event after that point routes by the event's success flag. Policy events either
 * fetch privacy or service terms over HTTP and open them in a web page, or go home. onDestroy
 * releases the animator and the EventBus registration.
 */
package com.dj.health.ui.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.response.WentipsResponseInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.SharedPreUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.PrivateServiceDialog;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.AnimatorUtil;
import com.ha.cjy.common.util.app.PackageUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 启动页
 */

public class WelcomeActivity extends BaseActivity {


    /**
     * In milliseconds, so 2000 is two seconds; it is passed to the title animation and used as the
     * postDelayed wait in skip.
     */
    private final int DEPLY_TIME=2000; //启动页延时显示时间
    private ImageView ivLogo;
    private TextView tvTitle;

    private ObjectAnimator objectAnimator;

    /**
     * Set true when the animation ends or is cancelled, and login result events are ignored until
     * then.
     */
    private boolean isAnimationEnd;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.FullTheme);
        setContentView(R.layout.activity_welcome);
    }


    @Override
    public void initView() {
        ivLogo= (ImageView) findViewById(R.id.iv_logo);
        tvTitle= (TextView) findViewById(R.id.tv_title);

        // Registered here and unregistered in onDestroy, so the two @Subscribe handlers get events
        // only while this screen exists.
        EventBus.getDefault().register(this);

    }

    @Override
    public void initData() {
        ivLogo.setImageResource(Util.getHosptiaIcon(this));

        String version="V" + PackageUtil.getVersionName(this);
        tvTitle.setText(Html.fromHtml(getString(R.string.txt_internet_medical_doctor))+ version);
    }

    @Override
    public void initListener() {
        // The animation starts before autoLogin. If a login result comes before the animation
        // ends, onAnimationEnd decides from isLogin. A result after the end is routed by
        // onLoginResultEvent.
        runAnimation();
        LoginManager.getInstance().autoLogin();
    }

    /**
     * 执行动画
     */
    private void runAnimation(){
        objectAnimator= AnimatorUtil.scaleAndFadeIn(tvTitle,DEPLY_TIME,1);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isAnimationEnd = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isAnimationEnd =true;
                if (LoginManager.getInstance().isLogin()) {
                    startHome();
                }else{
                    skipLogin();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancel also opens the gate for login result events, but it does not navigate
                // here.
                isAnimationEnd = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    /**
     * 进入主界面
     */
    private void skip(){
        // When Util.isJyfy returns true and the stored isAgreePrivate flag (default false) is not
        // set, the privacy dialog is shown instead of navigating. Every other case waits
        // DEPLY_TIME and then goes home.
        if (Util.isJyfy(this)) {
            if (!SharedPreUtil.getBoolean(this, "isAgreePrivate", false)) {
                PrivateServiceDialog.showDialog(this, false);
            } else {
                tvTitle.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startHome();
                    }
                }, DEPLY_TIME);
            }
        } else {
            tvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    startHome();
                }
            }, DEPLY_TIME);
        }
    }

    private void startHome() {
        Activity topActivity = ActivitysManager.getInstance().getTopActivity();
        // Home is started only if a top activity exists and it is not already HomeActivity, which
        // avoids stacking a second home screen; the splash finishes either way.
        if (topActivity != null && !(topActivity instanceof HomeActivity)) {
            IntentUtil.startHome(this);
        }
        finish();
    }

    private void skipLogin(){
        Activity topActivity = ActivitysManager.getInstance().getTopActivity();
        // The same rule applies to login: no new login screen is started when the top activity is
        // either login activity, and this screen finishes regardless.
        if (topActivity != null && !(topActivity instanceof NewLoginActivity) && !(topActivity instanceof XKNewLoginActivity)) {
            IntentUtil.startLogin(this);
        }
        finish();
    }

    /**
     *登录成功或失败的监听事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginResultEvent(Event.LoginResultEvent loginResultEvent){
        // Null events are dropped. So are events that arrive while the animation is still running,
        // or after its end has already navigated and this screen is finishing.
        if(loginResultEvent != null && isAnimationEnd && !isFinishing()){
            if(!loginResultEvent.success){
                skipLogin();
            }else{
                startHome();
            }
        }
    }

    /**
     *用户同意 和服务电子书
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickPoliceServiceEvent(Event.ClickPoliceServiceEvent clickPoliceServiceEvent){
        if (clickPoliceServiceEvent == null) {
            return;
        }
        String type = clickPoliceServiceEvent.type;
        // "private" and "service" fetch the matching terms, and any other type, including null,
        // goes straight home.
        if("private".equals(type)) {
            clickPrivate();
        }else if("service".equals(type)){
            clickService();
        } else {
            startHome();
        }
    }
    public void clickPrivate() {
        requestTips(Constants.TIPS_PRIVATE);
    }

    public void clickService() {
        requestTips(Constants.TIPS_SERVICE);
    }

    /**
     * 获取协议
     */
    public void requestTips(String type) {
        try {
            // The loading dialog is shown before the request, and the catch here, onError and
            // onNext each hide it.
            LoadingDialog.showLoading(this);
            HttpUtil.getWenTips(type).subscribe(new GetWenTipstSubscriber(type));
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.hideLoading();
        }
    }
    private class GetWenTipstSubscriber extends Subscriber {

        /**
         * Remembers which terms were requested, so onNext can match the response against
         * TIPS_PRIVATE or TIPS_SERVICE.
         */
        private String type;

        public GetWenTipstSubscriber(String type) {
            super();
            this.type = type;
        }

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.hideLoading();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.hideLoading();
            try {
                ResultInfo info = (ResultInfo) o;
                // A missing response or result returns silently, and the dialog has already been
                // hidden above.
                if (info == null || info.result == null) {
                    return;
                }

                Object response=info.result;
                // A cast failure here is caught below and only printed. Both branches open the
                // same web page with the returned title and tips text.
                WentipsResponseInfo responseInfo= (WentipsResponseInfo) response;
                if (Constants.TIPS_PRIVATE.equals(type)) {
                    IntentUtil.startWeb(WelcomeActivity.this, responseInfo.getTitle(), responseInfo.getTips());
                } else if (Constants.TIPS_SERVICE.equals(type)) {
                    IntentUtil.startWeb(WelcomeActivity.this, responseInfo.getTitle(), responseInfo.getTips());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelled only if runAnimation created it, and the field is cleared afterwards, before
        // EventBus unregisters this screen.
        if (objectAnimator != null) {
            objectAnimator.cancel();
            objectAnimator = null;
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
