/*
 * Holds a server error's code, message and details, and writes them to a Parcel and reads them
 * back field by field so the object can be passed between Android components.
 */
package com.dj.drawbill.tools.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The server's error object inside ResultInfo and ErrorResultInfo.
 */
public class ErrorInfo implements Parcelable {
    public int code;
    public String message;
    public String details;

    public ErrorInfo() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: the int, then message, then details.
     * Reordering one side without the other shifts every later value.
     */
    protected ErrorInfo(Parcel in) {
        code = in.readInt();
        message = in.readString();
        details = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(code);
        dest.writeString(message);
        dest.writeString(details);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name to rebuild an ErrorInfo from a Parcel.
     */
    public static final Creator<ErrorInfo> CREATOR = new Creator<ErrorInfo>() {
        @Override
        public ErrorInfo createFromParcel(Parcel in) {
            return new ErrorInfo(in);
        }

        @Override
        public ErrorInfo[] newArray(int size) {
            return new ErrorInfo[size];
        }
    };
}
