/*
 * Holds a settlement check result and copies it through an Android Parcel. That is the balance,
 * the available balance, whether a recharge is needed and a difference amount.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class SettleRespInfo implements Parcelable {



    /**
     * The amounts are floats, parcelled with writeFloat, so they carry binary rounding; for
     * example, 0.1 is not stored exactly.
     */
    public float balance;
    public float available_balance;
    public boolean need_recharge;
    public float difference;

    public SettleRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeFloat(this.balance);
        dest.writeFloat(this.available_balance);
        // The boolean is sent as a byte, 1 or 0, between two floats, and the reader treats any
        // non-zero byte as true.
        dest.writeByte(this.need_recharge ? (byte) 1 : (byte) 0);
        dest.writeFloat(this.difference);
    }

    protected SettleRespInfo(Parcel in) {
        this.balance = in.readFloat();
        this.available_balance = in.readFloat();
        this.need_recharge = in.readByte() != 0;
        this.difference = in.readFloat();
    }

    public static final Parcelable.Creator<SettleRespInfo> CREATOR = new Parcelable.Creator<SettleRespInfo>() {
        @Override
        public SettleRespInfo createFromParcel(Parcel source) {
            return new SettleRespInfo(source);
        }

        @Override
        public SettleRespInfo[] newArray(int size) {
            return new SettleRespInfo[size];
        }
    };
}
