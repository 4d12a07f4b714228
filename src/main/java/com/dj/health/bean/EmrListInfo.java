/*
 * Holds one medical-record entry as strings: patient identity, the treating doctor and department,
 * the treatment time, signature and stamp image references, and a record number. It crosses
 * component boundaries through a Parcel, where writeToParcel and the protected constructor walk
 * all 13 fields in one shared order and CREATOR rebuilds instances.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EmrListInfo implements Parcelable {

    public String name;
    public String sex;
    public String pid;
    /**
     * Kept as display text, so ages cannot be compared numerically without parsing.
     */
    public String ageDesc;
    public String doctorId;
    public String doctorName;
    public String deptCode;
    public String deptName;
    public String treatTime;
    public String doctorSignUrl;
    public String stampUrl;
    public String doctorSignPhoto;
    public String recordNo;

    /**
     * The writing order is the contract with the constructor below; a mismatch shifts every later
     * field without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.pid);
        dest.writeString(this.ageDesc);
        dest.writeString(this.doctorId);
        dest.writeString(this.doctorName);
        dest.writeString(this.deptCode);
        dest.writeString(this.deptName);
        dest.writeString(this.treatTime);
        dest.writeString(this.doctorSignUrl);
        dest.writeString(this.stampUrl);
        dest.writeString(this.doctorSignPhoto);
        dest.writeString(this.recordNo);
    }

    public EmrListInfo() {
    }

    protected EmrListInfo(Parcel in) {
        this.name = in.readString();
        this.sex = in.readString();
        this.pid = in.readString();
        this.ageDesc = in.readString();
        this.doctorId = in.readString();
        this.doctorName = in.readString();
        this.deptCode = in.readString();
        this.deptName = in.readString();
        this.treatTime = in.readString();
        this.doctorSignUrl = in.readString();
        this.stampUrl = in.readString();
        this.doctorSignPhoto = in.readString();
        this.recordNo = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The bare Creator name resolves to Parcelable.Creator because the class implements Parcelable
     * and so inherits its nested interface.
     */
    public static final Creator<EmrListInfo> CREATOR = new Creator<EmrListInfo>() {
        @Override
        public EmrListInfo createFromParcel(Parcel source) {
            return new EmrListInfo(source);
        }

        @Override
        public EmrListInfo[] newArray(int size) {
            return new EmrListInfo[size];
        }
    };
}
