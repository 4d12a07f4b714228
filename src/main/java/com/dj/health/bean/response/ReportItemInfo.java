/*
 * Holds one patient entry in a report listing and copies it through an Android Parcel. The entry
 * has identity and card details, sex and age as strings, and a list of year entries. writeToParcel
 * and the Parcel constructor handle the seven strings and then the year list in the same order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.YearInfo;

import java.util.List;

public class ReportItemInfo implements Parcelable {


    public String patientId;
    public String name;
    public String cardNo;
    public String cardType;
    public String cardTypeName;
    public String sex;
    public String age;
    public List<YearInfo> year;

    public ReportItemInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.patientId);
        dest.writeString(this.name);
        dest.writeString(this.cardNo);
        dest.writeString(this.cardType);
        dest.writeString(this.cardTypeName);
        dest.writeString(this.sex);
        dest.writeString(this.age);
        dest.writeTypedList(this.year);
    }

    protected ReportItemInfo(Parcel in) {
        this.patientId = in.readString();
        this.name = in.readString();
        this.cardNo = in.readString();
        this.cardType = in.readString();
        this.cardTypeName = in.readString();
        this.sex = in.readString();
        this.age = in.readString();
        // The year list is rebuilt through YearInfo.CREATOR, so YearInfo's own write and read
        // order governs each element, and a null list stays null.
        this.year = in.createTypedArrayList(YearInfo.CREATOR);
    }

    public static final Parcelable.Creator<ReportItemInfo> CREATOR = new Parcelable.Creator<ReportItemInfo>() {
        @Override
        public ReportItemInfo createFromParcel(Parcel source) {
            return new ReportItemInfo(source);
        }

        @Override
        public ReportItemInfo[] newArray(int size) {
            return new ReportItemInfo[size];
        }
    };
}
