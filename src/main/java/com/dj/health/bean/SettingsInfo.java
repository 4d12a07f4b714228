/*
 * Carries seven on/off switches for the app: the ihospital and video features, three login
 * methods, and patient and doctor voice. It passes them between components as a Parcelable. Only
 * ihospital and video have getters and setters; the other five are read and written through the
 * public fields.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SettingsInfo implements Parcelable {
    public boolean ihospital;
    public boolean video;
    public boolean loginByAccountPwd;
    public boolean loginByPhoneNoSms;
    public boolean loginByIdNoPwd;
    public boolean patientVoice;
    public boolean doctorVoice;

    public boolean isIhospital() {
        return ihospital;
    }

    public void setIhospital(boolean ihospital) {
        this.ihospital = ihospital;
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each switch takes one byte, 1 for true and 0 for false, in a fixed order of seven.
        dest.writeByte((byte) (ihospital ? 1 : 0));
        dest.writeByte((byte) (video ? 1 : 0));
        dest.writeByte((byte) (loginByAccountPwd ? 1 : 0));
        dest.writeByte((byte) (loginByPhoneNoSms ? 1 : 0));
        dest.writeByte((byte) (loginByIdNoPwd ? 1 : 0));
        dest.writeByte((byte) (patientVoice ? 1 : 0));
        dest.writeByte((byte) (doctorVoice ? 1 : 0));
    }

    public SettingsInfo() {
    }

    protected SettingsInfo(Parcel in) {
        // Reads the seven bytes back in the write order, and any non-zero byte becomes true.
        // Moving a flag on one side without the other would shift every flag after it.
        this.ihospital = in.readByte() != 0;
        this.video = in.readByte() != 0;
        this.loginByAccountPwd = in.readByte() != 0;
        this.loginByPhoneNoSms = in.readByte() != 0;
        this.loginByIdNoPwd = in.readByte() != 0;
        this.patientVoice = in.readByte() != 0;
        this.doctorVoice = in.readByte() != 0;
    }

    public static final Parcelable.Creator<SettingsInfo> CREATOR = new Parcelable.Creator<SettingsInfo>() {
        @Override
        public SettingsInfo createFromParcel(Parcel source) {
            return new SettingsInfo(source);
        }

        @Override
        public SettingsInfo[] newArray(int size) {
            return new SettingsInfo[size];
        }
    };

}
