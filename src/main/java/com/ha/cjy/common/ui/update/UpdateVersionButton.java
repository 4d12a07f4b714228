/*
 * A text button that shows the state of an APK download for a version update and starts that
 * download. setDownloadInfo binds the info to the display and click helpers and asks the info to
 * render itself through the display helper. The display callbacks set the label and broadcast a
 * status code with a progress value. While the button is attached to a window, a receiver listens
 * for download notifications and rebinds the button when the URL matches. A click first requests
 * the storage permissions, then passes the info to the click helper.
 */
package com.ha.cjy.common.ui.update;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.ha.cjy.common.R;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.update.download.ApkDownloadInfo;
import com.ha.cjy.common.ui.update.download.DownloadModel;
import com.ha.cjy.common.util.FileUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.app.PackageUtil;
import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.abst.ADownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadView;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;
import com.ha.cjy.common.util.permission.PermissionCallback;
import com.ha.cjy.common.util.permission.PermissionsUtil;

public class UpdateVersionButton extends AppCompatTextView implements View.OnClickListener,IDownloadView<ApkDownloadInfo> {

    /**
     * This is shared with DownloadButtonDisplayHelper, which reads and replaces it directly, so
     * both always refer to the same info.
     */
    protected ApkDownloadInfo downloadInfo;

    /**
     * Both helpers are built as field initializers with this button as their view. They are
     * created once per button.
     */
    protected ADownloadDisplayHelper displayHelper = new DownloadButtonDisplayHelper(this);
    protected UpdateVersionDownApkClickHelper clickHelper = new UpdateVersionDownApkClickHelper(this);

    public UpdateVersionButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public ApkDownloadInfo getDownloadInfo() {
        return downloadInfo;
    }

