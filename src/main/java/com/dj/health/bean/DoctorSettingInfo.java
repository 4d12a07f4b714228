/*
 * Holds a doctor's consultation-time settings as three strings and moves them between Android
 * components through a Parcel. writeToParcel and the Parcel constructor must handle imgtext, video
 * and fast in the same order, and CREATOR is what the platform calls to rebuild an instance.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * fast:问诊时间0[表示不支持]
 */
public class DoctorSettingInfo implements Parcelable {

    /**
     * 图文接诊时间	imgtext
     * 视频接诊时间	video
     */
    public String imgtext;
    public String video;
    /**
     * Kept as a string, so a check for the value 0 must compare text with equals rather than
     * numbers.
     */
    public String fast;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgtext);
        dest.writeString(this.video);
        dest.writeString(this.fast);
    }

    public DoctorSettingInfo() {
    }

    protected DoctorSettingInfo(Parcel in) {
        this.imgtext = in.readString();
        this.video = in.readString();
        this.fast = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<DoctorSettingInfo> CREATOR = new Parcelable.Creator<DoctorSettingInfo>() {
        @Override
        public DoctorSettingInfo createFromParcel(Parcel source) {
            return new DoctorSettingInfo(source);
        }

        @Override
        public DoctorSettingInfo[] newArray(int size) {
            return new DoctorSettingInfo[size];
        }
    };
}
