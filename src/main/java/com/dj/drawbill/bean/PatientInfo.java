/*
 * Holds one patient's identity and reservation details, a free-text description and personal
 * history, plus a nested BaseKeyVauleInfo and PersonalHistoryInfo, and moves them through a
 * Parcel. The getters for description and personalHistory swap a null field for the placeholder
 * "暂无" and store it. After the first call the field is therefore no longer null, and a later
 * writeToParcel sends the placeholder instead of null. Fields are parceled in an order that
 * differs from their declarations, with id and isDefault written last, and the Parcel constructor
 * must follow that order.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class PatientInfo implements Parcelable {

    /**
     * reservationId : 105
     * avatar : 53b6fb2ac7964ff0b86002fdd94b7569.tmp
     * sex : Male
     * sexUrl :
     * idNo : null
     * reservationDate : null
     * reservationTime : null
     * statusFlag : 0
     * queueNo : 61
     * sortNo : null
     * callTime : null
     * age :
     * idType : null
     * id : 1
     * isDefault : false
     */

    public int reservationId;
    public String name;
    public String avatar;
    public String sex;
    public String sexUrl;
    public String cardNo;
    public String idNo;
    public String phoneNumber;
    public String reservationDate;
    public String reservationTime;
    public int statusFlag;
    public String queueNo;
    public String sortNo;
    public String callTime;
    public String age;
    public BaseKeyVauleInfo idType;
    public int id;
    public boolean isDefault;

    public String description;
    public String personalHistory;
    public PersonalHistoryInfo mrDetail;

    public String getDescription() {
        // Only null is replaced; an empty string is returned unchanged.
        if (description == null) {
            description = "暂无";
        }
        return description;
    }

    public String getPersonalHistory() {
        if (personalHistory == null) {
            personalHistory = "暂无";
        }
        return personalHistory;
    }

    public PatientInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.reservationId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeString(this.sex);
        dest.writeString(this.sexUrl);
        dest.writeString(this.cardNo);
        dest.writeString(this.idNo);
        dest.writeString(this.phoneNumber);
        dest.writeString(this.reservationDate);
        dest.writeString(this.reservationTime);
        dest.writeInt(this.statusFlag);
        dest.writeString(this.queueNo);
        dest.writeString(this.sortNo);
        dest.writeString(this.callTime);
        dest.writeString(this.age);
        // writeParcelable records the nested object's class name first, so readParcelable needs a
        // loader that can see BaseKeyVauleInfo. A null value is written as a marker and comes back
        // as null.
        dest.writeParcelable(this.idType, flags);
        dest.writeString(this.description);
        dest.writeString(this.personalHistory);
        dest.writeParcelable(this.mrDetail, flags);
        // id and isDefault close the stream here even though id is declared near the top, and the
        // constructor reads them last as well.
        dest.writeInt(this.id);
        dest.writeByte(this.isDefault ? (byte) 1 : (byte) 0);
    }

    /**
     * Mirrors writeToParcel step by step. idType and mrDetail are read with their own classes'
     * loaders and may come back null.
     */
    protected PatientInfo(Parcel in) {
        this.reservationId = in.readInt();
        this.name = in.readString();
        this.avatar = in.readString();
        this.sex = in.readString();
        this.sexUrl = in.readString();
        this.cardNo = in.readString();
        this.idNo = in.readString();
        this.phoneNumber = in.readString();
        this.reservationDate = in.readString();
        this.reservationTime = in.readString();
        this.statusFlag = in.readInt();
        this.queueNo = in.readString();
        this.sortNo = in.readString();
        this.callTime = in.readString();
        this.age = in.readString();
        this.idType = in.readParcelable(BaseKeyVauleInfo.class.getClassLoader());
        this.description = in.readString();
        this.personalHistory = in.readString();
        this.mrDetail = in.readParcelable(PersonalHistoryInfo.class.getClassLoader());
        this.id = in.readInt();
        this.isDefault = in.readByte() != 0;
    }

    public static final Parcelable.Creator<PatientInfo> CREATOR = new Parcelable.Creator<PatientInfo>() {
        @Override
        public PatientInfo createFromParcel(Parcel source) {
            return new PatientInfo(source);
        }

        @Override
        public PatientInfo[] newArray(int size) {
            return new PatientInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
