/*
 * Pairs a recording length with the path of the recorded file and passes the pair between
 * components as a Parcelable. It can be filled through public fields, getters and setters, or the
 * two-argument constructor.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class Recorder implements Parcelable {
    public int runtime;//录音时长
    public String filePath;//录音文件地址

    public int getRuntime() {
        return runtime;
    }

    public void setRuntime(int runtime) {
        this.runtime = runtime;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The int goes first and the string second. The Parcel constructor reads them back in this
        // order, so swapping either side would mix up the values.
        dest.writeInt(this.runtime);
        dest.writeString(this.filePath);
    }

    public Recorder(int runtime, String filePath) {
        this.runtime = runtime;
        this.filePath = filePath;
    }

    public Recorder() {
    }

    protected Recorder(Parcel in) {
        this.runtime = in.readInt();
        this.filePath = in.readString();
    }

    public static final Parcelable.Creator<Recorder> CREATOR = new Parcelable.Creator<Recorder>() {
        @Override
        public Recorder createFromParcel(Parcel source) {
            return new Recorder(source);
        }

        @Override
        public Recorder[] newArray(int size) {
            return new Recorder[size];
        }
    };
}
