/*
 * Carries a medical record detail response and lets it travel between Android components as a
 * Parcel. The response holds a patient and doctor header, free-text clinical sections, a diagnosis
 * list, grouped orders and a remark. Each nested bean writes its fields in a fixed sequence in
 * writeToParcel, and its Parcel constructor reads them back in that same sequence, so the two must
 * always be edited together. The outer writeToParcel hands patient and record to writeParcelable,
 * and the diagnosis and orders lists to writeTypedList; OrdersBeanX writes its inner OrdersBean
 * list the same way. Each CREATOR is what Parcel readers call to rebuild an instance.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * All five fields are public and may be left null. A null patient or record is written as a null
 * Parcelable and read back as null, and a null list is read back as null rather than as an empty
 * list.
 */
public class GetEmrDetailRespInfo implements Parcelable{
    public PatientBean patient;

    public RecordBean record;

    public List<DiagnosisBean> diagnosis;

    public List<OrdersBeanX> orders;

    public String remark;

    /**
     * Patient and treating-doctor header. Instances are built here only from a Parcel, because the
     * only constructor takes one. All twelve fields are strings parceled in declaration order, so
     * adding a field means adding a writeString and a readString at the same position.
     */
    public static class PatientBean implements Parcelable{
        public String name;
        public String sex;
        public String pid;
        public String ageDesc;
        public String doctorId;
        public String doctorName;
        public String deptCode;
        public String deptName;
        public String treatTime;
        public String doctorSignUrl;
        public String stampUrl;
        public String doctorSignPhoto;

        @Override
        public int describeContents() {
            // Zero tells Android the parcel holds no file descriptors or other special objects.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This write order is the wire format, because Parcel stores values by position with
            // no field names. The constructor below must read name first, then sex, and so on.
            dest.writeString(this.name);
            dest.writeString(this.sex);
            dest.writeString(this.pid);
            dest.writeString(this.ageDesc);
            dest.writeString(this.doctorId);
            dest.writeString(this.doctorName);
            dest.writeString(this.deptCode);
            dest.writeString(this.deptName);
            dest.writeString(this.treatTime);
            dest.writeString(this.doctorSignUrl);
            dest.writeString(this.stampUrl);
            dest.writeString(this.doctorSignPhoto);
        }

        /**
         * Reads the twelve strings back in exactly the order writeToParcel wrote them. A mismatch
         * would not fail; it would silently put, for example, the sex value into name.
         */
        protected PatientBean(Parcel in) {
            this.name = in.readString();
            this.sex = in.readString();
            this.pid = in.readString();
            this.ageDesc = in.readString();
            this.doctorId = in.readString();
            this.doctorName = in.readString();
            this.deptCode = in.readString();
            this.deptName = in.readString();
            this.treatTime = in.readString();
            this.doctorSignUrl = in.readString();
            this.stampUrl = in.readString();
            this.doctorSignPhoto = in.readString();
        }

        /**
         * Parcel readers such as readParcelable in the outer class call this to rebuild a
         * PatientBean. newArray only allocates an array of the requested size filled with nulls.
         */
        public static final Creator<PatientBean> CREATOR = new Creator<PatientBean>() {
            @Override
            public PatientBean createFromParcel(Parcel source) {
                return new PatientBean(source);
            }

            @Override
            public PatientBean[] newArray(int size) {
                return new PatientBean[size];
            }
        };
    }

