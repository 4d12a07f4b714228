/*
 * Request that records a patient's last menstrual date and pregnancy weeks. It has plain getters
 * and setters over the public fields and Parcelable support for passing it between components.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 设置月经期及妊娠周数
 */
public class SetExamLastmensesReqInfo implements Parcelable {
    public String patientId; //用户id
    public String lastMensesDate; //月经日期
    public String weeks;         //妊娠周数

    public String getPatientId() {
        return patientId;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public String getLastMensesDate() {
        return lastMensesDate;
    }

    public void setLastMensesDate(String lastMensesDate) {
        this.lastMensesDate = lastMensesDate;
    }

    public String getWeeks() {
        return weeks;
    }

    /**
     * weeks is a string too, so no numeric range or format is enforced by this class.
     */
    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public SetExamLastmensesReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three strings are written in patientId, lastMensesDate, weeks order and the Parcel
        // constructor reads them in the same order. Because all three are strings, a swap on one
        // side would not fail but would silently exchange values.
        dest.writeString(this.patientId);
        dest.writeString(this.lastMensesDate);
        dest.writeString(this.weeks);
    }

    protected SetExamLastmensesReqInfo(Parcel in) {
        this.patientId = in.readString();
        this.lastMensesDate = in.readString();
        this.weeks = in.readString();
    }

    public static final Creator<SetExamLastmensesReqInfo> CREATOR = new Creator<SetExamLastmensesReqInfo>() {
        @Override
        public SetExamLastmensesReqInfo createFromParcel(Parcel source) {
            return new SetExamLastmensesReqInfo(source);
        }

        @Override
        public SetExamLastmensesReqInfo[] newArray(int size) {
            return new SetExamLastmensesReqInfo[size];
        }
    };
}
