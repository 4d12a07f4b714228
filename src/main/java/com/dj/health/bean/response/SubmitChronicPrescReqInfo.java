/*
 * Carries one chronic-disease prescription, with its patient, doctor, diagnosed diseases, medicine
 * orders, images, status and timestamps, across Android Parcels. The outer writeToParcel writes
 * every field in a fixed sequence and the Parcel constructor reads them back in exactly that
 * sequence. The nested PatientBean and DoctorBean are written through writeParcelable, which calls
 * their own writeToParcel, and are rebuilt through their CREATOR fields. A field added anywhere
 * must be written and read at the same position in both methods, or every later value is read from
 * the wrong slot.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.ChronicPrescInfo;

import java.util.List;

/**
 * 开方
 */
public class SubmitChronicPrescReqInfo implements Parcelable {

    //患者ID
    public String patient_id;
    //疾病描述
    public String desc;
    //诊断疾病
    public List<BaseKeyVauleInfo> diseases;
    //慢病药品
    public List<ChronicPrescInfo> orders;
    //诊断图片列表
    public List<String> imgs;
    //慢病处方扩展字段，透传字段
    public String extra;
    //慢病处方单号
    public String id;
    //患者信息
    public PatientBean patient;
    // 医生信息
    public DoctorBean doctor;

    public String status;//慢病处方状态
    public String status_name;//慢病处方状态名称
    public String remark;//备注，拒绝原因，取消原因等


    /**
     * The four time fields are kept as strings exactly as received; nothing here parses them or
     * checks their order against each other.
     */
    public String creation_time;//创建时间
    public String cancel_time;//取消时间
    public String audit_time;//审核通过时间
    public String end_time;//完结时间


    /**
     * 医生信息
     */
    public static class DoctorBean implements Parcelable {
        /**
         * Returns 0 because no field holds a file descriptor; the same holds for every
         * describeContents in these classes.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes five strings in the order id, name, code, title, avatar_url, and the Parcel
         * constructor below reads them in that same order; a null string is written as a null
         * marker and reads back as null.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeString(this.code);
            dest.writeString(this.title);
            dest.writeString(this.avatar_url);
        }

        public DoctorBean() {
        }

        protected DoctorBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.code = in.readString();
            this.title = in.readString();
            this.avatar_url = in.readString();
        }

        /**
         * Used by readParcelable in the outer constructor to rebuild the doctor, delegating to the
         * protected constructor.
         */
        public static final Creator<DoctorBean> CREATOR = new Creator<DoctorBean>() {
            @Override
            public DoctorBean createFromParcel(Parcel source) {
                return new DoctorBean(source);
            }

            @Override
            public DoctorBean[] newArray(int size) {
                return new DoctorBean[size];
            }
        };

        public String id;//医生ID
        public String name;//医生名称
        public String code;//医生code
        public String title;//医生职称
        public String avatar_url;//医生头像地址
    }


    /**
     * Patient details; id is an int while patient_id is a separate string, and both are parcelled
     * independently.
     */
    public static class PatientBean implements Parcelable {
        public int id;//患者id
        public String name;//患者名称
        public String idno;//患者身份证号
        public String sex;//性别
        public String birth;//生日
        public String age;//年龄

        @Override
        public int describeContents() {
            return 0;
        }

        public PatientBean() {
        }

        /**
         * Reads the int id first and then nine strings, mirroring writeToParcel field for field,
         * including phone, card_no, patient_id and avatar_url, which are declared after the
         * methods.
         */
        protected PatientBean(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.idno = in.readString();
            this.sex = in.readString();
            this.birth = in.readString();
            this.age = in.readString();
            this.phone = in.readString();
            this.card_no = in.readString();
            this.patient_id = in.readString();
            this.avatar_url = in.readString();
        }

        public static final Parcelable.Creator<PatientBean> CREATOR = new Parcelable.Creator<PatientBean>() {
            @Override
            public PatientBean createFromParcel(Parcel source) {
                return new PatientBean(source);
            }

            @Override
            public PatientBean[] newArray(int size) {
                return new PatientBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // id is a primitive int, so it is always written; a patient whose id was never set
            // travels as 0, not null.
            dest.writeInt(this.id);
            dest.writeString(this.name);
            dest.writeString(this.idno);
            dest.writeString(this.sex);
            dest.writeString(this.birth);
            dest.writeString(this.age);
            dest.writeString(this.phone);
            dest.writeString(this.card_no);
            dest.writeString(this.patient_id);
            dest.writeString(this.avatar_url);
        }

        public String phone;//电话
        public String card_no;//卡号
        public String patient_id;
        public String avatar_url;//头像
    }

    public SubmitChronicPrescReqInfo() {
    }

    /**
     * Reads in the exact order writeToParcel produces; each list comes back as a new ArrayList, or
     * as null if null was written.
     */
    protected SubmitChronicPrescReqInfo(Parcel in) {
        this.patient_id = in.readString();
        this.desc = in.readString();
        this.diseases = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
        this.orders = in.createTypedArrayList(ChronicPrescInfo.CREATOR);
        this.imgs = in.createStringArrayList();
        this.extra = in.readString();
        this.id = in.readString();
        // readParcelable needs a class loader that can find the nested class, so the loader of
        // PatientBean itself is passed; a null patient written by writeToParcel reads back as
        // null.
        this.patient = in.readParcelable(PatientBean.class.getClassLoader());
        this.doctor = in.readParcelable(DoctorBean.class.getClassLoader());
        this.status = in.readString();
        this.status_name = in.readString();
        this.remark = in.readString();
        this.creation_time = in.readString();
        this.cancel_time = in.readString();
        this.audit_time = in.readString();
        this.end_time = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patient_id);
        dest.writeString(this.desc);
        // writeTypedList stores the size and each element's contents but not the element class, so
        // the reader depends on BaseKeyVauleInfo.CREATOR and ChronicPrescInfo.CREATOR matching
        // these lists.
        dest.writeTypedList(this.diseases);
        dest.writeTypedList(this.orders);
        dest.writeStringList(this.imgs);
        dest.writeString(this.extra);
        dest.writeString(this.id);
        // writeParcelable also records the class name, which is why the reader supplies a class
        // loader; flags are handed on to the nested writeToParcel.
        dest.writeParcelable(this.patient, flags);
        dest.writeParcelable(this.doctor, flags);
        dest.writeString(this.status);
        dest.writeString(this.status_name);
        dest.writeString(this.remark);
        dest.writeString(this.creation_time);
        dest.writeString(this.cancel_time);
        dest.writeString(this.audit_time);
        dest.writeString(this.end_time);
    }

    /**
     * Entry point Android uses to rebuild this object from a Parcel; it delegates to the protected
     * constructor above.
     */
    public static final Creator<SubmitChronicPrescReqInfo> CREATOR = new Creator<SubmitChronicPrescReqInfo>() {
        @Override
        public SubmitChronicPrescReqInfo createFromParcel(Parcel source) {
            return new SubmitChronicPrescReqInfo(source);
        }

        @Override
        public SubmitChronicPrescReqInfo[] newArray(int size) {
            return new SubmitChronicPrescReqInfo[size];
        }
    };
}
