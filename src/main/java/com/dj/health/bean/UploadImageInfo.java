/*
 * Ties an uploaded image's URL to the Uri used as its key and passes both through an Android
 * Parcel.
 */
package com.dj.health.bean;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class UploadImageInfo implements Parcelable {

    public String imageUrl; //图片 url
    /**
     * Parcelled through writeParcelable with its class name, so a null Uri reads back as null.
     */
    public Uri uriKey;//图片标识

    public UploadImageInfo() {
    }


    protected UploadImageInfo(Parcel in) {
        this.imageUrl = in.readString();
        // Uses Uri's class loader to rebuild the Uri; this read must follow imageUrl to match
        // writeToParcel.
        this.uriKey = in.readParcelable(Uri.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageUrl);
        dest.writeParcelable(this.uriKey, flags);
    }

    public static final Creator<UploadImageInfo> CREATOR = new Creator<UploadImageInfo>() {
        @Override
        public UploadImageInfo createFromParcel(Parcel source) {
            return new UploadImageInfo(source);
        }

        @Override
        public UploadImageInfo[] newArray(int size) {
            return new UploadImageInfo[size];
        }
    };
}