    /**
     * Free-text clinical sections, parceled as eight strings in declaration order. Unlike
     * PatientBean, it also has a public no-argument constructor, so code can create it and fill it
     * field by field.
     */
    public static class RecordBean implements Parcelable{
        public String chiefComplaint;
        public String medicalHistory;
        public String pastHistory;
        public String auxiliaryExamination;
        public String bodyCheck;
        public String treament;
        public String advice;
        public String checkResult;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.chiefComplaint);
            dest.writeString(this.medicalHistory);
            dest.writeString(this.pastHistory);
            dest.writeString(this.auxiliaryExamination);
            dest.writeString(this.bodyCheck);
            dest.writeString(this.treament);
            dest.writeString(this.advice);
            dest.writeString(this.checkResult);
        }

        public RecordBean() {
        }

        protected RecordBean(Parcel in) {
            this.chiefComplaint = in.readString();
            this.medicalHistory = in.readString();
            this.pastHistory = in.readString();
            this.auxiliaryExamination = in.readString();
            this.bodyCheck = in.readString();
            this.treament = in.readString();
            this.advice = in.readString();
            this.checkResult = in.readString();
        }

        public static final Parcelable.Creator<RecordBean> CREATOR = new Parcelable.Creator<RecordBean>() {
            @Override
            public RecordBean createFromParcel(Parcel source) {
                return new RecordBean(source);
            }

            @Override
            public RecordBean[] newArray(int size) {
                return new RecordBean[size];
            }
        };
    }

    /**
     * A group of orders sharing one orderType and one remark. The nested orders list is its only
     * non-string part.
     */
    public static class OrdersBeanX implements Parcelable{
        public String orderType;
        public String remark;
        public List<OrdersBean> orders;

        /**
         * One order line with drug and dosing fields. All fields are kept as strings, so values
         * such as dose and total are neither parsed nor range-checked here.
         */
        public static class OrdersBean implements Parcelable{
            public String orderCode;
            public String orderContent;
            public String drugName;
            public String drugSpec;
            public String firm;
            public String dose;
            public String doseUnit;
            public String route;
            public String speed;
            public String speedUnit;
            public String total;
            public String totalUnit;
            public String frequency;
            public String frequencyCode;
            public String drugStore;

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // This write order differs from the declaration order: route follows drugSpec, and
                // drugStore and firm come before total. The constructor mirrors it exactly, so any
                // change must be made in both places.
                dest.writeString(this.orderCode);
                dest.writeString(this.orderContent);
                dest.writeString(this.drugName);
                dest.writeString(this.drugSpec);
                dest.writeString(this.route);
                dest.writeString(this.dose);
                dest.writeString(this.doseUnit);
                dest.writeString(this.speed);
                dest.writeString(this.speedUnit);
                dest.writeString(this.drugStore);
                dest.writeString(this.firm);
                dest.writeString(this.total);
                dest.writeString(this.totalUnit);
                dest.writeString(this.frequency);
                dest.writeString(this.frequencyCode);
            }

            /**
             * Reads the fifteen strings in the same non-declaration order that writeToParcel uses.
             */
            protected OrdersBean(Parcel in) {
                this.orderCode = in.readString();
                this.orderContent = in.readString();
                this.drugName = in.readString();
                this.drugSpec = in.readString();
                this.route = in.readString();
                this.dose = in.readString();
                this.doseUnit = in.readString();
                this.speed = in.readString();
                this.speedUnit = in.readString();
                this.drugStore = in.readString();
                this.firm = in.readString();
                this.total = in.readString();
                this.totalUnit = in.readString();
                this.frequency = in.readString();
                this.frequencyCode = in.readString();
            }

            public static final Parcelable.Creator<OrdersBean> CREATOR = new Parcelable.Creator<OrdersBean>() {
                @Override
                public OrdersBean createFromParcel(Parcel source) {return new OrdersBean(source);}

                @Override
                public OrdersBean[] newArray(int size) {return new OrdersBean[size];}
            };
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.orderType);
            dest.writeString(this.remark);
            // Writes the element count and then each OrdersBean through its own writeToParcel. A
            // null list is recorded as a negative count.
            dest.writeTypedList(this.orders);
        }

        protected OrdersBeanX(Parcel in) {
            this.orderType = in.readString();
            this.remark = in.readString();
            // createTypedArrayList reverses writeTypedList by calling OrdersBean.CREATOR for each
            // element. A null list comes back as null.
            this.orders = in.createTypedArrayList(OrdersBean.CREATOR);
        }

        public static final Parcelable.Creator<OrdersBeanX> CREATOR = new Parcelable.Creator<OrdersBeanX>() {
            @Override
            public OrdersBeanX createFromParcel(Parcel source) {return new OrdersBeanX(source);}

            @Override
            public OrdersBeanX[] newArray(int size) {return new OrdersBeanX[size];}
        };
    }

    /**
     * One diagnosis entry. supDiagFlag is an int written with writeInt, so it must be read with
     * readInt in the same slot. This class does not interpret its value.
     */
    public static class DiagnosisBean implements Parcelable{
        public String ordinal;
        public String diagDesc;
        public int supDiagFlag;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.ordinal);
            dest.writeString(this.diagDesc);
            dest.writeInt(this.supDiagFlag);
        }

        protected DiagnosisBean(Parcel in) {
            this.ordinal = in.readString();
            this.diagDesc = in.readString();
            this.supDiagFlag = in.readInt();
        }

        public static final Parcelable.Creator<DiagnosisBean> CREATOR = new Parcelable.Creator<DiagnosisBean>() {
            @Override
            public DiagnosisBean createFromParcel(Parcel source) {return new DiagnosisBean(source);}

            @Override
            public DiagnosisBean[] newArray(int size) {return new DiagnosisBean[size];}
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the concrete class name before the fields, which lets
        // readParcelable find the matching CREATOR. The flags are passed through unchanged.
        dest.writeParcelable(this.patient, flags);
        dest.writeParcelable(this.record, flags);
        // The lists use writeTypedList, which stores only the elements and no class names. The
        // reader must therefore name DiagnosisBean.CREATOR and OrdersBeanX.CREATOR explicitly.
        dest.writeTypedList(this.diagnosis);
        dest.writeTypedList(this.orders);
        dest.writeString(this.remark);
    }

    /**
     * Builds an empty response whose fields all stay null until assigned.
     */
    public GetEmrDetailRespInfo() {
    }

    protected GetEmrDetailRespInfo(Parcel in) {
        // The class loader lets readParcelable resolve the class name stored by writeParcelable.
        // The five reads follow the write order: patient, record, diagnosis, orders, remark.
        this.patient = in.readParcelable(PatientBean.class.getClassLoader());
        this.record = in.readParcelable(RecordBean.class.getClassLoader());
        this.diagnosis = in.createTypedArrayList(DiagnosisBean.CREATOR);
        this.orders = in.createTypedArrayList(OrdersBeanX.CREATOR);
        this.remark = in.readString();
    }

    public static final Creator<GetEmrDetailRespInfo> CREATOR = new Creator<GetEmrDetailRespInfo>() {
        @Override
        public GetEmrDetailRespInfo createFromParcel(Parcel source) {
            return new GetEmrDetailRespInfo(source);
        }

        @Override
        public GetEmrDetailRespInfo[] newArray(int size) {
            return new GetEmrDetailRespInfo[size];
        }
    };
}
