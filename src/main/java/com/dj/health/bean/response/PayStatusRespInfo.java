/*
 * Holds a payment's status and payment time as two strings and passes them through an Android
 * Parcel, writing and reading status first and payTime second.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PayStatusRespInfo implements Parcelable {



    public String status;
    public String payTime;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.status);
        dest.writeString(this.payTime);
    }

    public PayStatusRespInfo() {
    }

    /**
     * Must read in the same order as writeToParcel, and a null string written there comes back as
     * null here.
     */
    protected PayStatusRespInfo(Parcel in) {
        this.status = in.readString();
        this.payTime = in.readString();
    }

    public static final Parcelable.Creator<PayStatusRespInfo> CREATOR = new Parcelable.Creator<PayStatusRespInfo>() {
        @Override
        public PayStatusRespInfo createFromParcel(Parcel source) {
            return new PayStatusRespInfo(source);
        }

        @Override
        public PayStatusRespInfo[] newArray(int size) {
            return new PayStatusRespInfo[size];
        }
    };
}
