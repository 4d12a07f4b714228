package com.dj.health.tools;

import android.app.Activity;
import android.content.Context;

import com.dj.health.tools.pay.WxShareManager;
import com.ha.cjy.common.ui.constants.EShare;
import com.ha.cjy.common.util.umeng.UMManager;

/**
 * Sharing the app's link: to a WeChat friend through the common share path (UMManager, which
 * first checks that WeChat is installed), or as a WeChat web page with the app's logo through the
 * WeChat SDK.
 */
public class ShareUtil {

    public static void share(Activity activity, String title, String desc, String url) {
        UMManager.getInstance().shareContentWithExtra(activity, title, desc, "", url, EShare.E_WEIXIN);
    }

    public static void shareWxSession(Context context, String title, String content, String url, int iconResId) {
        WxShareManager.getInstance().shareWxSession(context, title, content, url, iconResId);
    }
}
