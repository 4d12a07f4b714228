/*
 * Diagnosis search request holding three string filters. It implements Parcelable directly rather
 * than extending BaseRequestInfo, so its parcel carries no access token or paging fields.
 */
package com.dj.drawbill.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class GetDiagRequestInfo implements Parcelable {

    public String keyword;//关键字检索
    public String section;
    public String tmplType;

    public GetDiagRequestInfo() {
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(keyword);
        dest.writeString(section);
        dest.writeString(tmplType);
    }

    /**
     * Reads back in write order: keyword, section, tmplType. A null field is written and read back
     * as null.
     */
    protected GetDiagRequestInfo(Parcel in) {
        keyword = in.readString();
        section = in.readString();
        tmplType = in.readString();
    }

    public int describeContents() {
        return 0;
    }

    public static final Creator<GetDiagRequestInfo> CREATOR = new Creator<GetDiagRequestInfo>() {
        public GetDiagRequestInfo createFromParcel(Parcel source) {
            return new GetDiagRequestInfo(source);
        }

        public GetDiagRequestInfo[] newArray(int size) {
            return new GetDiagRequestInfo[size];
        }
    };
}
