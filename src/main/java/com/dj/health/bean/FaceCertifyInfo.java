/*
 * Holds the identifier and start address of a face-verification session returned by a remote
 * service. Both strings cross a Parcel, with certifyId written and read before certifyUrl, and
 * CREATOR rebuilds the object through the protected constructor.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * {"bizResult":true,"code":2000,"ocrpublickey":{"publickey":""},
 * "result":{"certifyId":"CERTIFY_ID",
 * "certifyUrl":"https://openapi.faceid.com/normal/certify/v2/start/CERTIFY_ID"}}
 */
public class FaceCertifyInfo implements Parcelable {

    public String certifyId;
    /**
     * Only the address string is stored; nothing here checks that it is a valid URL before a
     * caller opens it.
     */
    public String certifyUrl;

    public FaceCertifyInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.certifyId);
        dest.writeString(this.certifyUrl);
    }

    protected FaceCertifyInfo(Parcel in) {
        this.certifyId = in.readString();
        this.certifyUrl = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<FaceCertifyInfo> CREATOR = new Parcelable.Creator<FaceCertifyInfo>() {
        @Override
        public FaceCertifyInfo createFromParcel(Parcel source) {
            return new FaceCertifyInfo(source);
        }

        @Override
        public FaceCertifyInfo[] newArray(int size) {
            return new FaceCertifyInfo[size];
        }
    };
}
