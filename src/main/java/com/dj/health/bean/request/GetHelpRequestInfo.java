/*
 * Request for help content of a given type, carrying a single string that is parcelled and read
 * back unchanged.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取帮助信息
 */
public class GetHelpRequestInfo implements Parcelable {
    /**
     * Any string is accepted; the h and p codes are not checked here, so an unknown type is passed
     * through as it is.
     */
    public String type;//消息类型 h问诊 p处方

    public static final Creator<GetHelpRequestInfo> CREATOR = new Creator<GetHelpRequestInfo>() {
        @Override
        public GetHelpRequestInfo createFromParcel(Parcel source) {
            return new GetHelpRequestInfo(source);
        }

        @Override
        public GetHelpRequestInfo[] newArray(int size) {
            return new GetHelpRequestInfo[size];
        }
    };

    public GetHelpRequestInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
    }

    protected GetHelpRequestInfo(Parcel in) {
        this.type = in.readString();
    }
}
