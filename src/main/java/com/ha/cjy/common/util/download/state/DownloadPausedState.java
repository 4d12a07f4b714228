/*
 * Represents a paused download by returning DOWNLOAD_PAUSED. It delegates click handling to
 * onPausedClick and rendering to displayPaused of the supplied helpers. It keeps no state of its
 * own, so parceling transfers nothing.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载暂停状态 */
public class DownloadPausedState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_PAUSED;
    }

    /**
     * The wildcard type lets one state serve helpers for any BaseDownloadInfo subtype. The helper
     * decides what a click on a paused item does.
     */
    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onPausedClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayPaused();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DownloadPausedState> CREATOR = new Parcelable.Creator<DownloadPausedState>() {
        public DownloadPausedState createFromParcel(Parcel source) {
            return new DownloadPausedState(source);
        }

        public DownloadPausedState[] newArray(int size) {
            return new DownloadPausedState[size];
        }
    };

    public DownloadPausedState() {
    }

    /**
     * Reads nothing, mirroring the empty writeToParcel. Adding a field would require changing both
     * methods, in the same order.
     */
    public DownloadPausedState(Parcel in) {
    }
}
