/*
 * Groups a year with its description, display flag and list of MonthDayInfo entries, and parcels
 * the whole tree, writing each month-day entry through MonthDayInfo's own Parcelable code.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class YearInfo implements Parcelable {
    public String year;//	2019
    public String description;//	返回描述	string
    public boolean isDisplay;
    public List<MonthDayInfo> monthDay;

    public YearInfo() {
    }


    protected YearInfo(Parcel in) {
        this.year = in.readString();
        this.description = in.readString();
        this.isDisplay = in.readByte() != 0;
        // createTypedArrayList pairs with writeTypedList: a null list reads back as null, and
        // elements carry no class name, so each must be a MonthDayInfo rebuilt by its CREATOR.
        this.monthDay = in.createTypedArrayList(MonthDayInfo.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.year);
        dest.writeString(this.description);
        dest.writeByte(this.isDisplay ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.monthDay);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<YearInfo> CREATOR = new Creator<YearInfo>() {
        @Override
        public YearInfo createFromParcel(Parcel source) {
            return new YearInfo(source);
        }

        @Override
        public YearInfo[] newArray(int size) {
            return new YearInfo[size];
        }
    };
}
