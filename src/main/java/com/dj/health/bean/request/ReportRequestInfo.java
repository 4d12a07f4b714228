/*
 * Holds a report query by report code, patient id, id and a start and end date, and extends
 * BasePageReqInfo. It parcels the base fields first, then these five strings.
 */
package com.dj.health.bean.request;

import android.os.Parcel;

public class ReportRequestInfo extends BasePageReqInfo {
    /**
     * An id with no label. In the Parcel it is the third of this class's strings, after
     * patient_id.
     */
    public String id;
    //    报告类型
    public String report_code ;
    //    患者ID
    public String patient_id ;
    //    开始时间
    public String start_date ;
    //    结束时间
    public String end_date ;

    public ReportRequestInfo(){

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base paging fields go first. The Parcel constructor calls super(in) before reading
        // report_code, patient_id, id, start_date and then end_date.
        super.writeToParcel(dest, flags);
        dest.writeString(this.report_code);
        dest.writeString(this.patient_id);
        dest.writeString(this.id);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
    }

    /**
     * The dates are read as plain strings, so whatever format the sender used passes through
     * unchanged.
     */
    protected ReportRequestInfo(Parcel in) {
        super(in);
        this.report_code = in.readString();
        this.patient_id = in.readString();
        this.id = in.readString();
        this.start_date = in.readString();
        this.end_date = in.readString();
    }

    public static final Creator<ReportRequestInfo> CREATOR = new Creator<ReportRequestInfo>() {
        @Override
        public ReportRequestInfo createFromParcel(Parcel source) {
            return new ReportRequestInfo(source);
        }

        @Override
        public ReportRequestInfo[] newArray(int size) {
            return new ReportRequestInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
