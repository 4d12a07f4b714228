/*
 * Pairs a type name with its visit count, both strings, and parcels them in that order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类型数据实体
 */
public class TypeDataInfo implements Parcelable {
    public String typeName;//类型名称
    /**
     * The count is a string, so sorting or summing it needs parsing by the caller; a null value
     * round-trips through the Parcel as null.
     */
    public String number;//人次

    public TypeDataInfo() {
    }

    /**
     * The order typeName then number must match writeToParcel.
     */
    protected TypeDataInfo(Parcel in) {
        typeName = in.readString();
        number = in.readString();
    }

    public static final Creator<TypeDataInfo> CREATOR = new Creator<TypeDataInfo>() {
        @Override
        public TypeDataInfo createFromParcel(Parcel in) {
            return new TypeDataInfo(in);
        }

        @Override
        public TypeDataInfo[] newArray(int size) {
            return new TypeDataInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(typeName);
        dest.writeString(number);
    }
}
