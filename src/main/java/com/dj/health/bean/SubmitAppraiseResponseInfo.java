/*
 * Holds the result of submitting an appraisal: how far the problem was solved, the score and
 * whether an evaluation exists. It passes through an Android Parcel as two ints and a byte.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class SubmitAppraiseResponseInfo implements Parcelable {
    /*
     * 解决情况	int4
     * (0没有 1部分 2全部) 0
     * */
    public int solve = 0;
    /*
     * 评分	int4		0
     * */
    public int score = 0;
    /*
     * bool		true
     * */
    public boolean isEvaluate = false;

    /**
     * Leaves the defaults from the field initializers: solve 0, score 0, isEvaluate false.
     */
    public SubmitAppraiseResponseInfo() {
    }


    protected SubmitAppraiseResponseInfo(Parcel in) {
        this.solve = in.readInt();
        this.score = in.readInt();
        this.isEvaluate = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.solve);
        dest.writeInt(this.score);
        // Stored as byte 1 or 0; the reader turns any nonzero byte into true.
        dest.writeByte(this.isEvaluate ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SubmitAppraiseResponseInfo> CREATOR = new Creator<SubmitAppraiseResponseInfo>() {
        @Override
        public SubmitAppraiseResponseInfo createFromParcel(Parcel source) {
            return new SubmitAppraiseResponseInfo(source);
        }

        @Override
        public SubmitAppraiseResponseInfo[] newArray(int size) {
            return new SubmitAppraiseResponseInfo[size];
        }
    };
}
