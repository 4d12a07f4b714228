/*
 * Carries an action flag and a target id, both as strings, through a Parcel in that order. CREATOR
 * rebuilds an instance by reading them back in the same sequence.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

public class CollectNewsRequestInfo implements Parcelable {
    /**
     * Both values are Strings, so callers pass text such as "1" or "0" rather than ints. Nothing
     * here checks the value.
     */
    public String action; /**收藏媒体文章，传递取消 收藏为1 取消为0*/
    public String target; /** 媒体文章ID*/

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // action is written before target, and the constructor reads them in that same order.
        dest.writeString(this.action);
        dest.writeString(this.target);
    }

    public CollectNewsRequestInfo() {
    }

    protected CollectNewsRequestInfo(Parcel in) {
        this.action = in.readString();
        this.target = in.readString();
    }

    public static final Parcelable.Creator<CollectNewsRequestInfo> CREATOR = new Parcelable.Creator<CollectNewsRequestInfo>() {
        @Override
        public CollectNewsRequestInfo createFromParcel(Parcel source) {
            return new CollectNewsRequestInfo(source);
        }

        @Override
        public CollectNewsRequestInfo[] newArray(int size) {
            return new CollectNewsRequestInfo[size];
        }
    };
}
