/*
 * Bundles four nested objects (patient, reservation, medical record and a reject entry) so they
 * can be passed together through an Android Parcel. Each is written with writeParcelable, which
 * records its class name, and is read back in the same order with the matching class loader. A
 * null member is written as null and read back as null.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.request.RejectSeenReqInfo;

public class ShowMedicalRecordRespInfo implements Parcelable {
    public PatientInfo patient;
    public ReservationInfo reservation;
    public MedicalRecordInfo medicalRecord;
    /**
     * A request-package bean type carried inside this response.
     */
    public RejectSeenReqInfo reject;


    public ShowMedicalRecordRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.patient, flags);
        dest.writeParcelable(this.reservation, flags);
        dest.writeParcelable(this.medicalRecord, flags);
        dest.writeParcelable(this.reject, flags);
    }

    protected ShowMedicalRecordRespInfo(Parcel in) {
        this.patient = in.readParcelable(PatientInfo.class.getClassLoader());
        this.reservation = in.readParcelable(ReservationInfo.class.getClassLoader());
        this.medicalRecord = in.readParcelable(MedicalRecordInfo.class.getClassLoader());
        // Reading must follow the write order: patient, reservation, medicalRecord, reject.
        // Swapping two would put each object in the wrong field and fail with a type error.
        this.reject = in.readParcelable(RejectSeenReqInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<ShowMedicalRecordRespInfo> CREATOR = new Parcelable.Creator<ShowMedicalRecordRespInfo>() {
        @Override
        public ShowMedicalRecordRespInfo createFromParcel(Parcel source) {
            return new ShowMedicalRecordRespInfo(source);
        }

        @Override
        public ShowMedicalRecordRespInfo[] newArray(int size) {
            return new ShowMedicalRecordRespInfo[size];
        }
    };
}
