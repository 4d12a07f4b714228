package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One entry of a page of outpatient record templates (GetMrTmplRespInfo.items). Nothing reads its
 * content yet, so it carries no fields.
 */
public class MrTmplDataItemInfo implements Parcelable {

    public MrTmplDataItemInfo() {
    }

    protected MrTmplDataItemInfo(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MrTmplDataItemInfo> CREATOR = new Creator<MrTmplDataItemInfo>() {
        @Override
        public MrTmplDataItemInfo createFromParcel(Parcel source) {
            return new MrTmplDataItemInfo(source);
        }

        @Override
        public MrTmplDataItemInfo[] newArray(int size) {
            return new MrTmplDataItemInfo[size];
        }
    };
}
