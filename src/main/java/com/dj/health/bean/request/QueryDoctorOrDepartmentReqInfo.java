/*
 * Wraps one search keyword for a doctor or department lookup and passes it through a Parcel as a
 * single string.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class QueryDoctorOrDepartmentReqInfo implements Parcelable {
    public QueryDoctorOrDepartmentReqInfo(){

    }

    //    查询关键字
    public String keyword ;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The keyword is the only value parcelled. A null keyword is written as null and read back
        // as null by the Parcel constructor.
        dest.writeString(this.keyword);
    }

    protected QueryDoctorOrDepartmentReqInfo(Parcel in) {
        this.keyword = in.readString();
    }

    public static final Parcelable.Creator<QueryDoctorOrDepartmentReqInfo> CREATOR = new Parcelable.Creator<QueryDoctorOrDepartmentReqInfo>() {
        @Override
        public QueryDoctorOrDepartmentReqInfo createFromParcel(Parcel source) {
            return new QueryDoctorOrDepartmentReqInfo(source);
        }

        @Override
        public QueryDoctorOrDepartmentReqInfo[] newArray(int size) {
            return new QueryDoctorOrDepartmentReqInfo[size];
        }
    };
}
