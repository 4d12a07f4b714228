package com.dj.drawbill.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Copies a Parcelable by writing it to a Parcel and reading it back, so the copy shares no
 * objects with the original.
 */
public class ParcelHelper {

    public static Parcelable copy(Parcelable obj) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(obj, 0);
            parcel.setDataPosition(0);
            return parcel.readParcelable(obj.getClass().getClassLoader());
        } finally {
            parcel.recycle();
        }
    }
}
