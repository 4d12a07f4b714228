/*
 * Describes one bookable exam slot as strings: its date, remaining places, whether it can be
 * booked or is recommended, a morning or afternoon scope, and a start and end time. Getters and
 * setters read and write the fields with no checks, and the Parcel methods carry the same seven
 * fields in one order. ENABLE and DISENABLE give the two text values meant for isEnabled.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * "scheduleDate": "2021-09-02",            日期
 * "remainCount": 18,           剩余名额
 * "isEnabled": 1,              是否可预约 0不可预约 1可预约
 * "isRecommend": 0，          是否推荐日期 0为要 1为否
 * "scheduleScope": 1,  1上午 2 下午
 * "startTime": "10:00",
 * "endTime": "12:00"
 */
public class ExamDateInfo implements Parcelable {
    public String scheduleDate;
    /**
     * A string, so a count such as "18" must be parsed before subtracting a booking from it.
     */
    public String remainCount;
    /**
     * Compare with ENABLE or DISENABLE by string equality; == on strings tests identity and can
     * fail for equal text.
     */
    public String isEnabled;
    public String isRecommend;

    /**
     * 1 上午  2 下午
     */
    public String scheduleScope;

    public String startTime;
    public String endTime;

    public String getScheduleDate() {
        return scheduleDate;
    }

    /**
     * Stores the argument as given, so null or a malformed date is accepted.
     */
    public void setScheduleDate(String ScheduleDate) {
        this.scheduleDate = ScheduleDate;
    }

    public String getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(String remainCount) {
        this.remainCount = remainCount;
    }

    public String getIsEnabled() {
        return isEnabled;
    }

    public void setIsEnabled(String isEnabled) {
        this.isEnabled = isEnabled;
    }

    public String getIsRecommend() {
        return isRecommend;
    }

    public void setIsRecommend(String isRecommend) {
        this.isRecommend = isRecommend;
    }

    public ExamDateInfo() {
    }

    public String getScheduleScope() {
        return scheduleScope;
    }

    public void setScheduleScope(String scheduleScope) {
        this.scheduleScope = scheduleScope;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * The field order here must match the Parcel constructor; scheduleScope sits fifth in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.scheduleDate);
        dest.writeString(this.remainCount);
        dest.writeString(this.isEnabled);
        dest.writeString(this.isRecommend);
        dest.writeString(this.scheduleScope);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
    }

    protected ExamDateInfo(Parcel in) {
        this.scheduleDate = in.readString();
        this.remainCount = in.readString();
        this.isEnabled = in.readString();
        this.isRecommend = in.readString();
        this.scheduleScope = in.readString();
        this.startTime = in.readString();
        this.endTime = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ExamDateInfo> CREATOR = new Parcelable.Creator<ExamDateInfo>() {
        @Override
        public ExamDateInfo createFromParcel(Parcel source) {
            return new ExamDateInfo(source);
        }

        @Override
        public ExamDateInfo[] newArray(int size) {
            return new ExamDateInfo[size];
        }
    };

    /**
     * Holding these as "1" and "0" strings matches the type of isEnabled, so
     * ENABLE.equals(info.isEnabled) returns false for null instead of throwing.
     */
    public static final String ENABLE = "1";
    public static final String DISENABLE = "0";
}
