package com.ha.cjy.common.ui.update;

import com.ha.cjy.common.ui.update.download.ApkDownloadInfo;
import com.ha.cjy.common.ui.update.download.DownloadModel;
import com.ha.cjy.common.util.download.BaseDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadView;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/**
 * setApkInfo and a(...) both store into the base field a, so e() returns the last info set.
 */
public class UpdateVersionDownApkClickHelper extends BaseDownloadClickHelper{

    public UpdateVersionDownApkClickHelper(IDownloadView view) {
        super(view);
    }

    @Override
    public BaseDownloadInfo e() {
        return getApkInfo();
    }

    public ApkDownloadInfo getApkInfo() {
        return (ApkDownloadInfo) super.e();
    }

    public void setApkInfo(ApkDownloadInfo info)
    {
        this.a = info;
    }

    @Override
    public void a(BaseDownloadInfo baseDownloadInfo) {
        // Non-APK info throws ClassCastException here.
        setApkInfo((ApkDownloadInfo) baseDownloadInfo);
    }

    /**
     * b(), c() and d() all make the same DownloadModel call with fields b and a.
     */
    @Override
    public void b() {
        new DownloadModel().a(b, (ApkDownloadInfo) a);
    }

    @Override
    public void c() {
        new DownloadModel().a(b, (ApkDownloadInfo) a);
    }

    @Override
    public void d() {
        new DownloadModel().a(b, (ApkDownloadInfo) a);
    }
}
