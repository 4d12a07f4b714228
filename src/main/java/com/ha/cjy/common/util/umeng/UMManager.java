/*
 * Process-wide singleton wrapping the Umeng SDK for analytics lifecycle calls, sharing and
 * third-party login. Share calls translate the app's EShare value into the SDK's SHARE_MEDIA
 * through a static table, and the extra and listener variants first check that the target app is
 * installed. Activities forward onResume, onPause and onActivityResult to it so analytics sessions
 * and share results reach the SDK. Login picks a platform helper by ELogin value and calls its
 * showLoading.
 */
package com.ha.cjy.common.util.umeng;

import android.app.Activity;
import android.content.Intent;

import com.ha.cjy.common.R;
import com.ha.cjy.common.ui.base.BaseApplication;
import com.ha.cjy.common.ui.constants.ELogin;
import com.ha.cjy.common.ui.constants.EShare;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.app.PackageUtil;
import com.ha.cjy.common.util.umeng.login.UMQQLoginHelp;
import com.ha.cjy.common.util.umeng.login.UMSinaLoginHelp;
import com.ha.cjy.common.util.umeng.login.UMWXLoginHelp;
import com.ha.cjy.common.util.umeng.share.UmShareHelp;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟统计入口类 使用单例模式
 *
 */
public class UMManager {
    /**
     * Filled once in the static block; an EShare value with no entry maps to null media.
     */
    private static Map<EShare, SHARE_MEDIA> shareMediaMap;

    static {
        shareMediaMap = new HashMap<EShare, SHARE_MEDIA>();
        shareMediaMap.put(EShare.E_PYQ, SHARE_MEDIA.WEIXIN_CIRCLE);
        shareMediaMap.put(EShare.E_QQ, SHARE_MEDIA.QQ);
        shareMediaMap.put(EShare.E_SINA, SHARE_MEDIA.SINA);
        shareMediaMap.put(EShare.E_WEIXIN, SHARE_MEDIA.WEIXIN);
    }

    public static UMManager getInstance() {
        // Double-checked locking; instance is volatile so a thread outside the lock never sees a
        // partly built object.
        if (instance == null) {
            synchronized (UMManager.class) {
                if (instance == null) {
                    instance = new UMManager();
                }
            }
        }
        return instance;
    }

    public void onResume(Activity context) {
        MobclickAgent.onResume(context);
    }

    public void onPause(Activity context) {
        MobclickAgent.onPause(context);
    }

    private UmConfig config;
    private static volatile UMManager instance;

    public void setConfig(UmConfig config) {
        this.config = config;
    }

    /**
     * Hands the activity result to UMShareAPI so the share SDK receives results for flows it
     * launched from this activity.
     */
    public void onActivityResult2(Activity context, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, data);
    }

    public void shareContent(final Activity context, final String title, String desc, String pictureUrl , final EShare shareType) {
        // Opens the loading dialog before sharing and closes it here only if the call throws; this
        // variant checks neither Sina nor app installation and passes an empty path.
        try {
            LoadingDialog.showLoading(context);
            // UmShareHelp.share takes desc before title, the reverse of this method's parameters.
            UmShareHelp.share(context, desc , title, "", pictureUrl, shareMediaMap.get(shareType));
        } catch (Exception e) {
            LoadingDialog.dismissLoading();
            e.printStackTrace();
        }
    }

    public void shareContentWithExtra(final Activity context, final String title, String desc, String pictureUrl, String path, final EShare shareType) {
        // Sina is skipped silently, with no toast or callback.
        if (shareType == EShare.E_SINA) {
            return;
        }
        if (isShareAppInstalled(shareType)) {
            UmShareHelp.share(context, desc , title, path, pictureUrl, shareMediaMap.get(shareType));
        }
    }

    public void shareContentWithListener(final Activity context, String title, String desc, String pictureUrl, String path, final EShare shareType, UMShareListener shareListener) {
        if (shareType == EShare.E_SINA) {
            return;
        }

        if (isShareAppInstalled(shareType)) {
            UmShareHelp.shareWithListener(context, desc , title, path, pictureUrl, shareMediaMap.get(shareType), shareListener);
        }
    }

    public boolean isShareAppInstalled(EShare shareType) {
        // WeChat and Moments both need the WeChat package and QQ needs the QQ package, while any
        // other type, Sina included, counts as installed. On a miss the loading dialog is closed
        // and a toast explains why, so callers only have to stop.
        if (shareType == EShare.E_WEIXIN || shareType == EShare.E_PYQ) {
            if (!PackageUtil.isAppInstalled(BaseApplication.getInstance(), "com.tencent.mm")) {
                LoadingDialog.dismissLoading();
                ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.share_wx_uninstall));
                return false;
            }
        } else if (shareType == EShare.E_QQ) {
            if (!PackageUtil.isAppInstalled(BaseApplication.getInstance(), "com.tencent.mobileqq")) {
                LoadingDialog.dismissLoading();
                ToastUtil.showToast(BaseApplication.getInstance(), BaseApplication.getInstance().getString(R.string.share_qq_uninstall));
                return false;
            }
        }
        return true;
    }

    public void login(Activity activity, ELogin loginType) {
        // A null or unmatched type does nothing.
        if (loginType == ELogin.E_WEIXI) {
            loginWeixin(activity);
        } else if (loginType == ELogin.E_SINA) {
            loginSina(activity);
        } else if (loginType == ELogin.E_QQ) {
            loginQQ(activity);
        }
    }

    public void loginSina(Activity activity) {
        // A new helper is created per login, and showLoading is the only call made on it here.
        new UMSinaLoginHelp(activity).showLoading();
    }

    public void loginQQ(Activity activity) {
        new UMQQLoginHelp(activity).showLoading();
    }

    public void loginWeixin(Activity activity) {
        new UMWXLoginHelp(activity).showLoading();
    }
}
