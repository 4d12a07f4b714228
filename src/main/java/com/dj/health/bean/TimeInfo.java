/*
 * Represents one bookable time slot, with its booking state, nested shift type and display pieces,
 * and round-trips it through an Android Parcel. getSelectTime joins the display pieces into one
 * label.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * 时间实体
 */
public class TimeInfo implements Parcelable {
    public int id;//预约时间 8
    public String reservationTime;//预约时间 2019-09-18T09:00:00
    public boolean isBooked;//是否已被预约 false
    public int sortNo;//排序号 0
    public String concurrencyStamp;//唯一标志 8bd0ddec-2b5b-4e22-804e-6e70624d08fc
    public ShiftTypeInfo shiftType;
    public String time; //时间 08:00
    public Date date;
    public String calendar;
    public String weekDay;
    public String duringDay;

    /**
     * Joins four fields with single spaces, e.g. calendar "09-18", weekDay "周一", duringDay "AM"
     * and time "08:00" give "09-18 周一 AM 08:00"; a null field appears as the text "null".
     */
    public String getSelectTime() {
        return calendar + " " + weekDay + " " + duringDay + " " + time;
    }

    public TimeInfo() {
    }

    protected TimeInfo(Parcel in) {
        id = in.readInt();
        reservationTime = in.readString();
        isBooked = in.readByte() != 0;
        sortNo = in.readInt();
        concurrencyStamp = in.readString();
        // Uses ShiftTypeInfo's class loader to resolve the nested object; a null shiftType written
        // by writeParcelable reads back as null.
        shiftType = in.readParcelable(ShiftTypeInfo.class.getClassLoader());
        time = in.readString();
        // -1 is the marker for a null date; any other value is milliseconds since the epoch.
        long tmpDate = in.readLong();
        date = tmpDate == -1 ? null : new Date(tmpDate);
        calendar = in.readString();
        weekDay = in.readString();
        duringDay = in.readString();
    }

    public static final Creator<TimeInfo> CREATOR = new Creator<TimeInfo>() {
        @Override
        public TimeInfo createFromParcel(Parcel in) {
            return new TimeInfo(in);
        }

        @Override
        public TimeInfo[] newArray(int size) {
            return new TimeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(reservationTime);
        dest.writeByte((byte) (isBooked ? 1 : 0));
        dest.writeInt(sortNo);
        dest.writeString(concurrencyStamp);
        dest.writeParcelable(shiftType, flags);
        dest.writeString(time);
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeString(calendar);
        dest.writeString(weekDay);
        dest.writeString(duringDay);
    }
}
