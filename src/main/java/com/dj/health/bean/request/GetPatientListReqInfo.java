/*
 * Holds a patient list query made of a keyword and a type, and copies both strings into and out of
 * a Parcel, Keyword first and Type second.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetPatientListReqInfo implements Parcelable {
    //    关键字
    public String Keyword;
    //    类型
    public String  Type;
    public GetPatientListReqInfo (){

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Null strings survive the round trip, since Parcel.writeString accepts null and
        // readString returns it.
        dest.writeString(this.Keyword);
        dest.writeString(this.Type);
    }

    protected GetPatientListReqInfo(Parcel in) {
        this.Keyword = in.readString();
        this.Type = in.readString();
    }

    public static final Parcelable.Creator<GetPatientListReqInfo> CREATOR = new Parcelable.Creator<GetPatientListReqInfo>() {
        @Override
        public GetPatientListReqInfo createFromParcel(Parcel source) {
            return new GetPatientListReqInfo(source);
        }

        @Override
        public GetPatientListReqInfo[] newArray(int size) {
            return new GetPatientListReqInfo[size];
        }
    };
}
