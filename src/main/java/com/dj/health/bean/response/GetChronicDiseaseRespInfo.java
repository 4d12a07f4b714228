/*
 * Holds one page of chronic-disease results. It inherits the paging ints from BasePageResponseInfo
 * and adds a list of ChronicDiseaseInfo entries. Parcelling hands the header to the superclass
 * first and then appends the list, so the layout is three ints followed by the typed list.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.ChronicDiseaseInfo;

import java.util.List;

/**
 * totalRecords : 0
 * totalPages : 0
 * currentPage : 0
 * items : [{"linkId":"string","isEnable":0,"status":"string","creationTime":"string","disease":"string","diseaseCode":"string","doctor":"string","doctorId":"string","dept":"string","deptId":"string","orgId":0,"orgName":"string"}]
 */

public class GetChronicDiseaseRespInfo extends BasePageResponseInfo {


    /**
     * linkId : string
     * isEnable : 0
     * status : string
     * creationTime : string
     * disease : string
     * diseaseCode : string
     * doctor : string
     * doctorId : string
     * dept : string
     * deptId : string
     * orgId : 0
     * orgName : string
     */

    public List<ChronicDiseaseInfo> items;


    public GetChronicDiseaseRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // super must run first here and in the Parcel constructor. Writing the list before the
        // header would make the reader take list bytes as paging ints.
        super.writeToParcel(dest, flags);
        dest.writeTypedList(this.items);
    }

    protected GetChronicDiseaseRespInfo(Parcel in) {
        // super(in) consumes the three paging ints and leaves the parcel positioned at the list,
        // which is read with ChronicDiseaseInfo.CREATOR.
        super(in);
        this.items = in.createTypedArrayList(ChronicDiseaseInfo.CREATOR);
    }

    public static final Parcelable.Creator<GetChronicDiseaseRespInfo> CREATOR = new Parcelable.Creator<GetChronicDiseaseRespInfo>() {
        @Override
        public GetChronicDiseaseRespInfo createFromParcel(Parcel source) {
            return new GetChronicDiseaseRespInfo(source);
        }

        @Override
        public GetChronicDiseaseRespInfo[] newArray(int size) {
            return new GetChronicDiseaseRespInfo[size];
        }
    };
}
