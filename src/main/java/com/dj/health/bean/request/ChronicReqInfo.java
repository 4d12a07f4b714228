/*
 * Extends BasePageReqInfo with a start date, an end date and a type string. The parcel layout is
 * token, page, limit, keyword and Offset from the parents, then start_date, end_date and type.
 * CREATOR rebuilds the object through the Parcel constructor, which lets super(in) consume the
 * parent fields before reading its own.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class ChronicReqInfo extends BasePageReqInfo implements Parcelable {
    public String start_date;
    public String end_date;
    public String type;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields must be written before these three, matching super(in) in the
        // constructor below.
        super.writeToParcel(dest, flags);
        dest.writeString(this.start_date);
        dest.writeString(this.end_date);
        dest.writeString(this.type);
    }

    /**
     * Chains to BasePageReqInfo, so a new request starts with page 1, limit 10 and the current
     * token.
     */
    public ChronicReqInfo() {
    }

    protected ChronicReqInfo(Parcel in) {
        super(in);
        this.start_date = in.readString();
        this.end_date = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<ChronicReqInfo> CREATOR = new Parcelable.Creator<ChronicReqInfo>() {
        @Override
        public ChronicReqInfo createFromParcel(Parcel source) {
            return new ChronicReqInfo(source);
        }

        @Override
        public ChronicReqInfo[] newArray(int size) {
            return new ChronicReqInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
