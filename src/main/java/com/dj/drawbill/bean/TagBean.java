/*
 * Plain holder for a tag's code, name, value, image URL, two int image fields and an int type,
 * parceled in declaration order as four strings followed by three ints.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TagBean implements Parcelable {
    public String code;
    public String name;
    public String value;
    public String imgUrl;
    public int imgId;
    public int imgBg;
    public int type;

    /**
     * Leaves the strings null and the ints 0 until the caller assigns them.
     */
    public TagBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * The Parcel constructor reads this same sequence, so a new field has to go at the same
     * position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.value);
        dest.writeString(this.imgUrl);
        dest.writeInt(this.imgId);
        dest.writeInt(this.imgBg);
        dest.writeInt(this.type);
    }

    protected TagBean(Parcel in) {
        this.code = in.readString();
        this.name = in.readString();
        this.value = in.readString();
        this.imgUrl = in.readString();
        this.imgId = in.readInt();
        this.imgBg = in.readInt();
        this.type = in.readInt();
    }

    public static final Parcelable.Creator<TagBean> CREATOR = new Parcelable.Creator<TagBean>() {
        @Override
        public TagBean createFromParcel(Parcel source) {
            return new TagBean(source);
        }

        @Override
        public TagBean[] newArray(int size) {
            return new TagBean[size];
        }
    };
}
