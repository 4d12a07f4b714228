/*
 * Bundles a PatientInfo, a ReservationInfo and a MedicalRecordInfo and parcels each with
 * writeParcelable, so any of the three may be null and still round-trip as null. The Parcel
 * constructor reads them back in the same order using each class's loader. Swapping the order on
 * one side would put objects into fields of the wrong type.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 挂了号后病例的基本信息
 */
public class ShowMedicalRecordRespInfo implements Parcelable {
    /**
     * 患者信息
     */
    public PatientInfo patient;
    /**
     * 预约信息
     */
    public ReservationInfo reservation;
    /**
     * 病例详情
     */
    public MedicalRecordInfo medicalRecord;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.patient, flags);
        dest.writeParcelable(this.reservation, flags);
        dest.writeParcelable(this.medicalRecord, flags);
    }

    /**
     * Leaves all three parts null until the caller assigns them.
     */
    public ShowMedicalRecordRespInfo() {
    }

    protected ShowMedicalRecordRespInfo(Parcel in) {
        this.patient = in.readParcelable(PatientInfo.class.getClassLoader());
        this.reservation = in.readParcelable(ReservationInfo.class.getClassLoader());
        this.medicalRecord = in.readParcelable(MedicalRecordInfo.class.getClassLoader());
    }

    public static final Creator<ShowMedicalRecordRespInfo> CREATOR = new Creator<ShowMedicalRecordRespInfo>() {
        @Override
        public ShowMedicalRecordRespInfo createFromParcel(Parcel source) {
            return new ShowMedicalRecordRespInfo(source);
        }

        @Override
        public ShowMedicalRecordRespInfo[] newArray(int size) {
            return new ShowMedicalRecordRespInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
