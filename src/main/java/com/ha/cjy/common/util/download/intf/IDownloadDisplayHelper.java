/*
 * Declares one display method for each download state, plus the info being shown.
 * BaseDownloadInfo.applyDisplay hands this helper to its state, which calls the matching method.
 */
package com.ha.cjy.common.util.download.intf;

import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载视图在各个状态下的展示 */
public interface IDownloadDisplayHelper<T extends BaseDownloadInfo> {

    void setDownloadInfo(T info);

    T getDownloadInfo();

    void displayNew();

    void displayWait();

    void displayDownloading();

    void displayDownloaded();

    void displayPaused();

    void displayPausing();

    void displayCanceling();

    void displayFailed();

    void displayUnknown();

    void displayConnecting();

    /** 注册下载状态广播 */
    void register();

    /**
     * Pairs with register and ends the state broadcasts to this helper.
     */
    void unregister();
}
