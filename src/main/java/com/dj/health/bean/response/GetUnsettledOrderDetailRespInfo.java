/*
 * Holds the details of an unsettled order, which are identifiers, names, amount, time and a drug
 * flag, all as strings, along with its settlement line entries, and copies them through an Android
 * Parcel. The seven strings are written and read in one fixed order, followed by the detail list,
 * so the two methods must change together.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.SettleInfo;

import java.util.List;

public class GetUnsettledOrderDetailRespInfo implements Parcelable {

    public String order_no;
    public String dept_name;
    public String doctor_name;
    public String name;
    public String order_amount;
    public String order_time;
    /**
     * Kept as a string, not a boolean, so whatever text it holds passes through the parcel
     * unchanged.
     */
    public String isDrug;
    public List<SettleInfo> detail;

    public GetUnsettledOrderDetailRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.order_no);
        dest.writeString(this.dept_name);
        dest.writeString(this.doctor_name);
        dest.writeString(this.name);
        dest.writeString(this.order_amount);
        dest.writeString(this.order_time);
        dest.writeString(this.isDrug);
        dest.writeTypedList(this.detail);
    }

    protected GetUnsettledOrderDetailRespInfo(Parcel in) {
        this.order_no = in.readString();
        this.dept_name = in.readString();
        this.doctor_name = in.readString();
        this.name = in.readString();
        this.order_amount = in.readString();
        this.order_time = in.readString();
        this.isDrug = in.readString();
        this.detail = in.createTypedArrayList(SettleInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetUnsettledOrderDetailRespInfo> CREATOR = new Parcelable.Creator<GetUnsettledOrderDetailRespInfo>() {
        @Override
        public GetUnsettledOrderDetailRespInfo createFromParcel(Parcel source) {
            return new GetUnsettledOrderDetailRespInfo(source);
        }

        @Override
        public GetUnsettledOrderDetailRespInfo[] newArray(int size) {
            return new GetUnsettledOrderDetailRespInfo[size];
        }
    };
}
