/*
 * Holds a department query made of a home-page flag and a department id, and parcels them as one
 * byte and one int.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryDepartmentReqInfo implements Parcelable {
    //    是否为首页
    public boolean IsHomePage;
    //    科室Id
    public int DeptId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag goes out as byte 1 for true and 0 for false. The reader treats any non-zero
        // byte as true.
        dest.writeByte(this.IsHomePage ? (byte) 1 : (byte) 0);
        dest.writeInt(this.DeptId);
    }

    public QueryDepartmentReqInfo() {
    }

    protected QueryDepartmentReqInfo(Parcel in) {
        this.IsHomePage = in.readByte() != 0;
        // DeptId is a primitive int, so an id that was never set reads back as 0.
        this.DeptId = in.readInt();
    }

    public static final Parcelable.Creator<QueryDepartmentReqInfo> CREATOR = new Parcelable.Creator<QueryDepartmentReqInfo>() {
        @Override
        public QueryDepartmentReqInfo createFromParcel(Parcel source) {
            return new QueryDepartmentReqInfo(source);
        }

        @Override
        public QueryDepartmentReqInfo[] newArray(int size) {
            return new QueryDepartmentReqInfo[size];
        }
    };
}
