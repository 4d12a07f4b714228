/*
 * Models a failed download. getState yields DOWNLOAD_FAILED, a click is forwarded to onFailedClick
 * and rendering to displayFailed on the supplied helpers. The object carries no data, so what
 * happens after a failure lives entirely in those helpers.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载失败状态 */
public class DownloadFailedState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_FAILED;
    }

    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onFailedClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayFailed();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Empty because there is no field to save. The Parcel constructor reads nothing back, which
     * keeps both sides in step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DownloadFailedState> CREATOR = new Parcelable.Creator<DownloadFailedState>() {
        // Called by the Parcelable machinery. The returned state is equivalent to one made with
        // the no-argument constructor.
        public DownloadFailedState createFromParcel(Parcel source) {
            return new DownloadFailedState(source);
        }

        public DownloadFailedState[] newArray(int size) {
            return new DownloadFailedState[size];
        }
    };

    public DownloadFailedState() {
    }

    public DownloadFailedState(Parcel in) {
    }
}
