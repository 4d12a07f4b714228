/*
 * Groups a list of DiseaseListBean entries under an id and name, with bean-style getters and
 * setters and Android Parcel support. The outer writeToParcel writes id, name and then the list
 * through writeTypedList; the Parcel constructor reads the same three in that order, using
 * DiseaseListBean.CREATOR to rebuild each element. DiseaseListBean writes three ints and twelve
 * strings in a fixed order that its own Parcel constructor reads back identically, so both sides
 * must change together.
 */
package com.dj.health.bean.zndz;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ZndzDiseasesInfo implements Parcelable {
    public String id;
    public String name;
    public List<DiseaseListBean> disease_list;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<DiseaseListBean> getDisease_list() {
        return disease_list;
    }

    /**
     * Keeps the caller's list reference as given; later changes to that list are visible here.
     */
    public void setDisease_list(List<DiseaseListBean> disease_list) {
        this.disease_list = disease_list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public ZndzDiseasesInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        // A null list is written as a negative size marker and read back as null, while an empty
        // list reads back as an empty ArrayList.
        dest.writeTypedList(this.disease_list);
    }

    protected ZndzDiseasesInfo(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.disease_list = in.createTypedArrayList(DiseaseListBean.CREATOR);
    }

    public static final Creator<ZndzDiseasesInfo> CREATOR = new Creator<ZndzDiseasesInfo>() {
        @Override
        public ZndzDiseasesInfo createFromParcel(Parcel source) {
            return new ZndzDiseasesInfo(source);
        }

        @Override
        public ZndzDiseasesInfo[] newArray(int size) {
            return new ZndzDiseasesInfo[size];
        }
    };


    /**
     * One disease entry; the public fields and the getters and setters expose the same values, so
     * either route reads and writes the same state.
     */
    public static class DiseaseListBean implements Parcelable {
        public String id;
        public String name;
        /**
         * harry, man and women are primitive ints, so values never set default to 0 and survive
         * parcelling as 0, never as null.
         */
        public int harry;
        public String faculty_id;
        public String dept_name;
        public int man;
        public int women;
        public String reason_desc;

        public String symptom_desc;
        public String checking;
        public String diagnosis;
        public String prevention;
        public String concurrent;
        public String treatment;
        public String introduction;//简介

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getHarry() {
            return harry;
        }

        public void setHarry(int harry) {
            this.harry = harry;
        }

        public String getFaculty_id() {
            return faculty_id;
        }

        public void setFaculty_id(String faculty_id) {
            this.faculty_id = faculty_id;
        }

        public String getDept_name() {
            return dept_name;
        }

        public void setDept_name(String dept_name) {
            this.dept_name = dept_name;
        }

        public int getMan() {
            return man;
        }

        public void setMan(int man) {
            this.man = man;
        }

        public int getWomen() {
            return women;
        }

        public void setWomen(int women) {
            this.women = women;
        }

        public String getReason_desc() {
            return reason_desc;
        }

        public void setReason_desc(String reason_desc) {
            this.reason_desc = reason_desc;
        }

        public String getSymptom_desc() {
            return symptom_desc;
        }

        public void setSymptom_desc(String symptom_desc) {
            this.symptom_desc = symptom_desc;
        }

        public String getChecking() {
            return checking;
        }

        public void setChecking(String checking) {
            this.checking = checking;
        }

        public String getDiagnosis() {
            return diagnosis;
        }

        public void setDiagnosis(String diagnosis) {
            this.diagnosis = diagnosis;
        }

        public String getPrevention() {
            return prevention;
        }

        public void setPrevention(String prevention) {
            this.prevention = prevention;
        }

        public String getConcurrent() {
            return concurrent;
        }

        public void setConcurrent(String concurrent) {
            this.concurrent = concurrent;
        }

        public String getTreatment() {
            return treatment;
        }

        public void setTreatment(String treatment) {
            this.treatment = treatment;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }

        public DiseaseListBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order is id, name, harry, faculty_id, dept_name, man, women, then eight more
            // text fields; reading a string where an int was written would shift every later
            // field, so the constructor below must keep this exact sequence.
            dest.writeString(this.id);
            dest.writeString(this.name);
            dest.writeInt(this.harry);
            dest.writeString(this.faculty_id);
            dest.writeString(this.dept_name);
            dest.writeInt(this.man);
            dest.writeInt(this.women);
            dest.writeString(this.reason_desc);
            dest.writeString(this.symptom_desc);
            dest.writeString(this.checking);
            dest.writeString(this.diagnosis);
            dest.writeString(this.prevention);
            dest.writeString(this.concurrent);
            dest.writeString(this.treatment);
            dest.writeString(this.introduction);
        }

        /**
         * Mirrors writeToParcel step for step; a new field has to be added at the same position in
         * both methods.
         */
        protected DiseaseListBean(Parcel in) {
            this.id = in.readString();
            this.name = in.readString();
            this.harry = in.readInt();
            this.faculty_id = in.readString();
            this.dept_name = in.readString();
            this.man = in.readInt();
            this.women = in.readInt();
            this.reason_desc = in.readString();
            this.symptom_desc = in.readString();
            this.checking = in.readString();
            this.diagnosis = in.readString();
            this.prevention = in.readString();
            this.concurrent = in.readString();
            this.treatment = in.readString();
            this.introduction = in.readString();
        }

        /**
         * Used by the outer class's createTypedArrayList to rebuild each list element from the
         * Parcel.
         */
        public static final Creator<DiseaseListBean> CREATOR = new Creator<DiseaseListBean>() {
            @Override
            public DiseaseListBean createFromParcel(Parcel source) {
                return new DiseaseListBean(source);
            }

            @Override
            public DiseaseListBean[] newArray(int size) {
                return new DiseaseListBean[size];
            }
        };
    }
}
