/*
 * Stands for a download whose stage is not known. It maps to DOWNLOAD_UNKNOWN and forwards clicks
 * to onUnknownClick and display calls to displayUnknown on the given helpers. Lacking fields, it
 * serializes to an empty parcel.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载未知状态 */
public class DownloadUnKnownState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_UNKNOWN;
    }

    /**
     * The helper supplies the actual behavior, so how an unknown item reacts to a click is decided
     * entirely outside this class.
     */
    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onUnknownClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayUnknown();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing to write. The matching Parcel constructor reads nothing back, so the byte stream
     * stays aligned.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DownloadUnKnownState> CREATOR = new Parcelable.Creator<DownloadUnKnownState>() {
        public DownloadUnKnownState createFromParcel(Parcel source) {
            return new DownloadUnKnownState(source);
        }

        public DownloadUnKnownState[] newArray(int size) {
            return new DownloadUnKnownState[size];
        }
    };

    public DownloadUnKnownState() {
    }

    public DownloadUnKnownState(Parcel in) {
    }
}
