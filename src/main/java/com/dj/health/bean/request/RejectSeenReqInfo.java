/*
 * Carries a doctor's refusal of a reservation: the reservation id, a free-text reason, a list of
 * reason keys and a time. It parcels them in that order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *  拒绝接诊请求信息
 */
public class RejectSeenReqInfo implements Parcelable {
    //            拒绝接诊信息
//    预约号
    public int reservationId ;
    //    拒绝原因
    public String advice ;
    //    拒绝原因Key
    public List<String> rejectType ;
    //    医生拒绝接诊时间
    public String creationTime ;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reservationId);
        dest.writeString(this.advice);
        // writeStringList records the list size first, or -1 for a null list. A null rejectType
        // therefore reads back as null, and an empty one as an empty list.
        dest.writeStringList(this.rejectType);
        dest.writeString(this.creationTime);
    }

    public RejectSeenReqInfo() {
    }

    protected RejectSeenReqInfo(Parcel in) {
        this.reservationId = in.readInt();
        this.advice = in.readString();
        // createStringArrayList builds a new ArrayList sized from the recorded count.
        this.rejectType = in.createStringArrayList();
        this.creationTime = in.readString();
    }

    public static final Parcelable.Creator<RejectSeenReqInfo> CREATOR = new Parcelable.Creator<RejectSeenReqInfo>() {
        @Override
        public RejectSeenReqInfo createFromParcel(Parcel source) {
            return new RejectSeenReqInfo(source);
        }

        @Override
        public RejectSeenReqInfo[] newArray(int size) {
            return new RejectSeenReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
