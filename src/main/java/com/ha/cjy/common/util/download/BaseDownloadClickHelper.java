/*
 * Click handling for a download button, with one handler per download state. A click while
 * downloading stops the download through BaseDownloadWorker. A click on a finished download opens
 * its file with ACTION_VIEW, using the apk MIME type for .apk files. The other handlers here do
 * nothing; subclasses supply how new, paused or failed downloads start. setDownloadInfo must be
 * called before the downloading or downloaded handlers run, because both read downloadInfo.
 */
package com.ha.cjy.common.util.download;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import com.ha.cjy.common.util.app.PackageUtil;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadView;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

import java.io.File;

/**
 * 下载按钮的点击处理。新建、暂停、失败时怎样开始下载由子类决定；下载中点击暂停；已下载点击打开文件（apk 即安装）。
 */
public abstract class BaseDownloadClickHelper<T extends BaseDownloadInfo> implements IDownloadClickHelper<T> {

    /**
     * Set by setDownloadInfo; null until then.
     */
    protected BaseDownloadInfo downloadInfo;
    protected Context context;

    public BaseDownloadClickHelper(IDownloadView view) {
        // The context is taken from the view once, at construction.
        this.context = view.getContext();
    }

    public void setDownloadInfo(BaseDownloadInfo downloadInfo) {
        this.downloadInfo = downloadInfo;
    }

    public BaseDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public void onWaitClick() {
    }

    @Override
    public void onConnectingClick() {
    }

    @Override
    public void onDownloadingClick() {
        // Stops the download described by the current downloadInfo.
        BaseDownloadWorker.stopDownload(context, getDownloadInfo());
    }

    @Override
    public void onPausingClick() {
    }

    @Override
    public void onCancelingClick() {
    }

    @Override
    public void onDownloadedClick() {
        File file = new File(getDownloadInfo().getFilePath());
        String name = file.getName();
        // Types other than .apk come from the file extension; an unknown extension gives a null
        // type.
        String type = name.endsWith(".apk") ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(name));
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, PackageUtil.getPackageName(context) + ".fileprovider", file)
                : Uri.fromFile(file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, type);
        // NEW_TASK lets a non-activity context start the viewer. The read grant lets the receiving
        // app open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            // If no installed app handles this type, the click has no effect.
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 没有可打开该文件的应用
        }
    }

    @Override
    public void onUnknownClick() {
    }
}
