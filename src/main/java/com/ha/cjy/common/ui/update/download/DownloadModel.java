/*
 * Gives a static entry point for building APK download records and for starting and stopping their
 * downloads through BaseDownloadWorker. It also finds the Activity behind a view's context.
 */
package com.ha.cjy.common.ui.update.download;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.ha.cjy.common.util.download.BaseDownloadWorker;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载的入口：建下载信息，开始和暂停下载 */
public class DownloadModel {

    public static ApkDownloadInfo createDownloadInfo(String url, String name, String packageName, String iconUrl, String saveDir,
                                                     String fileName, String versionName, String versionCode,
                                                     BaseDownloadWorker.DownloadCallBack callBack) {
        return new ApkDownloadInfo(url, name, packageName, iconUrl, saveDir, fileName, versionName, versionCode, callBack);
    }

    public static void startDownload(Context context, BaseDownloadInfo info) {
        BaseDownloadWorker.startDownload(context, info);
    }

    public static void stopDownload(Context context, BaseDownloadInfo info) {
        BaseDownloadWorker.stopDownload(context, info);
    }

    /** 视图所在的 Activity；找不到时就是传入的 context */
    public static Context getActivityContext(Context context) {
        Context c = context;
        // Unwraps nested ContextWrappers until it reaches an Activity. For example, a
        // ContextThemeWrapper around an Activity yields that Activity. An Application is a wrapper
        // but not an Activity, and its base context is not a wrapper, so the loop ends and the
        // original context comes back.
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) {
                return c;
            }
            c = ((ContextWrapper) c).getBaseContext();
        }
        return context;
    }
}
