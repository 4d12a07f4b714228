/*
 * Holds one row of a sex breakdown, a sex label and a head count, both as strings, and passes it
 * between components as a Parcelable.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 性别数据统计
 */
public class SexDataInfo implements Parcelable {
    public String sex;//	String		性别
    public String number;//	String		人数

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count stays a string, so it must be parsed before any sum; the constructor reads the
        // two values in this same order.
        dest.writeString(this.sex);
        dest.writeString(this.number);
    }

    public SexDataInfo() {
    }

    protected SexDataInfo(Parcel in) {
        this.sex = in.readString();
        this.number = in.readString();
    }

    public static final Parcelable.Creator<SexDataInfo> CREATOR = new Parcelable.Creator<SexDataInfo>() {
        @Override
        public SexDataInfo createFromParcel(Parcel source) {
            return new SexDataInfo(source);
        }

        @Override
        public SexDataInfo[] newArray(int size) {
            return new SexDataInfo[size];
        }
    };
}
