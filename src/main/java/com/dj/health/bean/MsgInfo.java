/*
 * Carries a call id, a reservation id, a concurrency stamp, and doctor and patient ids, names and
 * avatars. It implements both Parcelable and Serializable, so it can travel through a Parcel or
 * through Java serialization. Serialization covers only the instance fields; the static CREATOR is
 * not part of it. For parcelling, writeToParcel and the Parcel constructor follow one shared order
 * that differs from the declaration order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MsgInfo implements Parcelable, Serializable {

    /**
     * msgId : 00001
     * callId: 000001;
     * concurrencyStamp:213123;
     * reservationId : 000001
     */
    public long callId;
    public String msgId;
    public String concurrencyStamp;
    public String doctor;
    public String doctor_avatar;
    public String patient;
    public String patient_avatar;
    public String reservationId;
    public String doctor_name;
    public String patient_name;

    /**
     * Leaves callId at 0 and every string null.
     */
    public MsgInfo() {
    }

    /**
     * Every field except msgId has a getter and setter; msgId is reachable only through the public
     * field.
     */
    public long getCallId() {
        return callId;
    }

    public void setCallId(long callId) {
        this.callId = callId;
    }

    public String getConcurrencyStamp() {
        return concurrencyStamp;
    }

    public void setConcurrencyStamp(String concurrencyStamp) {
        this.concurrencyStamp = concurrencyStamp;
    }

    public String getReservationId() {
        return reservationId;
    }

    public void setReservationId(String reservationId) {
        this.reservationId = reservationId;
    }

    public String getDoctor_name() {
        return doctor_name;
    }

    public void setDoctor_name(String doctor_name) {
        this.doctor_name = doctor_name;
    }

    public String getPatient_name() {
        return patient_name;
    }

    public void setPatient_name(String patient_name) {
        this.patient_name = patient_name;
    }

    public String getDoctor() {
        return doctor;
    }

    public void setDoctor(String doctor) {
        this.doctor = doctor;
    }

    public String getDoctor_avatar() {
        return doctor_avatar;
    }

    public void setDoctor_avatar(String doctor_avatar) {
        this.doctor_avatar = doctor_avatar;
    }

    public String getPatient() {
        return patient;
    }

    public void setPatient(String patient) {
        this.patient = patient;
    }

    public String getPatient_avatar() {
        return patient_avatar;
    }

    public void setPatient_avatar(String patient_avatar) {
        this.patient_avatar = patient_avatar;
    }

    /**
     * Returns the same CREATOR instance the framework uses and adds no behaviour of its own.
     */
    public static Creator<MsgInfo> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // msgId is written before callId even though callId is declared first. What must stay in
        // step is this written order and the read order in the Parcel constructor.
        dest.writeString(this.msgId);
        dest.writeLong(this.callId);
        dest.writeString(this.concurrencyStamp);
        dest.writeString(this.doctor);
        dest.writeString(this.doctor_avatar);
        dest.writeString(this.patient);
        dest.writeString(this.patient_avatar);
        dest.writeString(this.reservationId);
        dest.writeString(this.doctor_name);
        dest.writeString(this.patient_name);
    }

    /**
     * Mirrors writeToParcel exactly: one readString, one readLong, then eight readString calls in
     * the written order.
     */
    protected MsgInfo(Parcel in) {
        this.msgId = in.readString();
        this.callId = in.readLong();
        this.concurrencyStamp = in.readString();
        this.doctor = in.readString();
        this.doctor_avatar = in.readString();
        this.patient = in.readString();
        this.patient_avatar = in.readString();
        this.reservationId = in.readString();
        this.doctor_name = in.readString();
        this.patient_name = in.readString();
    }

    public static final Creator<MsgInfo> CREATOR = new Creator<MsgInfo>() {
        @Override
        public MsgInfo createFromParcel(Parcel source) {
            return new MsgInfo(source);
        }

        @Override
        public MsgInfo[] newArray(int size) {
            return new MsgInfo[size];
        }
    };
}
