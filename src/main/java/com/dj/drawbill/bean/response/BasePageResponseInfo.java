/*
 * Holds paging counters for a list response and moves them through an Android Parcel as three ints
 * in a fixed order; subclasses extend it by writing their own fields after these.
 */
package com.dj.drawbill.bean.response;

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
