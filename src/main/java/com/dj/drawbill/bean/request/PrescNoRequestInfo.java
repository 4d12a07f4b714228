/*
 * Request carrying only a prescription number, parceled as a single string. It does not extend
 * BaseRequestInfo, so no access token travels with it in the parcel.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class PrescNoRequestInfo implements Parcelable {


    public String prescNo;//处方号

    public PrescNoRequestInfo() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.prescNo);
    }

    /**
     * Reads back the one string that writeToParcel wrote; a null value comes back as null.
     */
    protected PrescNoRequestInfo(Parcel in) {
        this.prescNo = in.readString();
    }

    public static final Creator<PrescNoRequestInfo> CREATOR = new Creator<PrescNoRequestInfo>() {
        public PrescNoRequestInfo createFromParcel(Parcel source) {
            return new PrescNoRequestInfo(source);
        }

        public PrescNoRequestInfo[] newArray(int size) {
            return new PrescNoRequestInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
