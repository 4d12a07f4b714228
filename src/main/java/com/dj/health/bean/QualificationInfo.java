/*
 * Holds a license record (image URL, number, date, review status and review note) and sends it
 * through a Parcel. The number and date getters turn null into an empty string, so callers can
 * show them without null checks. The URL getter returns the field as it is, possibly null. Status
 * and note have no getters and are read through the public fields.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 执照信息
 */
public class QualificationInfo implements Parcelable {
    public String qualificationUrl;//	String		否	执照URL
    public String qualificationNo;//	String		否	执照号
    public String qualificationDate;//	String		否	执照日期
    public String checkStatus;//	String		否	执照审核状态
    public String checkExplanation;

    public String getQualificationUrl() {
        return qualificationUrl;
    }

    /**
     * For example, a record with no number set gives "" here rather than null.
     */
    public String getQualificationNo() {
        if (qualificationNo == null) {
            return "";
        } else {
            return qualificationNo;
        }
    }

    public String getQualificationDate() {
        if (qualificationDate == null) {
            return "";
        } else {
            return qualificationDate;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.qualificationUrl);
        dest.writeString(this.qualificationNo);
        dest.writeString(this.qualificationDate);
        dest.writeString(this.checkStatus);
        dest.writeString(this.checkExplanation);
    }

    public QualificationInfo() {
    }

    /**
     * Reads the five strings in the same order writeToParcel writes them; a null written there
     * comes back as null.
     */
    protected QualificationInfo(Parcel in) {
        this.qualificationUrl = in.readString();
        this.qualificationNo = in.readString();
        this.qualificationDate = in.readString();
        this.checkStatus = in.readString();
        this.checkExplanation = in.readString();
    }

    public static final Parcelable.Creator<QualificationInfo> CREATOR = new Parcelable.Creator<QualificationInfo>() {
        @Override
        public QualificationInfo createFromParcel(Parcel source) {
            return new QualificationInfo(source);
        }

        @Override
        public QualificationInfo[] newArray(int size) {
            return new QualificationInfo[size];
        }
    };
}
