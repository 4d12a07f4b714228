/*
 * Holds one page of special-tag results, meaning record and page counters plus the tag items, and
 * flattens it into an Android Parcel so it can be passed between components. writeToParcel and the
 * Parcel constructor must keep the same field order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.SpecialTagInfo;

import java.util.List;

public class GetSpecialTagListRespInfo implements Parcelable {



    public int totalRecords;
    public int totalPages;
    public int currentPage;
    public List<SpecialTagInfo> items;

    public GetSpecialTagListRespInfo() {
    }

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

    protected GetSpecialTagListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        this.items = in.createTypedArrayList(SpecialTagInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetSpecialTagListRespInfo> CREATOR = new Parcelable.Creator<GetSpecialTagListRespInfo>() {
        @Override
        public GetSpecialTagListRespInfo createFromParcel(Parcel source) {
            return new GetSpecialTagListRespInfo(source);
        }

        @Override
        public GetSpecialTagListRespInfo[] newArray(int size) {
            return new GetSpecialTagListRespInfo[size];
        }
    };
}
