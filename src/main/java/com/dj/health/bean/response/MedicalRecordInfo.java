/*
 * Holds a consultation's medical record and moves it through an Android Parcel. The record has
 * free-text history, examination, diagnosis and advice fields, a list of diagnoses and a list of
 * record URLs. writeToParcel writes the two int fields first, then the rest in an order that
 * differs from the field declarations. The Parcel constructor mirrors that order exactly, so both
 * sides must be edited together.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.DiagInfo;

import java.util.ArrayList;
import java.util.List;

public class MedicalRecordInfo implements Parcelable {




    public int id;
    public String subjective;
    public String currentHistory;
    public String pastHistory;
    public String physicalExamination;
    public String treamentAdvice;
    public String preliminaryDiagnosis;
    public String advice;
    public int reservationId;
    public String concurrencyStamp;
    public String saveType;
    public String checkExamination;
    public List<DiagInfo> diags;
    public List<String> medicalRecordUrls;

    public MedicalRecordInfo() {
    }


    /**
     * Plain accessor pair for checkExamination; the public field gives the same effect.
     */
    public String getCheckExamination() {
        return checkExamination;
    }

    public void setCheckExamination(String checkExamination) {
        this.checkExamination = checkExamination;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.reservationId);
        dest.writeString(this.subjective);
        dest.writeString(this.currentHistory);
        dest.writeString(this.pastHistory);
        dest.writeString(this.physicalExamination);
        dest.writeString(this.preliminaryDiagnosis);
        dest.writeString(this.treamentAdvice);
        dest.writeString(this.advice);
        dest.writeStringList(this.medicalRecordUrls);
        dest.writeString(this.concurrencyStamp);
        dest.writeString(this.saveType);
        dest.writeString(this.checkExamination);
        // Written with writeList, which tags each element with its type instead of using one
        // CREATOR as the typed lists elsewhere do.
        dest.writeList(this.diags);
    }

    protected MedicalRecordInfo(Parcel in) {
        this.id = in.readInt();
        this.reservationId = in.readInt();
        this.subjective = in.readString();
        this.currentHistory = in.readString();
        this.pastHistory = in.readString();
        this.physicalExamination = in.readString();
        this.preliminaryDiagnosis = in.readString();
        this.treamentAdvice = in.readString();
        this.advice = in.readString();
        this.medicalRecordUrls = in.createStringArrayList();
        this.concurrencyStamp = in.readString();
        this.saveType = in.readString();
        this.checkExamination = in.readString();
        // A fresh list is created before readList fills it, so diags is never null after
        // unparcelling. The DiagInfo class loader lets the tagged elements be recreated.
        this.diags = new ArrayList<> ();
        in.readList(diags, DiagInfo.class.getClassLoader());
    }

    public static final Parcelable.Creator<MedicalRecordInfo> CREATOR = new Parcelable.Creator<MedicalRecordInfo>() {
        @Override
        public MedicalRecordInfo createFromParcel(Parcel source) {
            return new MedicalRecordInfo(source);
        }

        @Override
        public MedicalRecordInfo[] newArray(int size) {
            return new MedicalRecordInfo[size];
        }
    };
}
