/*
 * Holds an account balance answer and parcels it field by field in a fixed order: balance,
 * available balance, whether a recharge is needed, the patient id and a difference amount.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GetMoneyUrlRespInfo implements Parcelable {

    public float balance;
    public float available_balance;
    public boolean need_recharge;
    public String patientId;
    public float difference;

    public GetMoneyUrlRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.balance);
        dest.writeFloat(this.available_balance);
        // The boolean is stored as one byte, 1 for true and 0 for false. The constructor maps any
        // nonzero byte back to true, so 1 becomes true and 0 becomes false.
        dest.writeByte(this.need_recharge ? (byte) 1 : (byte) 0);
        dest.writeString(this.patientId);
        dest.writeFloat(this.difference);
    }

    protected GetMoneyUrlRespInfo(Parcel in) {
        this.balance = in.readFloat();
        this.available_balance = in.readFloat();
        this.need_recharge = in.readByte() != 0;
        this.patientId = in.readString();
        this.difference = in.readFloat();
    }

    public static final Creator<GetMoneyUrlRespInfo> CREATOR = new Creator<GetMoneyUrlRespInfo>() {
        @Override
        public GetMoneyUrlRespInfo createFromParcel(Parcel source) {
            return new GetMoneyUrlRespInfo(source);
        }

        @Override
        public GetMoneyUrlRespInfo[] newArray(int size) {
            return new GetMoneyUrlRespInfo[size];
        }
    };
}
