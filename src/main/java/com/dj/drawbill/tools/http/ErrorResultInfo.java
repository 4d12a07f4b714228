/*
 * Parcelable holder for a single ErrorInfo, so an error result can be written to a Parcel and
 * rebuilt from one.
 */
package com.dj.drawbill.tools.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 错误信息返回
 */
public class ErrorResultInfo implements Parcelable {

    public ErrorInfo error;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the only field. The Parcel constructor must read it back in the same order, using
        // ErrorInfo's class loader so the nested Parcelable can be instantiated.
        dest.writeParcelable(this.error, flags);
    }

    public ErrorResultInfo() {
    }

    protected ErrorResultInfo(Parcel in) {
        this.error = in.readParcelable(ErrorInfo.class.getClassLoader());
    }

    public static final Creator<ErrorResultInfo> CREATOR = new Creator<ErrorResultInfo>() {
        @Override
        public ErrorResultInfo createFromParcel(Parcel source) {
            return new ErrorResultInfo(source);
        }

        @Override
        public ErrorResultInfo[] newArray(int size) {
            return new ErrorResultInfo[size];
        }
    };



}
