package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the outcome and progress of a download across a Parcel. writeToParcel and the protected
 * constructor walk the five fields in one fixed order, and CREATOR uses that constructor when the
 * platform unmarshals the object.
 */
public class DownloadResultInfo implements Parcelable {
    public boolean isFailed;
    public String filePath;
    public long totalSize;
    public long downloadSize;
    /**
     * Set independently of totalSize and downloadSize; nothing in this class derives it from them
     * or keeps the three in step.
     */
    public int progress;

    public DownloadResultInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as byte 1 or 0, and the reader turns any nonzero byte back into
        // true.
        dest.writeByte(this.isFailed ? (byte) 1 : (byte) 0);
        dest.writeString(this.filePath);
        dest.writeLong(this.totalSize);
        dest.writeLong(this.downloadSize);
        dest.writeInt(this.progress);
    }

    protected DownloadResultInfo(Parcel in) {
        this.isFailed = in.readByte() != 0;
        this.filePath = in.readString();
        this.totalSize = in.readLong();
        this.downloadSize = in.readLong();
        this.progress = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DownloadResultInfo> CREATOR = new Parcelable.Creator<DownloadResultInfo>() {
        @Override
        public DownloadResultInfo createFromParcel(Parcel source) {
            return new DownloadResultInfo(source);
        }

        @Override
        public DownloadResultInfo[] newArray(int size) {
            return new DownloadResultInfo[size];
        }
    };
}
