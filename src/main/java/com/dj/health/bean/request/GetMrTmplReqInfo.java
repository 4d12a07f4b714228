/*
 * Paged request for medical record templates, adding a type string to the base page fields.
 * TYPE_KS and TYPE_GR are the intended values for type, but the field accepts any string and
 * nothing here enforces the choice.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 获取病历参数
 *
 */
public class GetMrTmplReqInfo extends BasePageReqInfo implements Parcelable{

    public static final String TYPE_KS = "ks";
    public static final String TYPE_GR = "gr";

    /**
     * ks 科室
     * gr   个人
     */
    public String type;


    public static final Creator<GetMrTmplReqInfo> CREATOR = new Creator<GetMrTmplReqInfo>() {
        @Override
        public GetMrTmplReqInfo createFromParcel(Parcel source) {
            return new GetMrTmplReqInfo(source);
        }

        @Override
        public GetMrTmplReqInfo[] newArray(int size) {
            return new GetMrTmplReqInfo[size];
        }
    };

    public GetMrTmplReqInfo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base page fields are written before type, and the Parcel constructor calls super(in)
        // before reading type, which keeps both sides aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected GetMrTmplReqInfo(Parcel in) {
        super(in);
        this.type = in.readString();
    }

}
