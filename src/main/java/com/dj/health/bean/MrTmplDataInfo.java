/*
 * Holds ten free-text sections, from chiefComplaint through treamentAdvice, each with a plain
 * getter and setter. It parcels them as strings in declaration order and rebuilds them in the same
 * order through CREATOR. Unlike the getters in LicenseInfo and PersonalHistoryInfo, these getters
 * return null for unset fields instead of an empty string.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class MrTmplDataInfo implements Parcelable{

        /**
         * The fields are public and also exposed through getters and setters, so callers may
         * change them either way. Both paths reach the same storage, and nothing is validated.
         */
        public String chiefComplaint;
        public String currentHistory;
        public String postHistory;
        public String allergyHistory;
        public String personalHistory;
        public String geneticHistory;
        public String obstericalHistory;
        public String physicalExamination;
        public String checkExamination;
        public String treamentAdvice;

        /**
         * super() only calls Object's constructor, which would happen implicitly anyway. All ten
         * fields start null.
         */
        public MrTmplDataInfo() {
            super();
        }

        /**
         * Returns the field as it is, null included. Display code must handle null itself, unlike
         * with the empty-string getters of the other beans.
         */
        public String getChiefComplaint() {
            return chiefComplaint;
        }

        /**
         * Stores the reference without trimming or checking. Passing null clears the section, and
         * writeToParcel then writes null for it.
         */
        public void setChiefComplaint(String chiefComplaint) {
            this.chiefComplaint = chiefComplaint;
        }

        public String getCurrentHistory() {
            return currentHistory;
        }

        public void setCurrentHistory(String currentHistory) {
            this.currentHistory = currentHistory;
        }

        public String getPostHistory() {
            return postHistory;
        }

        public void setPostHistory(String postHistory) {
            this.postHistory = postHistory;
        }

        public String getAllergyHistory() {
            return allergyHistory;
        }

        public void setAllergyHistory(String allergyHistory) {
            this.allergyHistory = allergyHistory;
        }

        public String getPersonalHistory() {
            return personalHistory;
        }

        public void setPersonalHistory(String personalHistory) {
            this.personalHistory = personalHistory;
        }

        public String getGeneticHistory() {
            return geneticHistory;
        }

        public void setGeneticHistory(String geneticHistory) {
            this.geneticHistory = geneticHistory;
        }

        public String getObstericalHistory() {
            return obstericalHistory;
        }

        public void setObstericalHistory(String obstericalHistory) {
            this.obstericalHistory = obstericalHistory;
        }

        public String getPhysicalExamination() {
            return physicalExamination;
        }

        public void setPhysicalExamination(String physicalExamination) {
            this.physicalExamination = physicalExamination;
        }

        public String getCheckExamination() {
            return checkExamination;
        }

        public void setCheckExamination(String checkExamination) {
            this.checkExamination = checkExamination;
        }

        public String getTreamentAdvice() {
            return treamentAdvice;
        }

        public void setTreamentAdvice(String treamentAdvice) {
            this.treamentAdvice = treamentAdvice;
        }



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order equals declaration order, and the Parcel constructor reads in that same
        // order. A field inserted in one list but not the other would shift every later value by
        // one position.
        dest.writeString(this.chiefComplaint);
        dest.writeString(this.currentHistory);
        dest.writeString(this.postHistory);
        dest.writeString(this.allergyHistory);
        dest.writeString(this.personalHistory);
        dest.writeString(this.geneticHistory);
        dest.writeString(this.obstericalHistory);
        dest.writeString(this.physicalExamination);
        dest.writeString(this.checkExamination);
        dest.writeString(this.treamentAdvice);
    }



    /**
     * Each readString returns null where null was written, so unset sections stay unset after the
     * round trip.
     */
    protected MrTmplDataInfo(Parcel in) {
        this.chiefComplaint = in.readString();
        this.currentHistory = in.readString();
        this.postHistory = in.readString();
        this.allergyHistory = in.readString();
        this.personalHistory = in.readString();
        this.geneticHistory = in.readString();
        this.obstericalHistory = in.readString();
        this.physicalExamination = in.readString();
        this.checkExamination = in.readString();
        this.treamentAdvice = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild instances. newArray only allocates an
     * array of the requested size with every slot null.
     */
    public static final Parcelable.Creator<MrTmplDataInfo> CREATOR = new Parcelable.Creator<MrTmplDataInfo>() {
        @Override
        public MrTmplDataInfo createFromParcel(Parcel source) {
            return new MrTmplDataInfo(source);
        }

        @Override
        public MrTmplDataInfo[] newArray(int size) {
            return new MrTmplDataInfo[size];
        }
    };
    }
