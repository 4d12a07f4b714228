/*
 * Wraps a jpushId string so it can be passed inside a Parcel; one value is written and the same
 * one value is read back.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取jpushId
 *
 */
public class GetJpushRequestInfo implements Parcelable{
    public String jpushId;


    public static final Creator<GetJpushRequestInfo> CREATOR = new Creator<GetJpushRequestInfo>() {
        @Override
        public GetJpushRequestInfo createFromParcel(Parcel source) {
            return new GetJpushRequestInfo(source);
        }

        @Override
        public GetJpushRequestInfo[] newArray(int size) {
            return new GetJpushRequestInfo[size];
        }
    };

    public GetJpushRequestInfo() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // Only jpushId is written, so the Parcel constructor must read exactly one string; a null
        // id is written and read back as null.
        dest.writeString(this.jpushId);
    }

    protected GetJpushRequestInfo(Parcel in) {

        this.jpushId = in.readString();
    }
}
