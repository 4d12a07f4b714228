package com.ha.cjy.common.ui.update;

import com.ha.cjy.common.ui.update.download.ApkDownloadInfo;
import com.ha.cjy.common.ui.update.download.DownloadModel;
import com.ha.cjy.common.util.download.BaseDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadView;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/**
 * setApkInfo and setDownloadInfo(...) both store into the base field downloadInfo, so getDownloadInfo() returns the last info set.
 */
public class UpdateVersionDownApkClickHelper extends BaseDownloadClickHelper{

    public UpdateVersionDownApkClickHelper(IDownloadView view) {
        super(view);
    }

    @Override
    public BaseDownloadInfo getDownloadInfo() {
        return getApkInfo();
    }

    public ApkDownloadInfo getApkInfo() {
        return (ApkDownloadInfo) super.getDownloadInfo();
    }

    public void setApkInfo(ApkDownloadInfo info)
    {
        this.downloadInfo = info;
    }

    @Override
    public void setDownloadInfo(BaseDownloadInfo baseDownloadInfo) {
        // Non-APK info throws ClassCastException here.
        setApkInfo((ApkDownloadInfo) baseDownloadInfo);
    }

    /**
     * onNewClick(), onPausedClick() and onFailedClick() all make the same DownloadModel call with fields context and downloadInfo.
     */
    @Override
    public void onNewClick() {
        DownloadModel.startDownload(context, (ApkDownloadInfo) downloadInfo);
    }

    @Override
    public void onPausedClick() {
        DownloadModel.startDownload(context, (ApkDownloadInfo) downloadInfo);
    }

    @Override
    public void onFailedClick() {
        DownloadModel.startDownload(context, (ApkDownloadInfo) downloadInfo);
    }
}
