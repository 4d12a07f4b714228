/*
 * Holds one page of ReservationInfo items with the paging counters totalRecords, totalPages and
 * currentPage. It parcels them as three ints followed by a typed list.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.ReservationInfo;

import java.util.List;

public class GetReservationListRespInfo implements Parcelable {
    public int totalRecords;
    public int totalPages;
    public int currentPage;
    public List<ReservationInfo> items;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRecords);
        dest.writeInt(this.totalPages);
        dest.writeInt(this.currentPage);
        dest.writeTypedList(this.items);
    }

    public GetReservationListRespInfo() {
    }

    /**
     * Mirrors writeToParcel: three readInt calls in the written order, then createTypedArrayList
     * with ReservationInfo.CREATOR to rebuild each item. A null list comes back as null.
     */
    protected GetReservationListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        this.items = in.createTypedArrayList(ReservationInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<GetReservationListRespInfo> CREATOR = new Parcelable.Creator<GetReservationListRespInfo>() {
        @Override
        public GetReservationListRespInfo createFromParcel(Parcel source) {
            return new GetReservationListRespInfo(source);
        }

        @Override
        public GetReservationListRespInfo[] newArray(int size) {
            return new GetReservationListRespInfo[size];
        }
    };
}
