/*
 * Holds one page of doctor-patient results: paging counts and a list of DoctorPatientInfo.
 * writeToParcel sends three ints and then a typed list, and the Parcel constructor reads them back
 * in that order through DoctorPatientInfo.CREATOR.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.DoctorPatientInfo;

import java.util.List;

/**
 * totalRecords : 0
 * totalPages : 0
 * currentPage : 0
 * items : []
 */

public class GetDoctorPatientListRespInfo implements Parcelable {


    /**
     * totalRecords : 0
     * totalPages : 0
     * currentPage : 0
     * items : []
     */

    public int totalRecords;
    public int totalPages;
    public int currentPage;
    /**
     * Null until assigned, and null again after unparcelling if a null list was written.
     */
    public List<DoctorPatientInfo> items;


    public GetDoctorPatientListRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.totalRecords);
        dest.writeInt(this.totalPages);
        dest.writeInt(this.currentPage);
        dest.writeTypedList(this.items);
    }

    /**
     * Mirrors writeToParcel exactly; the three ints must be consumed before the list, or the list
     * count would be read from a paging value.
     */
    protected GetDoctorPatientListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        this.items = in.createTypedArrayList(DoctorPatientInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetDoctorPatientListRespInfo> CREATOR = new Parcelable.Creator<GetDoctorPatientListRespInfo>() {
        @Override
        public GetDoctorPatientListRespInfo createFromParcel(Parcel source) {
            return new GetDoctorPatientListRespInfo(source);
        }

        @Override
        public GetDoctorPatientListRespInfo[] newArray(int size) {
            return new GetDoctorPatientListRespInfo[size];
        }
    };
}
