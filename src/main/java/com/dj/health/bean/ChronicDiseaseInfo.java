/*
 * Holds one chronic disease record for a patient, all as strings: identity fields, the diseases
 * text and a description, a status code with its display name, and creation, cancel, audit and end
 * times. The class only carries this data between components as a Parcelable. writeToParcel writes
 * the fifteen fields in declaration order, and the Parcel constructor reads them back in that same
 * order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ChronicDiseaseInfo implements Parcelable {
    public String id;
    public String name;
    public String sex;
    public String card_no;
    public String idno;
    /**
     * age is kept as a string, so numeric use needs parsing first.
     */
    public String age;
    public String avatar;
    public String diseases;
    public String desc;
    /**
     * status and status_name are separate strings; nothing in this class derives one from the
     * other.
     */
    public String status;
    public String status_name;
    public String creation_time;
    public String cancel_time;
    public String audit_time;
    public String end_time;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the Parcel constructor exactly; a null string is written as a
     * null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.sex);
        dest.writeString(this.card_no);
        dest.writeString(this.idno);
        dest.writeString(this.age);
        dest.writeString(this.avatar);
        dest.writeString(this.diseases);
        dest.writeString(this.desc);
        dest.writeString(this.status);
        dest.writeString(this.status_name);
        dest.writeString(this.creation_time);
        dest.writeString(this.cancel_time);
        dest.writeString(this.audit_time);
        dest.writeString(this.end_time);
    }

    public ChronicDiseaseInfo() {
    }

    protected ChronicDiseaseInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.sex = in.readString();
        this.card_no = in.readString();
        this.idno = in.readString();
        this.age = in.readString();
        this.avatar = in.readString();
        this.diseases = in.readString();
        this.desc = in.readString();
        this.status = in.readString();
        this.status_name = in.readString();
        this.creation_time = in.readString();
        this.cancel_time = in.readString();
        this.audit_time = in.readString();
        this.end_time = in.readString();
    }

    public static final Parcelable.Creator<ChronicDiseaseInfo> CREATOR = new Parcelable.Creator<ChronicDiseaseInfo>() {
        @Override
        public ChronicDiseaseInfo createFromParcel(Parcel source) {
            return new ChronicDiseaseInfo(source);
        }

        @Override
        public ChronicDiseaseInfo[] newArray(int size) {
            return new ChronicDiseaseInfo[size];
        }
    };
}
