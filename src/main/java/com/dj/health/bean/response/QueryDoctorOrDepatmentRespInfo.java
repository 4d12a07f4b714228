/*
 * Holds the result of a search that can return both doctors and departments as two separate lists,
 * and parcels them for passing between Android components.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.DoctorInfo;

import java.util.List;

public class QueryDoctorOrDepatmentRespInfo implements Parcelable {

    public List<DoctorInfo> doctors;
    public List<BaseKeyVauleInfo> depts;

    public QueryDoctorOrDepatmentRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.doctors);
        dest.writeTypedList(this.depts);
    }

    protected QueryDoctorOrDepatmentRespInfo(Parcel in) {
        this.doctors = in.createTypedArrayList(DoctorInfo.CREATOR);
        this.depts = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
    }

    public static final Parcelable.Creator<QueryDoctorOrDepatmentRespInfo> CREATOR = new Parcelable.Creator<QueryDoctorOrDepatmentRespInfo>() {
        @Override
        public QueryDoctorOrDepatmentRespInfo createFromParcel(Parcel source) {
            return new QueryDoctorOrDepatmentRespInfo(source);
        }

        @Override
        public QueryDoctorOrDepatmentRespInfo[] newArray(int size) {
            return new QueryDoctorOrDepatmentRespInfo[size];
        }
    };
}
