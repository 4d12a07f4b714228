/*
 * Carries one medical record so it can be passed between Android components through a Parcel: two
 * int ids, six text sections, a list of image URLs, a concurrency stamp and a save type.
 * writeToParcel and the Parcel constructor are a matched pair that write and read the same eleven
 * values in the same order. CREATOR is what the platform calls to rebuild an instance from that
 * stream.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 病例信息相关bean(包含病例，和处方)
 */
public class MedicalRecordInfo implements Parcelable {
    public int id;
    public int reservationId;
    /**
     * 主诉(病情发展经过)
     */
    public String subjective;
    /**
     * 现病史
     */
    public String currentHistory;
    /**
     * 既往史
     */
    public String pastHistory;
    /**
     * 查体
     */
    public String physicalExamination;
    /**
     * 初步诊断
     */
    public String preliminaryDiagnosis;
    /**
     * 治疗建议
     */
    public String treamentAdvice;
    /**
     * 患者图片
     */
    public List<String> medicalRecordUrls;
    public String concurrencyStamp;
    /**
     * 保存类型（AvailableSaved 待保存，Submitted 提交）
     */
    public String saveType;


    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Leaves every field at its Java default (ints at 0, the strings and the list null) for
     * callers that fill the public fields afterwards.
     */
    public MedicalRecordInfo() {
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
        // A null list is recorded as such, so the reader's createStringArrayList returns null
        // rather than an empty list.
        dest.writeStringList(this.medicalRecordUrls);
        dest.writeString(this.concurrencyStamp);
        dest.writeString(this.saveType);
    }

    /**
     * Must read in exactly the order writeToParcel writes. Adding or moving a field in only one of
     * the two methods shifts every later read onto the wrong value.
     */
    protected MedicalRecordInfo(Parcel in) {
        this.id = in.readInt();
        this.reservationId = in.readInt();
        this.subjective = in.readString();
        this.currentHistory = in.readString();
        this.pastHistory = in.readString();
        this.physicalExamination = in.readString();
        this.preliminaryDiagnosis = in.readString();
        this.treamentAdvice = in.readString();
        this.medicalRecordUrls = in.createStringArrayList();
        this.concurrencyStamp = in.readString();
        this.saveType = in.readString();
    }

    /**
     * Android finds this field by its name when unparceling, so it must stay public, static and
     * named CREATOR.
     */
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
