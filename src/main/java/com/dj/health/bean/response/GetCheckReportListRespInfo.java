/*
 * Holds one page of check-report list results: paging counts followed by a list of YearInfo
 * entries. It declares the three paging ints itself, in the same order as the shared paging base
 * class. writeToParcel emits the ints and then the typed list, and the Parcel constructor reads
 * them back in that order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.YearInfo;

import java.util.List;

/**
 * totalRecords : 0
 * totalPages : 0
 * currentPage : 0
 * items : [{"year":"string","reportedCount":0,"monthItems":[{"month":"string","reportedCount":0,"items":[{"reportCode":"string","examDoctorName":"string","reportId":0,"reportName":"string","creationTime":"string"}]}]}]
 */
public class GetCheckReportListRespInfo implements Parcelable {


    /**
     * totalRecords : 0
     * totalPages : 0
     * currentPage : 0
     * items : [{"year":"string","reportedCount":0,"monthItems":[{"month":"string","reportedCount":0,"items":[{"reportCode":"string","examDoctorName":"string","reportId":0,"reportName":"string","creationTime":"string"}]}]}]
     */


    public int totalRecords;
    public int totalPages;
    public int currentPage;
    /**
     * Rebuilt through YearInfo.CREATOR; a null list survives the round trip as null.
     */
    public List<YearInfo> items;


    public GetCheckReportListRespInfo() {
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
        // A typed list writes element contents only, so the read side depends on using the
        // matching CREATOR.
        dest.writeTypedList(this.items);
    }

    /**
     * Three ints first, then the list, mirroring writeToParcel; reordering either side corrupts
     * every following value.
     */
    protected GetCheckReportListRespInfo(Parcel in) {
        this.totalRecords = in.readInt();
        this.totalPages = in.readInt();
        this.currentPage = in.readInt();
        this.items = in.createTypedArrayList(YearInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetCheckReportListRespInfo> CREATOR = new Parcelable.Creator<GetCheckReportListRespInfo>() {
        @Override
        public GetCheckReportListRespInfo createFromParcel(Parcel source) {
            return new GetCheckReportListRespInfo(source);
        }

        @Override
        public GetCheckReportListRespInfo[] newArray(int size) {
            return new GetCheckReportListRespInfo[size];
        }
    };
}
