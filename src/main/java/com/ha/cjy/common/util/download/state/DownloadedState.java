/*
 * Represents a finished download, reporting DOWNLOADED. It routes clicks to onDownloadedClick and
 * rendering to displayDownloaded of the supplied helpers. Since it has no fields, parceling stores
 * nothing and all instances behave alike.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载完成状态 */
public class DownloadedState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOADED;
    }

    /**
     * What a click on a completed item triggers is left to the helper. This method only picks
     * onDownloadedClick.
     */
    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onDownloadedClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayDownloaded();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing because the class has no fields. The Parcel constructor reads nothing, so
     * writer and reader stay in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DownloadedState> CREATOR = new Parcelable.Creator<DownloadedState>() {
        public DownloadedState createFromParcel(Parcel source) {
            return new DownloadedState(source);
        }

        public DownloadedState[] newArray(int size) {
            return new DownloadedState[size];
        }
    };

    public DownloadedState() {
    }

    public DownloadedState(Parcel in) {
    }
}
