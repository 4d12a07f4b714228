/*
 * Request for IM data about one user, wrapping a single user id string that is parcelled on its
 * own.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetImRequestInfo implements Parcelable {
    public String userId;//用户id

    /**
     * Android finds this CREATOR by name to rebuild instances; createFromParcel hands the parcel
     * to the protected constructor, which reads the id back.
     */
    public static final Creator<GetImRequestInfo> CREATOR = new Creator<GetImRequestInfo>() {
        @Override
        public GetImRequestInfo createFromParcel(Parcel source) {
            return new GetImRequestInfo(source);
        }

        @Override
        public GetImRequestInfo[] newArray(int size) {
            return new GetImRequestInfo[size];
        }
    };

    public GetImRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.userId);
    }

    protected GetImRequestInfo(Parcel in) {
        this.userId = in.readString();
    }
}
