/*
 * Wraps two ChartDataInfo values, one for user numbers and one for fees, and parcels each as a
 * nested Parcelable that is rebuilt through ChartDataInfo's class loader.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GetChartDataRespInfo implements Parcelable {

    public ChartDataInfo userNumberChart;
    public ChartDataInfo feeChart;


    public GetChartDataRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // userNumberChart is written and read first and feeChart second; swapping the order on one
        // side only would swap the two charts on the receiving end.
        dest.writeParcelable(this.userNumberChart, flags);
        dest.writeParcelable(this.feeChart, flags);
    }

    protected GetChartDataRespInfo(Parcel in) {
        this.userNumberChart = in.readParcelable(ChartDataInfo.class.getClassLoader());
        this.feeChart = in.readParcelable(ChartDataInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<GetChartDataRespInfo> CREATOR = new Parcelable.Creator<GetChartDataRespInfo>() {
        @Override
        public GetChartDataRespInfo createFromParcel(Parcel source) {
            return new GetChartDataRespInfo(source);
        }

        @Override
        public GetChartDataRespInfo[] newArray(int size) {
            return new GetChartDataRespInfo[size];
        }
    };
}
