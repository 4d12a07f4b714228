/*
 * Carries one page of bills with its paging counters and copies them into and out of an Android
 * Parcel. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * and CREATOR is what lets the framework rebuild an instance from a Parcel.
 */
package com.dj.drawbill.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.drawbill.bean.BillBean;

import java.util.List;

public class GetBillListRespInfo implements Parcelable {

    public int totalRecords;
    public int totalPages;
    public int currentPage;
    public List<BillBean> items;

    public GetBillListRespInfo() {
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

    protected GetBillListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        this.items = in.createTypedArrayList(BillBean.CREATOR);
    }

    public static final Parcelable.Creator<GetBillListRespInfo> CREATOR = new Parcelable.Creator<GetBillListRespInfo>() {
        @Override
        public GetBillListRespInfo createFromParcel(Parcel source) {
            return new GetBillListRespInfo(source);
        }

        @Override
        public GetBillListRespInfo[] newArray(int size) {
            return new GetBillListRespInfo[size];
        }
    };
}
