/*
 * Holds a wait-queue view for an examination room and parcels it for passing between Android
 * components. The view has the current patient, department and room labels, the room address, a
 * wait number and the list of waiting appointments. writeToParcel writes six strings and then the
 * typed list. The Parcel constructor reads them back in the same order and uses
 * ExamAppointmentWaitInfo.CREATOR to rebuild each list entry.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.ExamAppointmentWaitInfo;

import java.util.List;

public class GetExamWaitRespInfo implements Parcelable{
    public String currPatient;
    public String examDeptIcon;
    public String examDeptName;
    public String examRoomName;

    public String examRoomAddr;
    public String waitNumber;
    public List<ExamAppointmentWaitInfo> waitList;

    public GetExamWaitRespInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currPatient);
        dest.writeString(this.examDeptIcon);
        dest.writeString(this.examDeptName);
        dest.writeString(this.examRoomName);
        dest.writeString(examRoomAddr);
        dest.writeString(this.waitNumber);
        // writeTypedList stores the count and then each entry. A null waitList comes back as null,
        // not as an empty list.
        dest.writeTypedList(this.waitList);
    }

    protected GetExamWaitRespInfo(Parcel in) {
        this.currPatient = in.readString();
        this.examDeptIcon = in.readString();
        this.examDeptName = in.readString();
        this.examRoomName = in.readString();
        this.examRoomAddr = in.readString();
        this.waitNumber = in.readString();
        this.waitList = in.createTypedArrayList(ExamAppointmentWaitInfo.CREATOR);
    }

    public static final Creator<GetExamWaitRespInfo> CREATOR = new Creator<GetExamWaitRespInfo>() {
        @Override
        public GetExamWaitRespInfo createFromParcel(Parcel source) {
            return new GetExamWaitRespInfo(source);
        }

        @Override
        public GetExamWaitRespInfo[] newArray(int size) {
            return new GetExamWaitRespInfo[size];
        }
    };
}
