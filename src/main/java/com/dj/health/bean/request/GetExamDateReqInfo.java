/*
 * Query for bookable exam dates, holding a date range, a schedule date and scope, a hospital code
 * and a request id, all as strings. The six fields are parcelled in the order they are declared,
 * with endDate before startDate, and read back in that same order. CREATOR sits at the end of the
 * class, but Android finds it by name, so its position does not matter.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查看可约日期
 *
 */
public class GetExamDateReqInfo implements Parcelable {
    public String endDate;//结束时间
    public String startDate;//开始时间
    public String scheduleDate;//预约日期
    /**
     * Only the text is stored; nothing here maps scope codes to day counts or checks that they
     * fall between 1 and 5.
     */
    public String scheduleScope;//预约范围 1-3天，2-4天，3-5天,4-一周，5-月度
    public String hospitalCode;//医院ID
    public String requestId;//请求ID

    public GetExamDateReqInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.endDate);
        dest.writeString(this.startDate);
        dest.writeString(this.scheduleDate);
        dest.writeString(this.scheduleScope);
        dest.writeString(this.hospitalCode);
        dest.writeString(this.requestId);
    }

    /**
     * Reads endDate first because writeToParcel writes it first. Swapping it with startDate on one
     * side only would silently exchange the two dates.
     */
    protected GetExamDateReqInfo(Parcel in) {
        this.endDate = in.readString();
        this.startDate = in.readString();
        this.scheduleDate = in.readString();
        this.scheduleScope = in.readString();
        this.hospitalCode = in.readString();
        this.requestId = in.readString();
    }

    public static final Creator<GetExamDateReqInfo> CREATOR = new Creator<GetExamDateReqInfo>() {
        @Override
        public GetExamDateReqInfo createFromParcel(Parcel source) {
            return new GetExamDateReqInfo(source);
        }

        @Override
        public GetExamDateReqInfo[] newArray(int size) {
            return new GetExamDateReqInfo[size];
        }
    };
}
