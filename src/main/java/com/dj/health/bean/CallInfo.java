/*
 * Describes one queue call entry (sort and queue numbers, name, call time, status, reservation id
 * and nested patient info) that moves between components as a Parcelable. Identity follows the
 * reservation id, so list lookups such as contains or indexOf match calls by reservation rather
 * than by instance.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class CallInfo implements Parcelable {

    public String sortNo;
    public String queueNo;
    public String name;
    public String callTime;
    public String status;
    public int reservationId;
    public DoctorPatientInfo patientInfo;

    @Override
    public boolean equals(Object obj) {
        // Any two CallInfo objects with the same reservationId are equal, for example both left at
        // 0.
        if(obj!=null && obj instanceof CallInfo){
            return ((CallInfo) obj).reservationId==this.reservationId;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // The reservation id itself serves as the hash, which matches equals.
        return reservationId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sortNo);
        dest.writeString(this.queueNo);
        dest.writeString(this.name);
        dest.writeString(this.callTime);
        dest.writeString(this.status);
        dest.writeInt(this.reservationId);
        dest.writeParcelable(this.patientInfo, flags);
    }

    public CallInfo() {
    }

    protected CallInfo(Parcel in) {
        this.sortNo = in.readString();
        this.queueNo = in.readString();
        this.name = in.readString();
        this.callTime = in.readString();
        this.status = in.readString();
        this.reservationId = in.readInt();
        // DoctorPatientInfo's class loader is passed so the nested Parcelable's class can be
        // resolved when it is read back.
        this.patientInfo = in.readParcelable(DoctorPatientInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<CallInfo> CREATOR = new Parcelable.Creator<CallInfo>() {
        @Override
        public CallInfo createFromParcel(Parcel source) {
            return new CallInfo(source);
        }

        @Override
        public CallInfo[] newArray(int size) {
            return new CallInfo[size];
        }
    };
}
