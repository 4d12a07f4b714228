/*
 * Factory for download-state objects: each call returns a new instance of the IDownloadState class
 * that matches the enum value.
 */
package com.ha.cjy.common.util.download;

import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.state.DownloadCancelingState;
import com.ha.cjy.common.util.download.state.DownloadConnectingState;
import com.ha.cjy.common.util.download.state.DownloadFailedState;
import com.ha.cjy.common.util.download.state.DownloadNewState;
import com.ha.cjy.common.util.download.state.DownloadPausedState;
import com.ha.cjy.common.util.download.state.DownloadPausingState;
import com.ha.cjy.common.util.download.state.DownloadUnKnownState;
import com.ha.cjy.common.util.download.state.DownloadWaitState;
import com.ha.cjy.common.util.download.state.DownloadedState;
import com.ha.cjy.common.util.download.state.DownloadingState;

/** 下载状态的工厂 */
public class BaseDownloadStateFactory {

    public enum State {
        DOWNLOAD_NEW, DOWNLOAD_WAIT, DOWNLOAD_CONNECTING, DOWNLOADING, DOWNLOAD_PAUSEING, DOWNLOAD_PAUSED,
        DOWNLOAD_CANCELING, DOWNLOAD_FAILED, DOWNLOADED, DOWNLOAD_UNKNOWN
    }

    public static IDownloadState createState(State state) {
        // A null state throws NullPointerException at the switch on the enum.
        switch (state) {
            case DOWNLOAD_NEW: return new DownloadNewState();
            case DOWNLOAD_WAIT: return new DownloadWaitState();
            case DOWNLOAD_CONNECTING: return new DownloadConnectingState();
            case DOWNLOADING: return new DownloadingState();
            case DOWNLOAD_PAUSEING: return new DownloadPausingState();
            case DOWNLOAD_PAUSED: return new DownloadPausedState();
            case DOWNLOAD_CANCELING: return new DownloadCancelingState();
            case DOWNLOAD_FAILED: return new DownloadFailedState();
            case DOWNLOADED: return new DownloadedState();
            // Covers DOWNLOAD_UNKNOWN, the only enum value without its own case.
            default: return new DownloadUnKnownState();
        }
    }
}
