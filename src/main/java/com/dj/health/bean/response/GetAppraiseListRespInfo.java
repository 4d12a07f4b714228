package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * totalRecords : 0
 * totalPages : 0
 * currentPage : 0
 * items : [{"id":0,"reservationId":0,"reservationTime":"string","queueNo":"string","patientId":0,"patientName":"string","patientSex":"string","patientAge":"string","patientAvatarUrl":"string","doctorId":0,"doctorName":"string","deptId":0,"deptName":"string","jobTitleId":"string","jobTitle":"string","doctorAvatarUrl":"string","shiftTypeId":0,"shiftType":"string","imType":"string","totalScore":"string","subjective":"string","status":"string","comment":"string","creationTime":"string","creatorUser":"string","commentTag":[{"key":"string","value":"string"}]}]
 */

public class GetAppraiseListRespInfo extends BasePageResponseInfo {

    /**
     * id : 0
     * reservationId : 0
     * reservationTime : string
     * queueNo : string
     * patientId : 0
     * patientName : string
     * patientSex : string
     * patientAge : string
     * patientAvatarUrl : string
     * doctorId : 0
     * doctorName : string
     * deptId : 0
     * deptName : string
     * jobTitleId : string
     * jobTitle : string
     * doctorAvatarUrl : string
     * shiftTypeId : 0
     * shiftType : string
     * imType : string
     * totalScore : string
     * subjective : string
     * status : string
     * comment : string
     * creationTime : string
     * creatorUser : string
     * commentTag : [{"key":"string","value":"string"}]
     */


    public List<AppraiseInfo> items;


    public GetAppraiseListRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The paging ints must go first because the Parcel constructor calls super(in) before
        // reading items. Reordering either side breaks the layout.
        super.writeToParcel(dest, flags);
        // Elements are written without class names, so the reader must use AppraiseInfo.CREATOR. A
        // null list reads back as null.
        dest.writeTypedList(this.items);
    }

    /**
     * Layout is totalRecords, totalPages and currentPage from the base class, then the typed list
     * of AppraiseInfo.
     */
    protected GetAppraiseListRespInfo(Parcel in) {
        super(in);
        this.items = in.createTypedArrayList(AppraiseInfo.CREATOR);
    }

    /**
     * Creator for this concrete type. createFromParcel reads the base paging fields first through
     * super(in).
     */
    public static final Parcelable.Creator<GetAppraiseListRespInfo> CREATOR = new Parcelable.Creator<GetAppraiseListRespInfo>() {
        @Override
        public GetAppraiseListRespInfo createFromParcel(Parcel source) {
            return new GetAppraiseListRespInfo(source);
        }

        @Override
        public GetAppraiseListRespInfo[] newArray(int size) {
            return new GetAppraiseListRespInfo[size];
        }
    };
}
