/*
 * Models a download waiting its turn. getState returns DOWNLOAD_WAIT, and applyClick and
 * applyDisplay pass control to onWaitClick and displayWait on the helpers received. It holds no
 * data, so every instance acts the same.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载等待状态 */
public class DownloadWaitState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_WAIT;
    }

    /**
     * Dispatching through the helper keeps click logic out of the state. A null helper raises
     * NullPointerException.
     */
    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onWaitClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayWait();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * Lets the Parcelable framework recreate the state. createFromParcel delegates to a
     * constructor that consumes no bytes, and newArray only allocates.
     */
    public static final Parcelable.Creator<DownloadWaitState> CREATOR = new Parcelable.Creator<DownloadWaitState>() {
        public DownloadWaitState createFromParcel(Parcel source) {
            return new DownloadWaitState(source);
        }

        public DownloadWaitState[] newArray(int size) {
            return new DownloadWaitState[size];
        }
    };

    public DownloadWaitState() {
    }

    public DownloadWaitState(Parcel in) {
    }
}
