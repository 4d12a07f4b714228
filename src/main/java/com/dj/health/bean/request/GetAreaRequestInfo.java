/*
 * Parameters for fetching an area list: a parent value and a level, both kept as strings and
 * parcelled in the order parent, then level.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取城市列表参数
 *
 */
public class GetAreaRequestInfo implements Parcelable {
    public String parent;
    public String level;

    public static final Creator<GetAreaRequestInfo> CREATOR = new Creator<GetAreaRequestInfo>() {
        @Override
        public GetAreaRequestInfo createFromParcel(Parcel source) {
            return new GetAreaRequestInfo(source);
        }

        @Override
        public GetAreaRequestInfo[] newArray(int size) {
            return new GetAreaRequestInfo[size];
        }
    };

    public GetAreaRequestInfo() {
    }

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors that would need
     * special handling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.parent);
        dest.writeString(this.level);
    }


    protected GetAreaRequestInfo(Parcel in) {
        this.parent = in.readString();
        this.level = in.readString();
    }

}
