/*
 * Bundles what a booking request sends: patient, doctor, department, shift and time ids, a
 * concurrency stamp, free-text complaint and history, several lists of BaseKeyVauleInfo entries,
 * image URLs and a fast-booking flag. writeToParcel and the Parcel constructor follow a fixed
 * order that differs from the field declarations: five ints, four strings, five typed lists, the
 * URL list, consultDiseases and then the flag. The typed lists are rebuilt with
 * BaseKeyVauleInfo.CREATOR, so that class must keep supplying a Parcelable creator.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.BaseKeyVauleInfo;

import java.util.List;

/**
 * 预约请求信息
 */
public class ReservationReqInfo implements Parcelable {
        //就诊人ID
    public int patientId;
    //预约号Id
    public int timeId;
    //号源并发标识
    public String concurrencyStamp;
    //现病史
    public String description;
    //拟诊病种
    public List<BaseKeyVauleInfo> consultDiseases;
    //本次就诊的一个总括键值对，key值：由 字典接口类型 key为 chief_complaint 控制 list 个数
    public String subjective;
    //病史
//    sub_history  控制
    public List<BaseKeyVauleInfo> pastHistory;
//    sub_allergy 控制
    public List<BaseKeyVauleInfo> allergy ;
//    sub_personal 控制
    public List<BaseKeyVauleInfo> personalHistory;
//    sub_marry_fertile 控制
    public List<BaseKeyVauleInfo> obstericalHistory;
//sub_genetic,sub_prescription (两个的type会为类型由client传入) 控制
    public List<BaseKeyVauleInfo> geneticHistory;
    //图片URL
    public List<String> medicalRecordUrl;
    //发病时间
    public String onsetDate;
    //    是否启用快速挂号
    public boolean isFast;
    //    科室Id
    public int deptId;
    //	排班Id
    public int shiftTypeId;
    //    医生Id
    public int doctorId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.patientId);
        dest.writeInt(this.doctorId);
        dest.writeInt(this.deptId);
        dest.writeInt(this.shiftTypeId);
        dest.writeInt(this.timeId);
        dest.writeString(this.concurrencyStamp);
        dest.writeString(this.onsetDate);
        dest.writeString(this.subjective);
        dest.writeString(this.description);
        // Each typed list is written as its size, or -1 when null, followed by each element's own
        // parcel form. The reader must use the same element CREATOR in the same order.
        dest.writeTypedList(this.pastHistory);
        dest.writeTypedList(this.allergy);
        dest.writeTypedList(this.personalHistory);
        // geneticHistory goes before obstericalHistory, which is the reverse of their declaration
        // order. The constructor reads them the same way.
        dest.writeTypedList(this.geneticHistory);
        dest.writeTypedList(this.obstericalHistory);
        dest.writeStringList(this.medicalRecordUrl);
        // consultDiseases is declared first among the lists but is written last, after
        // medicalRecordUrl.
        dest.writeTypedList(this.consultDiseases);
        // isFast is the final value: byte 1 for true, 0 for false.
        dest.writeByte(this.isFast ? (byte) 1 : (byte) 0);
    }

    public ReservationReqInfo() {
    }

    protected ReservationReqInfo(Parcel in) {
        this.patientId = in.readInt();
        this.doctorId = in.readInt();
        this.deptId = in.readInt();
        this.shiftTypeId = in.readInt();
        this.timeId = in.readInt();
        this.concurrencyStamp = in.readString();
        this.onsetDate = in.readString();
        this.subjective = in.readString();
        this.description = in.readString();
        // Null lists come back as null, not as empty lists, because the writer marked them with
        // -1.
        this.pastHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.allergy = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.personalHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.geneticHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.obstericalHistory = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.medicalRecordUrl = in.createStringArrayList();
        this.consultDiseases = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        // Any non-zero byte counts as true.
        this.isFast = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ReservationReqInfo> CREATOR = new Parcelable.Creator<ReservationReqInfo>() {
        @Override
        public ReservationReqInfo createFromParcel(Parcel source) {
            return new ReservationReqInfo(source);
        }

        @Override
        public ReservationReqInfo[] newArray(int size) {
            return new ReservationReqInfo[size];
        }
    };
}
