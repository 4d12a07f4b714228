/*
 * Represents the canceling stage of a download. It reports the DOWNLOAD_CANCELING constant and
 * forwards clicks and display requests to the canceling hooks of the given helpers. It has no
 * fields, so parceling carries no data.
 */
package com.ha.cjy.common.util.download.state;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.download.BaseDownloadStateFactory;
import com.ha.cjy.common.util.download.intf.IDownloadClickHelper;
import com.ha.cjy.common.util.download.intf.IDownloadDisplayHelper;
import com.ha.cjy.common.util.download.intf.IDownloadState;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 下载取消中状态 */
public class DownloadCancelingState implements IDownloadState {

    @Override
    public BaseDownloadStateFactory.State getState() {
        return BaseDownloadStateFactory.State.DOWNLOAD_CANCELING;
    }

    /**
     * The helper owns the click behavior, and this state only selects onCancelingClick. A null
     * helper throws NullPointerException.
     */
    @Override
    public void applyClick(IDownloadClickHelper<? extends BaseDownloadInfo> clickHelper) {
        clickHelper.onCancelingClick();
    }

    @Override
    public void applyDisplay(IDownloadDisplayHelper<? extends BaseDownloadInfo> displayHelper) {
        displayHelper.displayCanceling();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing. The Parcel constructor must likewise read nothing, or the writer and reader
     * would fall out of step.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<DownloadCancelingState> CREATOR = new Parcelable.Creator<DownloadCancelingState>() {
        public DownloadCancelingState createFromParcel(Parcel source) {
            return new DownloadCancelingState(source);
        }

        public DownloadCancelingState[] newArray(int size) {
            return new DownloadCancelingState[size];
        }
    };

    public DownloadCancelingState() {
    }

    public DownloadCancelingState(Parcel in) {
    }
}
