/*
 * Request that identifies one item by dataId and dataType. Its two static values supply the
 * dataType for a medical record and for an order, and both fields are parceled as strings.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class SignCaRequestInfo implements Parcelable {

   /**
    * These are the values for dataType; nothing in this class checks that dataType actually holds
    * either one.
    */
   public  static String DATA_TYPE_MR = "mr";
   public  static String DATA_TYPE_ORDER = "order";

    public String dataId;//就诊记录ID
    public String dataType;//病历 "mr" 医嘱 "order"

    public SignCaRequestInfo() {
    }


    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.dataId);
        dest.writeString(this.dataType);
    }

    /**
     * Reads dataId then dataType, matching the write order; both strings come back null if they
     * were written as null.
     */
    protected SignCaRequestInfo(Parcel in) {
        this.dataId = in.readString();
        this.dataType = in.readString();
    }

    public static final Creator<SignCaRequestInfo> CREATOR = new Creator<SignCaRequestInfo>() {
        public SignCaRequestInfo createFromParcel(Parcel source) {
            return new SignCaRequestInfo(source);
        }

        public SignCaRequestInfo[] newArray(int size) {
            return new SignCaRequestInfo[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
