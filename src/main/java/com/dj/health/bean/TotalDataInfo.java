/*
 * Holds a report total with its year-on-year and period-on-period ratios, all as strings, and
 * parcels them in declaration order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报表全部数据
 */
public class TotalDataInfo implements Parcelable {
    /**
     * Values stay as strings and are never parsed here, so callers must convert them before doing
     * arithmetic.
     */
    public String total;//总数
    public String sameRatio;//同比
    public String chainRatio;//环比

    public TotalDataInfo() {
    }

    /**
     * Field order must match writeToParcel: total, sameRatio, chainRatio.
     */
    protected TotalDataInfo(Parcel in) {
        total = in.readString();
        sameRatio = in.readString();
        chainRatio = in.readString();
    }

    public static final Creator<TotalDataInfo> CREATOR = new Creator<TotalDataInfo>() {
        @Override
        public TotalDataInfo createFromParcel(Parcel in) {
            return new TotalDataInfo(in);
        }

        @Override
        public TotalDataInfo[] newArray(int size) {
            return new TotalDataInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(total);
        dest.writeString(sameRatio);
        dest.writeString(chainRatio);
    }
}
