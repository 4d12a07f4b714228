/*
 * Describes an active download. getState gives DOWNLOADING, and clicks and display requests are
 * forwarded to onDownloadingClick and displayDownloading on the helpers passed in. No fields are
 * kept, so the object is interchangeable with any other instance.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载中状态 */
public class DownloadingState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOADING;
    }

    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onDownloadingClick();
    }

    /**
     * The display helper renders the active state, and this class only chooses which hook runs. A
     * null helper throws NullPointerException.
     */
    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayDownloading();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DownloadingState> CREATOR = new Parcelable.Creator<DownloadingState>() {
        public DownloadingState createFromParcel(Parcel source) {
            return new DownloadingState(source);
        }

        public DownloadingState[] newArray(int size) {
            return new DownloadingState[size];
        }
    };

    public DownloadingState() {
    }

    /**
     * Consumes no bytes, matching the empty writeToParcel. Any field added must be written and
     * read in the same order.
     */
    public DownloadingState(Parcel in) {
    }
}
