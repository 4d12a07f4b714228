/*
 * Holds a count of fee-paying visits and the total fee, and parcels them as an int followed by a
 * double.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 总金额 实体
 */
public class TotalFeeInfo implements Parcelable {
    public int total;//总的收诊费人次
    /**
     * Stored as a double, so summed fees can carry binary rounding, e.g. 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    public double totalFee;//总的收诊费

    public TotalFeeInfo() {
    }

    /**
     * Reads the int and then the double, mirroring writeToParcel.
     */
    protected TotalFeeInfo(Parcel in) {
        total = in.readInt();
        totalFee = in.readDouble();
    }

    public static final Creator<TotalFeeInfo> CREATOR = new Creator<TotalFeeInfo>() {
        @Override
        public TotalFeeInfo createFromParcel(Parcel in) {
            return new TotalFeeInfo(in);
        }

        @Override
        public TotalFeeInfo[] newArray(int size) {
            return new TotalFeeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(total);
        dest.writeDouble(totalFee);
    }
}
