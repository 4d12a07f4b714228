/*
 * A view bound to one BaseDownloadInfo. shouldUpdate filters the broadcast infos down to this
 * view's own, and the attach and detach hooks mark when it is in use.
 */
package com.ha.cjy.common.util.download.intf;

import android.content.Context;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 显示一个下载的视图 */
public interface IDownloadView<T extends BaseDownloadInfo> {

    Context getContext();

    T getDownloadInfo();

    void setDownloadInfo(T info);

    /** 广播来的下载信息是否属于本视图 */
    boolean shouldUpdate(T info);

    BaseDownloadStateFactory.State getState();

    void onDownloadViewAttached();

    void onDownloadViewDetached();
}
