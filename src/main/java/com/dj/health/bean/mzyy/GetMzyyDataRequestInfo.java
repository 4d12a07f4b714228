/*
 * Carries six string fields, patientId, ampm, date, doctor, dept and id, through an Android
 * Parcel. writeToParcel and the protected Parcel constructor use one fixed order, because a Parcel
 * returns values by position and not by name. CREATOR wraps that constructor so the framework can
 * rebuild instances, and the no-argument constructor leaves every field null.
 */
package com.dj.health.bean.mzyy;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMzyyDataRequestInfo implements Parcelable {
    public String patientId; //患者ID
    public String ampm;
    public String date;
    public String doctor;
    public String dept;
    public String id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The read order in the Parcel constructor mirrors this write order. Adding or moving a
        // field on only one side shifts every later value into the wrong field.
        dest.writeString(this.patientId);
        dest.writeString(this.ampm);
        dest.writeString(this.date);
        dest.writeString(this.doctor);
        dest.writeString(this.dept);
        dest.writeString(this.id);
    }

    public GetMzyyDataRequestInfo() {
    }

    protected GetMzyyDataRequestInfo(Parcel in) {
        this.patientId = in.readString();
        this.ampm = in.readString();
        this.date = in.readString();
        this.doctor = in.readString();
        this.dept = in.readString();
        this.id = in.readString();
    }

    public static final Parcelable.Creator<GetMzyyDataRequestInfo> CREATOR = new Parcelable.Creator<GetMzyyDataRequestInfo>() {
        @Override
        public GetMzyyDataRequestInfo createFromParcel(Parcel source) {
            return new GetMzyyDataRequestInfo(source);
        }

        @Override
        public GetMzyyDataRequestInfo[] newArray(int size) {
            return new GetMzyyDataRequestInfo[size];
        }
    };
}
