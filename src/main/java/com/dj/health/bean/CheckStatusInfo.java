/*
 * Holds a value with a check status and its explanation, all as strings, and moves between
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the fields in the
 * same order (value, checkStatus, checkExplanation), and the two must stay identical.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckStatusInfo implements Parcelable {
    public String value;
    public String checkStatus;
    public String checkExplanation;

    public CheckStatusInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.value);
        dest.writeString(this.checkStatus);
        dest.writeString(this.checkExplanation);
    }

    /**
     * Null strings written by writeString come back as null here.
     */
    protected CheckStatusInfo(Parcel in) {
        this.value = in.readString();
        this.checkStatus = in.readString();
        this.checkExplanation = in.readString();
    }

    public static final Parcelable.Creator<CheckStatusInfo> CREATOR = new Parcelable.Creator<CheckStatusInfo>() {
        @Override
        public CheckStatusInfo createFromParcel(Parcel source) {
            return new CheckStatusInfo(source);
        }

        @Override
        public CheckStatusInfo[] newArray(int size) {
            return new CheckStatusInfo[size];
        }
    };
}
