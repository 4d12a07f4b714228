/*
 * Paged query for a doctor's patient list. It adds a follow-up type, an im_type, and a start and
 * end time to the base page fields. The base class writes its fields first, then these four
 * strings in the order they are declared, and the Parcel constructor reads them back in the same
 * way.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取我的患者列表参数
 *
 */
public class GetDoctorPatientRepInfo extends BasePageReqInfo implements Parcelable {
    /**
     * Held as a String, so the 0 or 1 values travel as text and nothing here rejects any other
     * value.
     */
    public String type;//(0:待随访，1：已随访)
    public String im_type;
    public String start_time;
    public String end_time;


    public static final Creator<GetDoctorPatientRepInfo> CREATOR = new Creator<GetDoctorPatientRepInfo>() {
        @Override
        public GetDoctorPatientRepInfo createFromParcel(Parcel source) {
            return new GetDoctorPatientRepInfo(source);
        }

        @Override
        public GetDoctorPatientRepInfo[] newArray(int size) {
            return new GetDoctorPatientRepInfo[size];
        }
    };

    public GetDoctorPatientRepInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
        dest.writeString(this.im_type);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * super(in) must run first because writeToParcel wrote the base fields before type; reading
     * type first would take a base-field value instead.
     */
    protected GetDoctorPatientRepInfo(Parcel in) {
        super(in);
        this.type = in.readString();
        this.im_type = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
    }

}
