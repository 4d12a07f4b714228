/*
 * Records pregnancy status, the last menstrual date and a gestation length in weeks and days, all
 * as strings. Getters and setters pass values through unchecked. The Parcel methods write and read
 * the four fields in one shared order, and CREATOR rebuilds instances.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * isGestational：是否怀孕 null表示没填，1-是，2-否
 */
public class LastmensesInfo implements Parcelable {

    public LastmensesInfo() {
    }

    public String isGestational;
    public String lastMensesDate;
    /**
     * Weeks and days are stored separately with no link between them; nothing here normalises 10
     * days into 1 week and 3 days.
     */
    public String weeks;
    public String days;

    public String getIsGestational() {
        return isGestational;
    }

    /**
     * Accepts any string, including values other than null, "1" or "2".
     */
    public void setIsGestational(String isGestational) {
        this.isGestational = isGestational;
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

    public void setWeeks(String weeks) {
        this.weeks = weeks;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    /**
     * The order here must match the Parcel constructor, or weeks and days would swap silently.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.isGestational);
        dest.writeString(this.lastMensesDate);
        dest.writeString(this.weeks);
        dest.writeString(this.days);
    }

    protected LastmensesInfo(Parcel in) {
        this.isGestational = in.readString();
        this.lastMensesDate = in.readString();
        this.weeks = in.readString();
        this.days = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<LastmensesInfo> CREATOR = new Parcelable.Creator<LastmensesInfo>() {
        @Override
        public LastmensesInfo createFromParcel(Parcel source) {
            return new LastmensesInfo(source);
        }

        @Override
        public LastmensesInfo[] newArray(int size) {
            return new LastmensesInfo[size];
        }
    };
}
