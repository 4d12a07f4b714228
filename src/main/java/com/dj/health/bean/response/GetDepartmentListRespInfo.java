/*
 * Holds one page of department results, with paging counts and a list of DepartmentInfo, and
 * passes it between components as a Parcelable. writeToParcel emits totalRecords, totalPages and
 * currentPage, then the typed list. The Parcel constructor reads them back in the same order, and
 * CREATOR exposes that constructor to the framework.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.DepartmentInfo;

import java.util.List;

/**
 * totalRecords :  0
 * totalPages : 0
 * currentPage : 0
 * items : [{"id":"34e8cd96-3043-753b-1319-39fe2c49d2a5","code":"DC9321141","name":"护理二科","tags":null,"image":null,"parentId":"68230f95-a8c6-2e29-8a31-39fd6e2532b2","level":2}]
 */
public class GetDepartmentListRespInfo implements Parcelable {
    public int totalRecords;
    public int totalPages;
    public int currentPage;
    /**
     * A null list is written as a null marker and read back as null, so callers can receive null
     * here after unparcelling.
     */
    public List<DepartmentInfo> items;


    public GetDepartmentListRespInfo() {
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
     * Must keep the same order as writeToParcel: three ints, then the list built with
     * DepartmentInfo.CREATOR.
     */
    protected GetDepartmentListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        this.items = in.createTypedArrayList(DepartmentInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetDepartmentListRespInfo> CREATOR = new Parcelable.Creator<GetDepartmentListRespInfo>() {
        @Override
        public GetDepartmentListRespInfo createFromParcel(Parcel source) {
            return new GetDepartmentListRespInfo(source);
        }

        @Override
        public GetDepartmentListRespInfo[] newArray(int size) {
            return new GetDepartmentListRespInfo[size];
        }
    };
}
