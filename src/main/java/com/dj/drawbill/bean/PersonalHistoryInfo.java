/*
 * Carries the history sections of a patient record (past, allergy, personal, genetic and
 * obsterical) plus a list of image URLs, parceled in declaration order. Each getter turns a null
 * section into an empty string and stores it, so callers of the getters never see null. The class
 * declares no no-argument constructor; its only constructor takes a Parcel and is protected.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class PersonalHistoryInfo implements Parcelable {
    public String pastHistory;
    public String allergyHistory;
    public String personalHistory;
    public String geneticHistory;
    public String obstericalHistory;
    public List<String> medicalRecordUrls;

    public String getPastHistory() {
        // Stores "" back into the field, so a later writeToParcel sends "" where null had been.
        if (pastHistory == null) {
            pastHistory = "";
        }
        return pastHistory;
    }

    public String getAllergyHistory() {
        if (allergyHistory == null) {
            allergyHistory = "";
        }
        return allergyHistory;
    }

    public String getPersonalHistory() {
        if (personalHistory == null) {
            personalHistory = "";
        }
        return personalHistory;
    }

    public String getGeneticHistory() {
        if (geneticHistory == null) {
            geneticHistory = "";
        }
        return geneticHistory;
    }

    public String getObstericalHistory() {
        if (obstericalHistory == null) {
            obstericalHistory = "";
        }
        return obstericalHistory;
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Reads five strings and then the URL list; createStringArrayList returns null when null was
     * written.
     */
    protected PersonalHistoryInfo(Parcel in) {
        this.pastHistory = in.readString();
        this.allergyHistory = in.readString();
        this.personalHistory = in.readString();
        this.geneticHistory = in.readString();
        this.obstericalHistory = in.readString();
        this.medicalRecordUrls = in.createStringArrayList();
    }

    /**
     * Must keep the same sequence as the Parcel constructor above it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.pastHistory);
        dest.writeString(this.allergyHistory);
        dest.writeString(this.personalHistory);
        dest.writeString(this.geneticHistory);
        dest.writeString(this.obstericalHistory);
        dest.writeStringList(this.medicalRecordUrls);
    }

    public static final Parcelable.Creator<PersonalHistoryInfo> CREATOR = new Parcelable.Creator<PersonalHistoryInfo>() {
        @Override
        public PersonalHistoryInfo createFromParcel(Parcel source) {
            return new PersonalHistoryInfo(source);
        }

        @Override
        public PersonalHistoryInfo[] newArray(int size) {
            return new PersonalHistoryInfo[size];
        }
    };
}
