/*
 * Carries a payment request, made of two int ids, an amount and a charge-type code, through a
 * Parcel in declaration order. amount is a String, so no numeric parsing or rounding happens here;
 * the text is passed on exactly as set.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ChargeReqInfo implements Parcelable {
    /**
     * Primitive ints, so an id that was never assigned parcels as 0.
     */
    public int patientId;
    public int tradeId;
    public String amount;
    public String chargeType; //00为充值缴费；01为住院预交金缴费

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.patientId);
        dest.writeInt(this.tradeId);
        dest.writeString(this.amount);
        // chargeType is written as text, so a code such as "00" keeps its leading zero. As an int
        // it would become 0.
        dest.writeString(this.chargeType);
    }

    public ChargeReqInfo() {
    }

    protected ChargeReqInfo(Parcel in) {
        this.patientId = in.readInt();
        this.tradeId = in.readInt();
        this.amount = in.readString();
        this.chargeType = in.readString();
    }

    public static final Parcelable.Creator<ChargeReqInfo> CREATOR = new Parcelable.Creator<ChargeReqInfo>() {
        @Override
        public ChargeReqInfo createFromParcel(Parcel source) {
            return new ChargeReqInfo(source);
        }

        @Override
        public ChargeReqInfo[] newArray(int size) {
            return new ChargeReqInfo[size];
        }
    };
}
