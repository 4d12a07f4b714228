/*
 * Holds five history texts and a list of record URLs, and parcels them; PatientInfo embeds an
 * instance as mrDetail. Each text getter replaces null with an empty string that it stores in the
 * field, so later Parcel writes send "" instead of null. The only declared constructor is the
 * protected Parcel one, so code outside the package and its subclasses cannot call new
 * PersonalHistoryInfo().
 */
package com.dj.health.bean;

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

    /**
     * Turns null into "" and keeps it, so calling the getter mutates the object. The other four
     * text getters behave the same way.
     */
    public String getPastHistory() {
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


    /**
     * Must read in writeToParcel's order: the five strings first, then the URL list.
     */
    protected PersonalHistoryInfo(Parcel in) {
        pastHistory = in.readString();
        allergyHistory = in.readString();
        personalHistory = in.readString();
        geneticHistory = in.readString();
        obstericalHistory = in.readString();
        // createStringArrayList returns null when writeStringList recorded a null list, so
        // medicalRecordUrls can still be null after reading. It also has no getter with a default.
        medicalRecordUrls = in.createStringArrayList();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pastHistory);
        dest.writeString(allergyHistory);
        dest.writeString(personalHistory);
        dest.writeString(geneticHistory);
        dest.writeString(obstericalHistory);
        // A null list is recorded so that it reads back as null. A non-null list is rebuilt as a
        // new ArrayList of the same strings.
        dest.writeStringList(medicalRecordUrls);
    }
    public static final Creator<PersonalHistoryInfo> CREATOR = new Creator<PersonalHistoryInfo>() {
        @Override
        public PersonalHistoryInfo createFromParcel(Parcel in) {
            return new PersonalHistoryInfo(in);
        }

        @Override
        public PersonalHistoryInfo[] newArray(int size) {
            return new PersonalHistoryInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
