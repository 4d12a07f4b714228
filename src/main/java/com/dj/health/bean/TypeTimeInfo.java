/*
 * Holds a time-type entry with its code, display text and start date, and parcels the three
 * strings in declaration order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 时间类型实体
 */
public class TypeTimeInfo implements Parcelable {
    /**
     * Codes are plain strings; 1000 and 1001 are not checked or mapped anywhere in this class.
     */
    public String code;//时间型  1000 分科预约 1001 就诊时间
    public String text;//AM
    public String beginData;//起始日期

    public TypeTimeInfo() {
    }

    /**
     * Must read code, text and beginData in the same order writeToParcel writes them.
     */
    protected TypeTimeInfo(Parcel in) {
        code = in.readString();
        text = in.readString();
        beginData = in.readString();
    }

    public static final Creator<TypeTimeInfo> CREATOR = new Creator<TypeTimeInfo>() {
        @Override
        public TypeTimeInfo createFromParcel(Parcel in) {
            return new TypeTimeInfo(in);
        }

        @Override
        public TypeTimeInfo[] newArray(int size) {
            return new TypeTimeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(text);
        dest.writeString(beginData);
    }
}
