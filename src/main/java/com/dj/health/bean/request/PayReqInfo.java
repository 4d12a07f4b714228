/*
 * Names a reservation and a payment method for a pay request, and parcels them as a long followed
 * by a string.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支付请求信息
 */
public class PayReqInfo implements Parcelable {
    //    预约号
    public long reservationId ;
    //    支付方式
    public String chargeType ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // reservationId is a primitive long, so an unset value is written as 0, not null. The
        // constructor reads it back with readLong before it reads the string.
        dest.writeLong(this.reservationId);
        dest.writeString(this.chargeType);
    }

    public PayReqInfo() {
    }

    protected PayReqInfo(Parcel in) {
        this.reservationId = in.readLong();
        this.chargeType = in.readString();
    }

    public static final Parcelable.Creator<PayReqInfo> CREATOR = new Parcelable.Creator<PayReqInfo>() {
        @Override
        public PayReqInfo createFromParcel(Parcel source) {
            return new PayReqInfo(source);
        }

        @Override
        public PayReqInfo[] newArray(int size) {
            return new PayReqInfo[size];
        }
    };
}
