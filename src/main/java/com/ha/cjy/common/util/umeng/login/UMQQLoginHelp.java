/*
 * Logs in with QQ through the Umeng share API, with this object as the listener. showLoading first
 * runs the base class's version and then requests the QQ user's platform info. When Umeng reports
 * completion, the base class handles the data first and then the success event is posted on the
 * default EventBus.
 */
package com.ha.cjy.common.util.umeng.login;

import android.app.Activity;

import com.ha.cjy.common.ui.constants.ELoginStaute;
import com.ha.cjy.common.ui.constants.ELoginType;
import com.ha.cjy.common.ui.constants.EventCfg;
import com.ha.cjy.common.util.umeng.BaseAuth;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * QQ登录：showLoading 显示加载框并向QQ取用户信息；成功时发 LoginResultEvent(E_SUCCESS, E_QQ)。
 */
public class UMQQLoginHelp extends BaseAuth {

    /**
     * The same activity is handed to the base class and is used for the Umeng calls below.
     */
    private Activity activity;

    public UMQQLoginHelp(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void showLoading() {
        super.showLoading();
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.QQ, this);
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        super.onComplete(platform, action, data);
        // onError and onCancel are not overridden in this class, so it posts an event only when a
        // login completes.
        EventBus.getDefault().post(new EventCfg.LoginResultEvent(ELoginStaute.E_SUCCESS, ELoginType.E_QQ));
    }
}
