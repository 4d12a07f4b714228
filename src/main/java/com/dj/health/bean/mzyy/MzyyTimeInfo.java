/*
 * Holds ten string fields, from timeId through shiftDate, and moves them through an Android
 * Parcel. writeToParcel and the protected Parcel constructor walk the fields in declaration order,
 * and CREATOR exposes that constructor to the framework. Getters and setters cover every field
 * except shiftDate, which is used only as a public field.
 */
package com.dj.health.bean.mzyy;

import android.os.Parcel;
import android.os.Parcelable;

public class MzyyTimeInfo implements Parcelable {

    public String timeId;
    public String timeNo;
    public String timeStr;
    public String timeType;
    public String deptName;
    public String doctorName;
    public String amPm;
    public String amPmStr;
    public String isEnabled;
    /**
     * Written last and read last. A new field must be added at the same position on both the write
     * and the read side, or this value lands in the wrong slot.
     */
    public String shiftDate;

    public String getTimeId() {
        return timeId;
    }

    public void setTimeId(String timeId) {
        this.timeId = timeId;
    }

    public String getTimeNo() {
        return timeNo;
    }

    public void setTimeNo(String timeNo) {
        this.timeNo = timeNo;
    }

    public String getTimeStr() {
        return timeStr;
    }

    public void setTimeStr(String timeStr) {
        this.timeStr = timeStr;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getAmPm() {
        return amPm;
    }

    public void setAmPm(String amPm) {
        this.amPm = amPm;
    }

    public String getAmPmStr() {
        return amPmStr;
    }

    public void setAmPmStr(String amPmStr) {
        this.amPmStr = amPmStr;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    /**
     * Leaves all fields null. writeString accepts null, so a partly filled instance still parcels,
     * and the nulls come back as null.
     */
    public MzyyTimeInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Every value is a string, so each writeString here pairs with a readString at the same
        // index in the constructor below.
        dest.writeString(this.timeId);
        dest.writeString(this.timeNo);
        dest.writeString(this.timeStr);
        dest.writeString(this.timeType);
        dest.writeString(this.deptName);
        dest.writeString(this.doctorName);
        dest.writeString(this.amPm);
        dest.writeString(this.amPmStr);
        dest.writeString(this.isEnabled);
        dest.writeString(this.shiftDate);
    }

    protected MzyyTimeInfo(Parcel in) {
        this.timeId = in.readString();
        this.timeNo = in.readString();
        this.timeStr = in.readString();
        this.timeType = in.readString();
        this.deptName = in.readString();
        this.doctorName = in.readString();
        this.amPm = in.readString();
        this.amPmStr = in.readString();
        this.isEnabled = in.readString();
        this.shiftDate = in.readString();
    }

    public static final Creator<MzyyTimeInfo> CREATOR = new Creator<MzyyTimeInfo>() {
        @Override
        public MzyyTimeInfo createFromParcel(Parcel source) {
            return new MzyyTimeInfo(source);
        }

        @Override
        public MzyyTimeInfo[] newArray(int size) {
            return new MzyyTimeInfo[size];
        }
    };
}
