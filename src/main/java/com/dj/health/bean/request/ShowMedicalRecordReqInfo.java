/*
 * Request that asks for one medical record by its id, parcelled as a single long.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ShowMedicalRecordReqInfo implements Parcelable {
    public long Id;                 /* 病历Id */
    public ShowMedicalRecordReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Id is written with writeLong and must be read with readLong. Reading it as an int would
        // take only four of its eight bytes and misalign anything after it.
        dest.writeLong(this.Id);
    }

    protected ShowMedicalRecordReqInfo(Parcel in) {
        this.Id = in.readLong();
    }

    public static final Creator<ShowMedicalRecordReqInfo> CREATOR = new Creator<ShowMedicalRecordReqInfo>() {
        @Override
        public ShowMedicalRecordReqInfo createFromParcel(Parcel source) {
            return new ShowMedicalRecordReqInfo(source);
        }

        @Override
        public ShowMedicalRecordReqInfo[] newArray(int size) {
            return new ShowMedicalRecordReqInfo[size];
        }
    };
}
