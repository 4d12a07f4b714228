/*
 * Shared paging header of total records, total pages and current page. The shown subclasses call
 * super.writeToParcel and super(in) before touching their own fields, so these three ints lead
 * their parcel in this order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BasePageResponseInfo implements Parcelable {
    public int totalRecords;
    public int totalPages;
    public int currentPage;


    public BasePageResponseInfo() {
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
    }

    protected BasePageResponseInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
    }

}
