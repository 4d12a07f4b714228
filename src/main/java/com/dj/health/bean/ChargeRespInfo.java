/*
 * Holds a charge result as a Parcelable: a numeric status, its display name and the pay time. The
 * write order is status, statusName, payTime, and the Parcel constructor reads them in that order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeRespInfo implements Parcelable {

    public int status;
    public String statusName;
    public String payTime;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.status);
        dest.writeString(this.statusName);
        dest.writeString(this.payTime);
    }

    public ChargeRespInfo() {
    }

    protected ChargeRespInfo(Parcel in) {
        this.status = in.readInt();
        this.statusName = in.readString();
        this.payTime = in.readString();
    }

    /**
     * Creator the platform calls to rebuild single instances or arrays from a Parcel.
     */
    public static final Parcelable.Creator<ChargeRespInfo> CREATOR = new Parcelable.Creator<ChargeRespInfo>() {
        @Override
        public ChargeRespInfo createFromParcel(Parcel source) {
            return new ChargeRespInfo(source);
        }

        @Override
        public ChargeRespInfo[] newArray(int size) {
            return new ChargeRespInfo[size];
        }
    };
}
