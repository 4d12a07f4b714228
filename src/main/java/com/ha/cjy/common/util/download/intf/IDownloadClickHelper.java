/*
 * Declares one click handler for each download state. An IDownloadState picks the handler matching
 * its own state through applyClick.
 */
package com.ha.cjy.common.util.download.intf;

import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载按钮在各个状态下被点击时做的事 */
public interface IDownloadClickHelper<T extends BaseDownloadInfo> {

    void onNewClick();

    void onWaitClick();

    void onConnectingClick();

    void onDownloadingClick();

    void onPausingClick();

    void onPausedClick();

    void onCancelingClick();

    void onFailedClick();

    void onDownloadedClick();

    void onUnknownClick();
}
