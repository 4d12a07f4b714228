/*
 * Holds one day's schedule summary for a clinic date and carries it between Android components as
 * a Parcelable; the constructor reads the five string fields back in the same order writeToParcel
 * writes them.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 排班概要实体
 */
public class ShiftSummaryInfo implements Parcelable {
    public String clinicDate;//就诊日期 2019-09-18
    public String weekDay;//星期 周一
    public String totalNumbers;//计划数量 14
    public String checkInNumbers;//签到数 14
    public String waitNumbers;//候诊数量 0

    /**
     * Reads fields in exactly the order writeToParcel writes them; reordering either side without
     * the other shifts every later string into the wrong field.
     */
    protected ShiftSummaryInfo(Parcel in) {
        clinicDate = in.readString();
        weekDay = in.readString();
        totalNumbers = in.readString();
        checkInNumbers = in.readString();
        waitNumbers = in.readString();
    }

    public static final Creator<ShiftSummaryInfo> CREATOR = new Creator<ShiftSummaryInfo>() {
        @Override
        public ShiftSummaryInfo createFromParcel(Parcel in) {
            return new ShiftSummaryInfo(in);
        }

        @Override
        public ShiftSummaryInfo[] newArray(int size) {
            return new ShiftSummaryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clinicDate);
        dest.writeString(weekDay);
        dest.writeString(totalNumbers);
        dest.writeString(checkInNumbers);
        dest.writeString(waitNumbers);
    }
}
