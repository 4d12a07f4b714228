/*
 * Holds one page of time entries with its record and page counters, and parcels them for passing
 * between Android components. The write and read sides list the same four fields in the same
 * order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.TimeInfo;

import java.util.List;

public class GetTimeListRespInfo implements Parcelable {

    public int totalRecords;
    public int totalPages;
    public int currentPage;
    public List<TimeInfo> items;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRecords);
        dest.writeInt(this.totalPages);
        dest.writeInt(this.currentPage);
        dest.writeTypedList(this.items);
    }

    public GetTimeListRespInfo() {
    }

    protected GetTimeListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        // Items are rebuilt through TimeInfo.CREATOR. A list written as null comes back null, so
        // check it before iterating.
        this.items = in.createTypedArrayList(TimeInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetTimeListRespInfo> CREATOR = new Parcelable.Creator<GetTimeListRespInfo>() {
        @Override
        public GetTimeListRespInfo createFromParcel(Parcel source) {
            return new GetTimeListRespInfo(source);
        }

        @Override
        public GetTimeListRespInfo[] newArray(int size) {
            return new GetTimeListRespInfo[size];
        }
    };
}
