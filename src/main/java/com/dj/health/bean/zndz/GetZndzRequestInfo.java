/*
 * Request parameters for a Zndz query (gender, part id, symptom id and a comma-separated string of
 * content node ids), moved across Android Parcels as four strings read back in the order they are
 * written.
 */
package com.dj.health.bean.zndz;

import android.os.Parcel;
import android.os.Parcelable;

public class GetZndzRequestInfo implements Parcelable {
    public String gender;//性别
    public String part_id;//部位id
    public String symptom_id;//症状id
    public String content_ids;//症状的详细内容节点id组成的字符串，以逗号分隔

    public GetZndzRequestInfo() {
    }

    protected GetZndzRequestInfo(Parcel in) {
        this.gender = in.readString();
        this.part_id = in.readString();
        this.symptom_id = in.readString();
        this.content_ids = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All four fields are strings, so a null value stays null after a round trip; content_ids
        // travels as one joined string and is never split here.
        dest.writeString(this.gender);
        dest.writeString(this.part_id);
        dest.writeString(this.symptom_id);
        dest.writeString(this.content_ids);
    }

    public static final Creator<GetZndzRequestInfo> CREATOR = new Creator<GetZndzRequestInfo>() {
        @Override
        public GetZndzRequestInfo createFromParcel(Parcel source) {
            return new GetZndzRequestInfo(source);
        }

        @Override
        public GetZndzRequestInfo[] newArray(int size) {
            return new GetZndzRequestInfo[size];
        }
    };
}
