/*
 * Extends BaseRequestInfo with two long ids, an int action and two strings, and parcels them after
 * the inherited token. writeToParcel and the Parcel constructor both call super first, so the
 * token holds the first slot and these fields follow in declaration order. CREATOR rebuilds the
 * whole object from that layout.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class BaseQueryRequestInfo extends BaseRequestInfo {
    public long id;
    public long pid;
    public int action;
    public String type;
    public String keyword;
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // long fields use writeLong and readLong at matching positions. Reading them with readInt
        // would misread every value after them.
        dest.writeLong(this.id);
        dest.writeLong(this.pid);
        dest.writeInt(this.action);
        dest.writeString(this.type);
        dest.writeString(this.keyword);
    }

    /**
     * The implicit super() runs BaseRequestInfo's field initializer, so the token is taken from
     * LoginManager when this object is created.
     */
    public BaseQueryRequestInfo() {
    }

    protected BaseQueryRequestInfo(Parcel in) {
        super(in);
        this.id = in.readLong();
        this.pid = in.readLong();
        this.action = in.readInt();
        this.type = in.readString();
        this.keyword = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<BaseQueryRequestInfo> CREATOR = new Parcelable.Creator<BaseQueryRequestInfo>() {
        @Override
        public BaseQueryRequestInfo createFromParcel(Parcel source) {
            return new BaseQueryRequestInfo(source);
        }

        @Override
        public BaseQueryRequestInfo[] newArray(int size) {
            return new BaseQueryRequestInfo[size];
        }
    };
}