    @Override
    public void setDownloadInfo(final ApkDownloadInfo downloadInfo) {
        // The click listener is installed only here, so clicks do nothing until an info has been
        // bound.
        setOnClickListener(this);
        this.downloadInfo = downloadInfo;
        displayHelper.setDownloadInfo(downloadInfo);

        clickHelper.setApkInfo(downloadInfo);

        // This runs after both helpers hold the info, so any display callback it triggers reads
        // the new progress and sizes.
        this.downloadInfo.applyDisplay(displayHelper);

        // This runs last, so an APK file already on disk overrides whatever label the display step
        // just set and shows the install text.
        if(FileUtil.isFileExists(downloadInfo.getSaveDir(), downloadInfo.getFileName())){
            setText(getContext().getString(R.string.update_version_download_status_install));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering on attach and unregistering on detach ties the broadcast receiver to the
        // time the button is on screen.
        displayHelper.register();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        displayHelper.unregister();
    }

    /**
     * Matching is by URL only. For example, a bound URL "a" and an incoming URL "a" give true.
     * Nothing bound, a null bound URL, or a null incoming info give false; the null info is caught
     * as an exception.
     */
    @Override
    public boolean shouldUpdate(ApkDownloadInfo downloadInfo) {
        try
        {
            if(this.downloadInfo == null)
            {
                return false;
            }

            if (this.downloadInfo.getUrl() == null) {
                return false;
            }

            return this.downloadInfo.getUrl().equals(downloadInfo.getUrl());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    public BaseDownloadStateFactory.State getState() {
        // This has no null check, so it needs an info to have been bound first.
        return downloadInfo.getDownloadState().getState();
    }

    @Override
    public void onDownloadViewAttached() {
    }

    @Override
    public void onDownloadViewDetached() {
    }

    private class DownloadButtonDisplayHelper extends ADownloadDisplayHelper {

        /**
         * The receiver is created on the first register call and reused by every later one.
         */
        private BroadcastReceiver receiver2;

        @Override
        public void setDownloadInfo(BaseDownloadInfo baseDownloadInfo) {
            // Any info that is not an ApkDownloadInfo throws ClassCastException here.
            setBoundDownloadInfo((ApkDownloadInfo) baseDownloadInfo);
        }

        @Override
        public BaseDownloadInfo getDownloadInfo() {
            return getBoundDownloadInfo();
        }

        public DownloadButtonDisplayHelper(IDownloadView<ApkDownloadInfo> iDownloadView) {
            super(iDownloadView);
        }

        public ApkDownloadInfo getBoundDownloadInfo() {
            return downloadInfo;
        }

        public void setBoundDownloadInfo(ApkDownloadInfo downloadInfo) {
            UpdateVersionButton.this.downloadInfo = downloadInfo;
        }

        @Override
        public void displayNew() {
        }

        @Override
        public void displayWait() {
            setText(getContext().getString(R.string.update_version_download_status_waiting));
            // Status codes sent here: 0 for waiting or connecting, 1 for downloading (with a
            // percent), 2 for failed and 3 for downloaded. Progress is 0 except for status 1.
            sendStatusBroadcast(0, 0);
        }

        @Override
        public void displayDownloading() {
            setText("下载中");
            // The value is cast to float before dividing, so the quotient isn't truncated to 0
            // before scaling. For example, 512 of 2048 gives 25. While getTotalSize() is not yet known
            // (0 or less), the percent is reported as 0.
            int f = downloadInfo.getTotalSize() > 0
                    ? (int) ((float) downloadInfo.getDownloadedSize() / downloadInfo.getTotalSize() * 100) : 0;
            sendStatusBroadcast(1, f);
        }

        @Override
        public void displayDownloaded() {
            setText(getContext().getString(R.string.update_version_download_status_install));
            //提醒页面改变状态
            sendStatusBroadcast(3, 0);
        }

        @Override
        public void displayPaused() {
            // No status broadcast is sent when paused, so listeners keep the last status they
            // received.
            setText("暂停");
        }

        @Override
        public void displayPausing() {
        }

        @Override
        public void displayCanceling() {
        }

        @Override
        public void displayFailed() {
            setText(getContext().getString(R.string.update_version_download_status_retry));
            sendStatusBroadcast(2, 0);
        }

        @Override
        public void displayUnknown() {
        }

        @Override
        public void displayConnecting() {
            setText(getContext().getString(R.string.update_version_download_status_connecting));
            sendStatusBroadcast(0, 0);
        }

        @Override
        public void register() {
            //将自己注册到下载提醒工具类中来
            String BROADCASE_KEY = "com.kaopu.core.download.BaseDownloadWorker.notify_view_action";
            // The filter accepts only this single notify action.
            IntentFilter intentFilter = new IntentFilter(BROADCASE_KEY);

            if(receiver2 == null)
            {
                receiver2 = new BroadcastReceiver()
                {
                    @Override
                    public void onReceive(Context context, Intent intent)
                    {
                        // The info is read from the "info_key" extra. Infos that are missing or of
                        // another type are ignored.
                        BaseDownloadInfo info = intent.getParcelableExtra("info_key");
                        if(info instanceof ApkDownloadInfo)
                        {
                            ApkDownloadInfo downloadInfo = (ApkDownloadInfo) info;
                            if(UpdateVersionButton.this.shouldUpdate(downloadInfo)) {
                                // Rebinding runs the display step again, so the label and status
                                // broadcast follow each matching notification.
                                UpdateVersionButton.this.setDownloadInfo(downloadInfo);

                                downloadInfo.getDownloadState().getState();
                            }
                        }
                    }
                };
            }
            // Only senders holding the permission named by PackageUtil.getPackageName(...) plus ".permission"
            // can reach this receiver.
            getContext().registerReceiver(receiver2, intentFilter, PackageUtil.getPackageName(getContext()) + ".permission", null);
        }

        @Override
        public void unregister() {
            // The receiver is kept after it is unregistered, so re-attaching registers the same
            // instance again.
            if(receiver2 != null) {
                getContext().unregisterReceiver(receiver2);
            }
        }
    }

    @Override
    public void onClick(View v) {
        checkPermissionAndDownload();
    }

    private void startDownload() {
        // A click with no bound info shows a toast and starts nothing.
        if (downloadInfo == null) {
            ToastUtil.showToast(getContext(), getContext().getString(R.string.update_version_empty_url));
        } else {
            // The click helper's new, paused and failed handlers each start the download through
            // DownloadModel.
            downloadInfo.applyClick(clickHelper);
        }
    }

    private void checkPermissionAndDownload() {
        PermissionsUtil permissionsUtil = new PermissionsUtil();
        Activity activity = ActivitysManager.getInstance().getTopActivity();
        // Prefers the top Activity as the context for the permission request. Falls back to
        // DownloadModel.getActivityContext(...) when no activity is on top.
        Context mcontext = activity != null ? activity : DownloadModel.getActivityContext(getContext());
        // A grant starts the download. Both kinds of denial show the same toast. isFinish is
        // ignored.
        permissionsUtil.requestPermissions(mcontext, 9999, new PermissionCallback() {
            @Override
            public void grantPermission(@NonNull String[] permission) {
                startDownload();
            }

            @Override
            public void denyPermission(@NonNull String[] permission) {
                ToastUtil.showToast(getContext(), "下载应用需要存储权限，请到设置-应用管理去打开存储权限");
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permission) {
                ToastUtil.showToast(getContext(), "下载应用需要存储权限，请到设置-应用管理去打开存储权限");
            }

            @Override
            public void isFinish(boolean finish) {

            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * Sends a broadcast with action "updateVersionBroadcastFilter" and two int extras. The status
     * flag uses the codes listed at displayWait.
     */
    private void sendStatusBroadcast(int status, int progressNum) {
        final String INTENT_FILTER_FOR_UPGRADE = "updateVersionBroadcastFilter";
        Intent intent = new Intent(INTENT_FILTER_FOR_UPGRADE);
        intent.putExtra("updateVersionBroadcastFilterStatusFlag", status);
        intent.putExtra("updateVersionBroadcastFilterProgressNum", progressNum);
        getContext().sendBroadcast(intent);
    }
}
