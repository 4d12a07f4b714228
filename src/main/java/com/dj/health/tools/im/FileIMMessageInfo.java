/*
 * Parcelable holder for the file part of a message. writeToParcel and the Parcel constructor must
 * keep the same fields in the same order and types (string, int, int, long, int). Otherwise every
 * field read after the first mismatch is shifted.
 */
package com.dj.health.tools.im;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 图片、语音消息的文件部分：url，图片宽高，大小，语音时长(秒)
 */
public class FileIMMessageInfo implements Parcelable {
    public String url;
    public int w;
    public int h;
    /**
     * A long, so it is written with writeLong and read back with readLong.
     */
    public long size;
    public int runtime;

    public FileIMMessageInfo() {
    }

    protected FileIMMessageInfo(Parcel in) {
        url = in.readString();
        w = in.readInt();
        h = in.readInt();
        size = in.readLong();
        runtime = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeInt(w);
        dest.writeInt(h);
        dest.writeLong(size);
        dest.writeInt(runtime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Android framework uses CREATOR to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<FileIMMessageInfo> CREATOR = new Creator<FileIMMessageInfo>() {
        @Override
        public FileIMMessageInfo createFromParcel(Parcel in) {
            return new FileIMMessageInfo(in);
        }

        @Override
        public FileIMMessageInfo[] newArray(int size) {
            return new FileIMMessageInfo[size];
        }
    };
}
