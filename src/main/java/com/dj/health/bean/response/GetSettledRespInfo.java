/*
 * Holds eight private strings describing a settled charge, from charge_flow and order_no through
 * amount and charge_time to take_med_info. It parcels them in declaration order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GetSettledRespInfo implements Parcelable {

    private String charge_flow;
    private String order_no;
    private String name;
    private String fee_type;
    /**
     * amount is kept as a string, so its text is preserved exactly as received and nothing here
     * parses it as a number.
     */
    private String amount;
    private String charge_time;
    private String perform_dept;
    private String take_med_info;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.charge_flow);
        dest.writeString(this.order_no);
        dest.writeString(this.name);
        dest.writeString(this.fee_type);
        dest.writeString(this.amount);
        dest.writeString(this.charge_time);
        dest.writeString(this.perform_dept);
        dest.writeString(this.take_med_info);
    }

    public GetSettledRespInfo() {
    }

    /**
     * Reads the eight strings in the same order writeToParcel writes them. A null that was written
     * reads back as null, so unset fields stay null after the round trip.
     */
    protected GetSettledRespInfo(Parcel in) {
        this.charge_flow = in.readString();
        this.order_no = in.readString();
        this.name = in.readString();
        this.fee_type = in.readString();
        this.amount = in.readString();
        this.charge_time = in.readString();
        this.perform_dept = in.readString();
        this.take_med_info = in.readString();
    }

    public static final Creator<GetSettledRespInfo> CREATOR = new Creator<GetSettledRespInfo>() {
        @Override
        public GetSettledRespInfo createFromParcel(Parcel source) {
            return new GetSettledRespInfo(source);
        }

        @Override
        public GetSettledRespInfo[] newArray(int size) {
            return new GetSettledRespInfo[size];
        }
    };
}
