/*
 * Carries one medical record save: the reservation and record ids, the text sections from
 * complaint through treatment advice, image URLs, a concurrency stamp and a save type. It
 * round-trips them through a Parcel with id first and reservationId second, the reverse of their
 * declaration, and every other field in declared order. saveType is a string the caller sets, and
 * this class does not check it.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 *   门诊保存病例请求信息
 */
public class SaveMedicalRecordSReqInfo implements Parcelable {
//    预约号
    public int reservationId ;
//    Id
    public int id ;
//    病例主诉
    public String subjective ;
//    现病史
    public String currentHistory ;
//    既往史
    public String pastHistory ;
//    体格检查
    public String physicalExamination ;
//    初步诊断
    public String preliminaryDiagnosis ;
//    治疗意见/医嘱
    public String treamentAdvice ;
    /**图片url */
    public List<String> medicalRecordUrls ;

    //    号源并发标识
    public String concurrencyStamp ;
//    保存类型 save/send(接诊和保存医嘱的 病历接口都通用，接诊传 save 值，保存医嘱和电子处方时传send）
    public String saveType ;


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // id comes before reservationId here and in the constructor. Both are ints, so swapping
        // only one side would exchange them without any error.
        dest.writeInt(this.id);
        dest.writeInt(this.reservationId);
        dest.writeString(this.subjective);
        dest.writeString(this.currentHistory);
        dest.writeString(this.pastHistory);
        dest.writeString(this.physicalExamination);
        dest.writeString(this.preliminaryDiagnosis);
        dest.writeString(this.treamentAdvice);
        // The URL list carries its size ahead of the entries, with -1 for null, so
        // createStringArrayList returns null for a list that was never set.
        dest.writeStringList(this.medicalRecordUrls);
        dest.writeString(this.concurrencyStamp);
        dest.writeString(this.saveType);
    }

    public SaveMedicalRecordSReqInfo() {
    }

    protected SaveMedicalRecordSReqInfo(Parcel in) {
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

    public static final Parcelable.Creator<SaveMedicalRecordSReqInfo> CREATOR = new Parcelable.Creator<SaveMedicalRecordSReqInfo>() {
        @Override
        public SaveMedicalRecordSReqInfo createFromParcel(Parcel source) {
            return new SaveMedicalRecordSReqInfo(source);
        }

        @Override
        public SaveMedicalRecordSReqInfo[] newArray(int size) {
            return new SaveMedicalRecordSReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
