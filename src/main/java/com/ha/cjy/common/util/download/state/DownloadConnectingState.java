/*
 * Stands for a download that is still connecting. getState returns DOWNLOAD_CONNECTING, and
 * applyClick and applyDisplay pass control to the connecting hooks of the helper they receive. No
 * fields are held, so any two instances behave the same.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载连接中状态 */
public class DownloadConnectingState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_CONNECTING;
    }

    /**
     * Choosing the helper method here lets each state pick its own reaction without callers
     * switching on the enum.
     */
    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onConnectingClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayConnecting();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Rebuilds an instance through the Parcel constructor, which consumes no bytes and so matches
     * the empty writeToParcel.
     */
    public static final Parcelable.Creator<DownloadConnectingState> CREATOR = new Parcelable.Creator<DownloadConnectingState>() {
        public DownloadConnectingState createFromParcel(Parcel source) {
            return new DownloadConnectingState(source);
        }

        public DownloadConnectingState[] newArray(int size) {
            return new DownloadConnectingState[size];
        }
    };

    public DownloadConnectingState() {
    }

    public DownloadConnectingState(Parcel in) {
    }
}
