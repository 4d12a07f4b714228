/*
 * Rating of a finished consultation session, carrying the session id, whether the problem was
 * solved and a score. All three are ints, parcelled in the same order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话评价上报参数
 */
public class SubmitSessionAppraiseReqInfo implements Parcelable {
    public int sessionId;  /* 会话id */
    public int solve;       /* 问题是否解决1：已解决0：未解决 */
    public int score;       /* 评分1：较差2：差3：一般4：好5：非常好*/

    public SubmitSessionAppraiseReqInfo() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints are written without checks, so a score outside 1 to 5 or a solve value
        // other than 0 or 1 passes through unchanged. Reading them back in a different order would
        // swap values without any error.
        dest.writeInt(this.sessionId);
        dest.writeInt(this.solve);
        dest.writeInt(this.score);
    }

    protected SubmitSessionAppraiseReqInfo(Parcel in) {
        this.sessionId = in.readInt();
        this.solve = in.readInt();
        this.score = in.readInt();
    }

    public static final Creator<SubmitSessionAppraiseReqInfo> CREATOR = new Creator<SubmitSessionAppraiseReqInfo>() {
        @Override
        public SubmitSessionAppraiseReqInfo createFromParcel(Parcel source) {
            return new SubmitSessionAppraiseReqInfo(source);
        }

        @Override
        public SubmitSessionAppraiseReqInfo[] newArray(int size) {
            return new SubmitSessionAppraiseReqInfo[size];
        }
    };
}
