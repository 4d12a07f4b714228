/*
 * Bundles three strings and two int ids for tagging patients and passes them through a Parcel in
 * declaration order. The Parcel constructor reads them back in that same order, and CREATOR wraps
 * it. No splitting or validation of the comma-separated lists or of the scope value happens here;
 * the text travels as set.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class AddSpecialTagForPatientReqInfo implements Parcelable {
    public String tagCodes; //特殊人群标签Code，逗号隔开
    public String patientIds; //患者Ids，逗号隔开
    public String scope; //“doctor”医生私有，“dept”科室共享，“hospital”全院共享
    /**
     * Primitive ints, so an id that was never assigned parcels as 0 rather than null.
     */
    public int doctorId;
    public int deptId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.tagCodes);
        dest.writeString(this.patientIds);
        dest.writeString(this.scope);
        // The ints follow all three strings. readInt in the constructor must sit at these same two
        // positions.
        dest.writeInt(this.doctorId);
        dest.writeInt(this.deptId);
    }

    public AddSpecialTagForPatientReqInfo() {
    }

    protected AddSpecialTagForPatientReqInfo(Parcel in) {
        this.tagCodes = in.readString();
        this.patientIds = in.readString();
        this.scope = in.readString();
        this.doctorId = in.readInt();
        this.deptId = in.readInt();
    }

    public static final Parcelable.Creator<AddSpecialTagForPatientReqInfo> CREATOR = new Parcelable.Creator<AddSpecialTagForPatientReqInfo>() {
        @Override
        public AddSpecialTagForPatientReqInfo createFromParcel(Parcel source) {
            return new AddSpecialTagForPatientReqInfo(source);
        }

        @Override
        public AddSpecialTagForPatientReqInfo[] newArray(int size) {
            return new AddSpecialTagForPatientReqInfo[size];
        }
    };
}
