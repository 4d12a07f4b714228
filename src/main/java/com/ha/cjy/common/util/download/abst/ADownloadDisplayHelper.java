/*
 * Connects a download view to progress broadcasts: register creates a receiver for a fixed notify
 * action, limited by a permission built from the package name, and every received intent goes to
 * handleNotify, which passes its parcelled info to the view when the view accepts it. The view's
 * context is used for both registering and unregistering.
 */
package com.ha.cjy.common.util.download.abst;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.ha.cjy.common.util.app.PackageUtil;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadView;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/**
 * 下载UI展示的辅助类，在这里维护BroadcastReceiver的注册与注销。
 */

public abstract class ADownloadDisplayHelper<T extends BaseDownloadInfo> implements IDownloadDisplayHelper<T> {
    private ADownloadDisplayHelper<T>.DownloadViewNotifyBroadcastReceiver receiver;

    private IDownloadView<T> view;

    private Context context;

    public ADownloadDisplayHelper<T>.DownloadViewNotifyBroadcastReceiver getReceiver() {
        return receiver;
    }

    public void setReceiver(ADownloadDisplayHelper<T>.DownloadViewNotifyBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    public ADownloadDisplayHelper(IDownloadView<T> view) {
        this.view = view;
        this.context = this.view.getContext();
    }

    @Override
    public void register() {
        IntentFilter intentFilter = new IntentFilter("com.kaopu.core.download.BaseDownloadWorker.notify_view_action");
        // An existing receiver, including one given through setReceiver, is reused rather than
        // replaced.
        if (receiver == null) {
            receiver = new DownloadViewNotifyBroadcastReceiver();
        }
        String permission = PackageUtil.getPackageName(context) + ".permission";
        // Only broadcasts from senders holding that permission are delivered; the null handler
        // means onReceive runs on the main thread.
        context.registerReceiver(receiver, intentFilter, permission, null);
    }

    @Override
    public void unregister() {
        // Skips when register was never called; the field is not cleared afterwards, so a later
        // register reuses the same receiver.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
        }
    }

    public void handleNotify(Context context, Intent intent) {
        T tempInfo = intent.getParcelableExtra("info_key");
        // 只有视图接受该下载信息时才刷新
        if(view.shouldUpdate(tempInfo)){
            view.setDownloadInfo(tempInfo);
        }
    }

    private class DownloadViewNotifyBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleNotify(context, intent);
        }
    }
}
