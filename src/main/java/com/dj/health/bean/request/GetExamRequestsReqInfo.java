/*
 * Query for exam requests by date range, patient id and id, parcelled as four strings in the order
 * endDate, startDate, patientId, id. Values are matched by position rather than by name, so
 * writeToParcel and the Parcel constructor must keep that order aligned.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取申请请求
 *
 */
public class GetExamRequestsReqInfo implements Parcelable  {
    public String endDate;
    public String startDate;
    public String patientId;
    public String id;


    public static final Creator<GetExamRequestsReqInfo> CREATOR = new Creator<GetExamRequestsReqInfo>() {
        @Override
        public GetExamRequestsReqInfo createFromParcel(Parcel source) {
            return new GetExamRequestsReqInfo(source);
        }

        @Override
        public GetExamRequestsReqInfo[] newArray(int size) {
            return new GetExamRequestsReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.endDate);
        dest.writeString(this.startDate);
        dest.writeString(this.patientId);
        dest.writeString(this.id);
    }

    public GetExamRequestsReqInfo() {
    }

    /**
     * A parcel built by writeToParcel gives back these four strings in this order; any field left
     * null on the writing side comes back null.
     */
    protected GetExamRequestsReqInfo(Parcel in) {
        this.endDate = in.readString();
        this.startDate = in.readString();
        this.patientId = in.readString();
        this.id = in.readString();
    }
}
