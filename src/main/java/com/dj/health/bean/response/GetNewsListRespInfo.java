/*
 * Holds one page of NewsInfo items together with its paging counters and parcels them. The three
 * ints are written first and the item list last, and the Parcel constructor reads them back in
 * that order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.NewsInfo;

import java.util.List;

public class GetNewsListRespInfo implements Parcelable{
    public int totalRecords;
    public int totalPages;
    public int currentPage;
    public List<NewsInfo> items;

    public GetNewsListRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The counters are copied as plain ints in the order totalRecords, totalPages,
        // currentPage. Swapping two writes would swap their values on the reading side.
        dest.writeInt(this.totalRecords);
        dest.writeInt(this.totalPages);
        dest.writeInt(this.currentPage);
        dest.writeTypedList(this.items);
    }

    protected GetNewsListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        this.items = in.createTypedArrayList(NewsInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetNewsListRespInfo> CREATOR = new Parcelable.Creator<GetNewsListRespInfo>() {
        @Override
        public GetNewsListRespInfo createFromParcel(Parcel source) {
            return new GetNewsListRespInfo(source);
        }

        @Override
        public GetNewsListRespInfo[] newArray(int size) {
            return new GetNewsListRespInfo[size];
        }
    };
}
