/*
 * Covers the moment a pause is in progress. getState gives DOWNLOAD_PAUSEING, while clicks and
 * display requests go to onPausingClick and displayPausing on the helpers handed in. No fields
 * exist, so instances are interchangeable.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载暂停中状态 */
public class DownloadPausingState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_PAUSEING;
    }

    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onPausingClick();
    }

    /**
     * Rendering is left to the display helper, and this state only chooses displayPausing. A null
     * helper throws NullPointerException.
     */
    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayPausing();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    /**
     * The Creator required by Parcelable. It restores an instance via the Parcel constructor,
     * which reads nothing because writeToParcel writes nothing.
     */
    public static final Parcelable.Creator<DownloadPausingState> CREATOR = new Parcelable.Creator<DownloadPausingState>() {
        public DownloadPausingState createFromParcel(Parcel source) {
            return new DownloadPausingState(source);
        }

        public DownloadPausingState[] newArray(int size) {
            return new DownloadPausingState[size];
        }
    };

    public DownloadPausingState() {
    }

    public DownloadPausingState(Parcel in) {
    }
}
