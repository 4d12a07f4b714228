/*
 * Holds one appraisal record as public fields (reservation, patient, doctor, department, job
 * title, shift, score, status and comment text, plus a list of key/value comment tags) and lets it
 * cross Android component boundaries as a Parcelable. writeToParcel and the Parcel constructor
 * walk the same 26 fields in the same order, and CREATOR hands createFromParcel to that
 * constructor. Two getters give an empty string instead of null for the department name and the
 * job title.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.BaseKeyVauleInfo;

import java.util.List;

public class AppraiseInfo implements Parcelable {

    /**
     * id : 0
     * reservationId : 0
     * reservationTime : string
     * queueNo : string
     * patientId : 0
     * patientName : string
     * patientSex : string
     * patientAge : string
     * patientAvatarUrl : string
     * doctorId : 0
     * doctorName : string
     * deptId : 0
     * deptName : string
     * jobTitleId : string
     * jobTitle : string
     * doctorAvatarUrl : string
     * shiftTypeId : 0
     * shiftType : string
     * imType : string
     * totalScore : string
     * subjective : string
     * status : string
     * comment : string
     * creationTime : string
     * creatorUser : string
     * commentTag : [{"key":"string","value":"string"}]
     */

    public int id;
    public int reservationId;
    public String reservationTime;
    public String queueNo;
    public int patientId;
    public String patientName;
    public String patientSex;
    public String patientAge;
    public String patientAvatarUrl;
    public int doctorId;
    public String doctorName;
    public int deptId;
    public String deptName;
    public String jobTitleId;
    public String jobTitle;
    public String doctorAvatarUrl;
    public int shiftTypeId;
    public String shiftType;
    public String imType;
    /**
     * Kept as a String, so any arithmetic or ranking on the score needs the caller to parse it
     * first.
     */
    public String totalScore;
    public String subjective;
    public String status;
    public String comment;
    public String creationTime;
    public String creatorUser;
    /**
     * Parcelled as a typed list of BaseKeyVauleInfo; a null list is written as a null marker and
     * read back as null, not as an empty list.
     */
    public List<BaseKeyVauleInfo> commentTag;

    /**
     * Returns "" in place of null without touching the field, so deptName itself can still be null
     * when the object is parcelled.
     */
    public String getDeptName() {
        if (deptName==null) {
            return "";
        }else{
            return deptName;
        }
    }

    /**
     * Same rule as getDeptName: the empty string is returned only, and jobTitle keeps its null.
     */
    public String getJobTitle() {
        if (jobTitle==null) {
            return "";
        }else{
            return jobTitle;
        }
    }

    /**
     * Leaves every int at 0 and every reference null until fields are assigned directly.
     */
    public AppraiseInfo() {
    }

    @Override
    public int describeContents() {
        // 0 tells the framework that no file descriptors are among the parcelled fields.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout; the Parcel constructor must read the same types
        // in the same sequence, so a new field has to be added at the same position in both.
        dest.writeInt(this.id);
        dest.writeInt(this.reservationId);
        dest.writeString(this.reservationTime);
        dest.writeString(this.queueNo);
        dest.writeInt(this.patientId);
        dest.writeString(this.patientName);
        dest.writeString(this.patientSex);
        dest.writeString(this.patientAge);
        dest.writeString(this.patientAvatarUrl);
        dest.writeInt(this.doctorId);
        dest.writeString(this.doctorName);
        dest.writeInt(this.deptId);
        dest.writeString(this.deptName);
        dest.writeString(this.jobTitleId);
        dest.writeString(this.jobTitle);
        dest.writeString(this.doctorAvatarUrl);
        dest.writeInt(this.shiftTypeId);
        dest.writeString(this.shiftType);
        dest.writeString(this.imType);
        dest.writeString(this.totalScore);
        dest.writeString(this.subjective);
        dest.writeString(this.status);
        dest.writeString(this.comment);
        dest.writeString(this.creationTime);
        dest.writeString(this.creatorUser);
        // writeTypedList sends a count and then each element's contents without its class name,
        // which is why the reader must supply BaseKeyVauleInfo.CREATOR.
        dest.writeTypedList(this.commentTag);
    }

    /**
     * Reads in exactly writeToParcel's order; one mismatch shifts every later read, for example an
     * int taken from bytes that were written as a string.
     */
    protected AppraiseInfo(Parcel in) {
        this.id = in.readInt();
        this.reservationId = in.readInt();
        this.reservationTime = in.readString();
        this.queueNo = in.readString();
        this.patientId = in.readInt();
        this.patientName = in.readString();
        this.patientSex = in.readString();
        this.patientAge = in.readString();
        this.patientAvatarUrl = in.readString();
        this.doctorId = in.readInt();
        this.doctorName = in.readString();
        this.deptId = in.readInt();
        this.deptName = in.readString();
        this.jobTitleId = in.readString();
        this.jobTitle = in.readString();
        this.doctorAvatarUrl = in.readString();
        this.shiftTypeId = in.readInt();
        this.shiftType = in.readString();
        this.imType = in.readString();
        this.totalScore = in.readString();
        this.subjective = in.readString();
        this.status = in.readString();
        this.comment = in.readString();
        this.creationTime = in.readString();
        this.creatorUser = in.readString();
        this.commentTag = in.createTypedArrayList(BaseKeyVauleInfo.CREATOR);
    }

    /**
     * The framework calls createFromParcel to rebuild an instance and newArray to allocate arrays
     * of this type.
     */
    public static final Parcelable.Creator<AppraiseInfo> CREATOR = new Parcelable.Creator<AppraiseInfo>() {
        @Override
        public AppraiseInfo createFromParcel(Parcel source) {
            return new AppraiseInfo(source);
        }

        @Override
        public AppraiseInfo[] newArray(int size) {
            return new AppraiseInfo[size];
        }
    };
}
