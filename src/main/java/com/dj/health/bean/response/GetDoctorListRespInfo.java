/*
 * Holds one page of doctor results: paging counts plus a list of DoctorInfo, parcelled as three
 * ints followed by a typed list. The Parcel constructor mirrors that order, and CREATOR routes
 * unparcelling through it. The paging fields are declared here rather than inherited, in the same
 * order as the shared base class.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.DoctorInfo;

import java.util.List;

/**
 * totalRecords : 0
 * totalPages : 0
 * currentPage : 0
 * items : [{"id":0,"orgId":0,"tags":"string","jobtitleCode":"string","caterlog":"string","imId":"string","name":"string","deptName":"string","jobtitleName":"string","image":"string","detail":"string","order":0,"score":"string","tel":"string"}]
 */

public class GetDoctorListRespInfo implements Parcelable {


    /**
     * totalRecords : 0
     * totalPages : 0
     * currentPage : 0
     * items : [{"id":0,"orgId":0,"tags":"string","jobtitleCode":"string","caterlog":"string","imId":"string","name":"string","deptName":"string","jobtitleName":"string","image":"string","detail":"string","order":0,"score":"string","tel":"string"}]
     */

    public int totalRecords;
    public int totalPages;
    public int currentPage;
    /**
     * Can be null after the no-arg constructor, and also after unparcelling when a null list was
     * written.
     */
    public List<DoctorInfo> items;


    public GetDoctorListRespInfo() {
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
        // A typed list writes the elements' contents without their class, so the reader must use
        // DoctorInfo.CREATOR, as the Parcel constructor does.
        dest.writeTypedList(this.items);
    }

    /**
     * Reads totalRecords, totalPages and currentPage, then the list; any change to writeToParcel's
     * order has to be made here too.
     */
    protected GetDoctorListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        this.items = in.createTypedArrayList(DoctorInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetDoctorListRespInfo> CREATOR = new Parcelable.Creator<GetDoctorListRespInfo>() {
        @Override
        public GetDoctorListRespInfo createFromParcel(Parcel source) {
            return new GetDoctorListRespInfo(source);
        }

        @Override
        public GetDoctorListRespInfo[] newArray(int size) {
            return new GetDoctorListRespInfo[size];
        }
    };
}
