/*
 * Parameters for fetching chart data: a search time and a time type, both strings, parcelled in
 * the order searchTime, then timetype.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取图表数据
 */
public class GetChartsDataReqInfo implements Parcelable {
    public String searchTime;
    public String timetype;


    /**
     * Android uses this static CREATOR to rebuild instances; newArray supplies correctly typed
     * arrays when several of these are read at once.
     */
    public static final Creator<GetChartsDataReqInfo> CREATOR = new Creator<GetChartsDataReqInfo>() {
        @Override
        public GetChartsDataReqInfo createFromParcel(Parcel source) {
            return new GetChartsDataReqInfo(source);
        }

        @Override
        public GetChartsDataReqInfo[] newArray(int size) {
            return new GetChartsDataReqInfo[size];
        }
    };

    public GetChartsDataReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.searchTime);
        dest.writeString(this.timetype);
    }


    protected GetChartsDataReqInfo(Parcel in) {
        this.searchTime = in.readString();
        this.timetype = in.readString();
    }


}
