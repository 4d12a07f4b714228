/*
 * Each BaseDownloadInfo keeps one of these. BaseDownloadInfo routes its applyClick and
 * applyDisplay calls through it, so the behaviour for each state lives in the implementations.
 */
package com.ha.cjy.common.util.download.intf;

import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 一个下载状态：说出自己是哪个状态，并把点击和展示分派给对应的回调 */
public interface IDownloadState extends Parcelable {

    BaseDownloadStateFactory.State getState();

    void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper);

    void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper);
}
