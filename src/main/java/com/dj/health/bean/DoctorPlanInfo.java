/*
 * Holds one clinic day of a doctor's plan: date, weekday, and counts of total, checked-in and
 * waiting reservations. The fields are private with no accessors in this class, and the Parcel
 * constructor is the only member here that assigns them.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DoctorPlanInfo implements Parcelable {
    private String clinicDate;//出诊日期
    private String weekDay;//星期
    private int totalNumbers;//预约总量
    private int checkInNumbers;//已签到
    private int waitNumbers;//待签到
    public DoctorPlanInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings go first, then the three counts; the Parcel constructor reads this exact
        // sequence, so reordering either side would swap the date, weekday or count values.
        dest.writeString(this.clinicDate);
        dest.writeString(this.weekDay);
        dest.writeInt(this.totalNumbers);
        dest.writeInt(this.checkInNumbers);
        dest.writeInt(this.waitNumbers);
    }

    protected DoctorPlanInfo(Parcel in) {
        this.clinicDate = in.readString();
        this.weekDay = in.readString();
        this.totalNumbers = in.readInt();
        this.checkInNumbers = in.readInt();
        this.waitNumbers = in.readInt();
    }

    public static final Parcelable.Creator<DoctorPlanInfo> CREATOR = new Parcelable.Creator<DoctorPlanInfo>() {

        @Override
        public DoctorPlanInfo createFromParcel(Parcel source) {
            return new DoctorPlanInfo(source);
        }

        @Override
        public DoctorPlanInfo[] newArray(int size) {
            return new DoctorPlanInfo[size];
        }
    };
}
