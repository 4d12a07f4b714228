// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here):
// sign-in through a platform. No platform app (WeChat, QQ, Weibo) is installed here, so every
// request ends on the listener's error path saying so; nothing is ever signed in.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    public static final int ACTION_GETINFO = 2;
    private static UMShareAPI instance;
    static String appKey;

    public static void init(Context context, String key) {
        appKey = key;
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI();
        return instance;
    }

    /** Asks the platform for the user's profile (its sign-in); answers that the platform is not installed. */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(platform, ACTION_GETINFO, notInstalled(platform));
            }
        });
    }

    /** No platform screen is ever started, so there is no result to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    static Throwable notInstalled(SHARE_MEDIA platform) {
        return new IllegalStateException("platform not installed: " + platform);
    }
}
