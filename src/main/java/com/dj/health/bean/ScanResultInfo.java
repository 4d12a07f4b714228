/*
 * Holds the result of a scan as three strings (doctor id, doctor code and type) and passes them
 * between components as a Parcelable.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描结果
 */
public class ScanResultInfo implements Parcelable {
    public String doctor_id;
    public String doctor_code;
    public String type;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.doctor_id);
        dest.writeString(this.doctor_code);
        dest.writeString(this.type);
    }

    public ScanResultInfo() {
    }

    protected ScanResultInfo(Parcel in) {
        // Reads the strings in the same order writeToParcel writes them: doctor_id, doctor_code,
        // type.
        this.doctor_id = in.readString();
        this.doctor_code = in.readString();
        this.type = in.readString();
    }

    /**
     * Used by Android to rebuild single objects and arrays from a Parcel.
     */
    public static final Creator<ScanResultInfo> CREATOR = new Creator<ScanResultInfo>() {
        @Override
        public ScanResultInfo createFromParcel(Parcel source) {
            return new ScanResultInfo(source);
        }

        @Override
        public ScanResultInfo[] newArray(int size) {
            return new ScanResultInfo[size];
        }
    };
}
