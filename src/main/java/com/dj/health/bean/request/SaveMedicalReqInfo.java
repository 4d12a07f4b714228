/*
 * Carries the fields of a medical record to be saved, together with the reservation it belongs to,
 * and lets Android pass it between components as a Parcel. writeToParcel writes the fields in a
 * fixed order and the Parcel constructor reads them back in exactly that order, so both sides must
 * always change together. CREATOR is the entry point Android uses to rebuild instances.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.DiagInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 保存病历
 */
public class SaveMedicalReqInfo implements Parcelable {
    public int id;                  /* 病历id */
    public int reservationId;       /* 预约id */
    public String subjective;       /* 主诉 */
    public String currentHistory;   /* 现病史 */
    public String pastHistory;      /* 既往史 */
    public String physicalExamination;  /* 体格检查 */
    public String checkExamination;     /* 检验检查 */
    public String preliminaryDiagnosis; /* 初步诊断 */
    public String advice;               /* 处置建议 */
    public String treamentAdvice;       /* 诊疗*/
    public List<String> medicalRecordUrls; /* 检查 */
    public String concurrencyStamp;     /* 并发戳 */
    public String saveType;
    public List<DiagInfo> diags;        /* 选择检查项目列表 */

    public SaveMedicalReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write here is matched by a read of the same type at the same position in the Parcel
        // constructor. Inserting, removing or reordering a field on one side only shifts every
        // later value.
        dest.writeInt(this.id);
        dest.writeInt(this.reservationId);
        dest.writeString(this.subjective);
        dest.writeString(this.currentHistory);
        dest.writeString(this.pastHistory);
        dest.writeString(this.physicalExamination);
        dest.writeString(this.checkExamination);
        dest.writeString(this.preliminaryDiagnosis);
        dest.writeString(this.advice);
        dest.writeString(this.treamentAdvice);
        // A null URL list is written as a length marker and comes back as null from
        // createStringArrayList.
        dest.writeStringList(this.medicalRecordUrls);
        dest.writeString(this.concurrencyStamp);
        dest.writeString(this.saveType);
        dest.writeList(this.diags);
    }

    protected SaveMedicalReqInfo(Parcel in) {
        this.id = in.readInt();
        this.reservationId = in.readInt();
        this.subjective = in.readString();
        this.currentHistory = in.readString();
        this.pastHistory = in.readString();
        this.physicalExamination = in.readString();
        this.checkExamination = in.readString();
        this.preliminaryDiagnosis = in.readString();
        this.advice = in.readString();
        this.treamentAdvice = in.readString();
        this.medicalRecordUrls = in.createStringArrayList();
        this.concurrencyStamp = in.readString();
        this.saveType = in.readString();
        // The list is created before readList fills it, so a diags field that was null when
        // written comes back as an empty list, not null. DiagInfo's class loader lets readList
        // resolve the element class.
        this.diags = new ArrayList<DiagInfo>();
        in.readList(this.diags, DiagInfo.class.getClassLoader());
    }

    public static final Creator<SaveMedicalReqInfo> CREATOR = new Creator<SaveMedicalReqInfo>() {
        @Override
        public SaveMedicalReqInfo createFromParcel(Parcel source) {
            return new SaveMedicalReqInfo(source);
        }

        @Override
        public SaveMedicalReqInfo[] newArray(int size) {
            return new SaveMedicalReqInfo[size];
        }
    };
}
