/*
 * Diagnosis entry with a numeric id, code, name, two lookup strings and child entries, passable as
 * a Parcelable with its children nested.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DiagInfo implements Parcelable {
    public int id;
    public String code;
    public String name;
    public String py;
    public String wb;
    public List<DiagInfo> child;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.code);
        dest.writeString(this.name);
        dest.writeString(this.py);
        dest.writeString(this.wb);
        // writeList stores each child together with its type, so nested DiagInfo children are
        // written recursively through this same method.
        dest.writeList(this.child);
    }

    public DiagInfo() {
    }

    protected DiagInfo(Parcel in) {
        this.id = in.readInt();
        this.code = in.readString();
        this.name = in.readString();
        this.py = in.readString();
        this.wb = in.readString();
        // A new list is created before reading, so a child list that was null before parcelling
        // comes back as an empty list, not null.
        this.child = new ArrayList<DiagInfo>();
        in.readList(this.child, DiagInfo.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DiagInfo> CREATOR = new Creator<DiagInfo>() {
        @Override
        public DiagInfo createFromParcel(Parcel source) {
            return new DiagInfo(source);
        }

        @Override
        public DiagInfo[] newArray(int size) {
            return new DiagInfo[size];
        }
    };
}
