/*
 * Holds what a payment request returns and copies it through an Android Parcel. That is a numeric
 * trade id plus trade numbers, a QR code URL, a callback value and a balance as text.
 * writeToParcel and the Parcel constructor share one fixed field order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class PayRespInfo implements Parcelable {




    public int tradeId;
    public String qrCodeUrl;
    public String tradeNo;
    public String outTradeNo;
    public String callback;
    /**
     * The balance is text rather than a number, so it is parcelled as a string and any formatting
     * it carries is kept as is.
     */
    public String balance;

    public PayRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tradeId);
        dest.writeString(this.qrCodeUrl);
        dest.writeString(this.tradeNo);
        dest.writeString(this.outTradeNo);
        dest.writeString(this.callback);
        dest.writeString(this.balance);
    }

    protected PayRespInfo(Parcel in) {
        this.tradeId = in.readInt();
        this.qrCodeUrl = in.readString();
        this.tradeNo = in.readString();
        this.outTradeNo = in.readString();
        this.callback = in.readString();
        this.balance = in.readString();
    }

    public static final Parcelable.Creator<PayRespInfo> CREATOR = new Parcelable.Creator<PayRespInfo>() {
        @Override
        public PayRespInfo createFromParcel(Parcel source) {
            return new PayRespInfo(source);
        }

        @Override
        public PayRespInfo[] newArray(int size) {
            return new PayRespInfo[size];
        }
    };
}
