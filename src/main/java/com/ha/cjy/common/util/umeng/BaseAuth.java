/*
 * Base for platform login helpers that also act as Umeng auth listeners: showLoading opens the
 * loading dialog and every auth callback dismisses it. Errors and cancellations also post a
 * LoginResultEvent with failed or cancelled status and no login type. onComplete posts nothing, so
 * a success result has to come from an override.
 */
package com.ha.cjy.common.util.umeng;

import android.content.Context;

import com.ha.cjy.common.ui.constants.ELoginStaute;
import com.ha.cjy.common.ui.constants.ELoginType;
import com.ha.cjy.common.ui.constants.EventCfg;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseAuth implements IAuth, UMAuthListener {

    protected Context context;

    public BaseAuth(Context context) {
        this.context = context;
    }

    @Override
    public void showLoading() {
        LoadingDialog.showLoading(context);
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable throwable) {
        LoadingDialog.dismissLoading();
        EventBus.getDefault().post(new EventCfg.LoginResultEvent(ELoginStaute.E_FAILD, ELoginType.E_NONE));
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        LoadingDialog.dismissLoading();
        EventBus.getDefault().post(new EventCfg.LoginResultEvent(ELoginStaute.E_CANCEL, ELoginType.E_NONE));
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        LoadingDialog.dismissLoading();
    }
}
