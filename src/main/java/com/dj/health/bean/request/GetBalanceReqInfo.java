/*
 * Request for a balance or top-up, holding the amount as text together with a patient id,
 * parcelled as two strings in that order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetBalanceReqInfo implements Parcelable {
    /**
     * amount is a String, so nothing here parses, checks or rounds it; the value travels exactly
     * as the caller set it.
     */
    public String amount; //充值的金额数
    public String patient_id;


    public static final Creator<GetBalanceReqInfo> CREATOR = new Creator<GetBalanceReqInfo>() {
        @Override
        public GetBalanceReqInfo createFromParcel(Parcel source) {
            return new GetBalanceReqInfo(source);
        }

        @Override
        public GetBalanceReqInfo[] newArray(int size) {
            return new GetBalanceReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.amount);
        dest.writeString(this.patient_id);
    }

    public GetBalanceReqInfo() {
    }

    protected GetBalanceReqInfo(Parcel in) {
        this.amount = in.readString();
        this.patient_id = in.readString();
    }
}
