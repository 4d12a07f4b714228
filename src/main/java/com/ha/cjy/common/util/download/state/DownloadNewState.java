/*
 * Describes a download that has not started. It maps to DOWNLOAD_NEW and sends clicks to
 * onNewClick and display work to displayNew on the helpers passed in. With no fields, every
 * instance is interchangeable.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载新状态 */
public class DownloadNewState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_NEW;
    }

    /**
     * Only the helper decides what a click in this state does. Passing null raises
     * NullPointerException.
     */
    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onNewClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayNew();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes no bytes, so a parceled copy is fully restored by the field-free Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DownloadNewState> CREATOR = new Parcelable.Creator<DownloadNewState>() {
        public DownloadNewState createFromParcel(Parcel source) {
            return new DownloadNewState(source);
        }

        // Only allocates an empty array of the requested size for the Parcelable framework.
        public DownloadNewState[] newArray(int size) {
            return new DownloadNewState[size];
        }
    };

    public DownloadNewState() {
    }

    public DownloadNewState(Parcel in) {
    }
}
