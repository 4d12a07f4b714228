/*
 * Paged query for a doctor list, carrying flags, ids, a time range, sort settings and filters on
 * top of the base page fields from BasePageReqInfo. writeToParcel and the Parcel constructor go
 * through the same sequence: base fields, three booleans, five strings, one int, then five
 * strings. A new field has to be added at the same position on both sides, or every later value
 * lands in the wrong field.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取医生列表参数
 *
 */
public class GetDoctorListReqInfo extends BasePageReqInfo implements Parcelable {
    public boolean home_page;
    public boolean show_doctor;
    public boolean show_diseases;
    public String doctor_id;
    public String dept_id;
    public String job_title_id;
    public String start_time;
    public String end_time;
    public int profile;
    public String order;
    public String sort;
    /**
     * With the no-arg constructor this defaults to an empty string rather than null. A parcel
     * round trip keeps whatever was written, so a null set before writing comes back as null.
     */
    public String consult_type = "";
    public String disease_keyword = "";
    public String im_type;
    public static final Creator<GetDoctorListReqInfo> CREATOR = new Creator<GetDoctorListReqInfo>() {
        @Override
        public GetDoctorListReqInfo createFromParcel(Parcel source) {
            return new GetDoctorListReqInfo(source);
        }

        @Override
        public GetDoctorListReqInfo[] newArray(int size) {
            return new GetDoctorListReqInfo[size];
        }
    };

    public GetDoctorListReqInfo() {
    }

    protected GetDoctorListReqInfo(Parcel in) {
        super(in);
        // Each boolean comes back from a byte, and any nonzero value means true. This matches the
        // 1 or 0 that writeToParcel writes.
        this.home_page = in.readByte() != 0;
        this.show_doctor = in.readByte() != 0;
        this.show_diseases = in.readByte() != 0;
        this.doctor_id = in.readString();
        this.dept_id = in.readString();
        this.job_title_id = in.readString();
        this.start_time = in.readString();
        this.end_time = in.readString();
        // profile is written with writeInt, so it must be read with readInt at exactly this
        // position, between end_time and order.
        this.profile = in.readInt();
        this.order = in.readString();
        this.sort = in.readString();
        this.consult_type = in.readString();
        this.disease_keyword = in.readString();
        this.im_type = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Each flag is stored as byte 1 for true or 0 for false, to match the != 0 checks in the
        // Parcel constructor.
        dest.writeByte(this.home_page ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_doctor ? (byte) 1 : (byte) 0);
        dest.writeByte(this.show_diseases ? (byte) 1 : (byte) 0);
        dest.writeString(this.doctor_id);
        dest.writeString(this.dept_id);
        dest.writeString(this.job_title_id);
        dest.writeString(this.start_time);
        dest.writeString(this.end_time);
        dest.writeInt(this.profile);
        dest.writeString(this.order);
        dest.writeString(this.sort);
        dest.writeString(this.consult_type);
        dest.writeString(this.disease_keyword);
        dest.writeString(this.im_type);
    }
    @Override
    public int describeContents() {
        return 0;
    }
}
