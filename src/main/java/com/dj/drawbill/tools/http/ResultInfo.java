/*
 * Holds one network response (target URL, success flag, error details, an unauthorized flag and a
 * typed payload) and implements Parcelable so it can be carried in an Intent or Bundle.
 * writeToParcel and the protected constructor must agree field for field.
 */
package com.dj.drawbill.tools.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 网络请求结果
 */
public class ResultInfo<T> implements Parcelable {
    public String targetUrl;
    public boolean success;
    public ErrorInfo error;
    public boolean unAuthorizedRequest;
    public T result;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Each boolean travels as one
     * byte, and any nonzero byte reads back as true.
     */
    protected ResultInfo(Parcel in) {
        targetUrl = in.readString();
        success = in.readByte() != 0;
        error = in.readParcelable(ErrorInfo.class.getClassLoader());
        unAuthorizedRequest = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetUrl);
        dest.writeByte((byte) (success ? 1 : 0));
        dest.writeParcelable(error, flags);
        dest.writeByte((byte) (unAuthorizedRequest ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ResultInfo> CREATOR = new Parcelable.Creator<ResultInfo>() {
        @Override
        public ResultInfo createFromParcel(Parcel in) {
            return new ResultInfo(in);
        }

        @Override
        public ResultInfo[] newArray(int size) {
            return new ResultInfo[size];
        }
    };
}
