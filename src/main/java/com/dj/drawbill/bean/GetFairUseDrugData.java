/*
 * Wraps a result as a validity flag plus a list of FairUseDrugDataInfo sections, and parcels both.
 * The flag goes out as one byte (1 for true, 0 for false), followed by the typed list. Both are
 * read back in that order, the list through FairUseDrugDataInfo.CREATOR.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GetFairUseDrugData implements Parcelable {
    public boolean is_valid;
    public List<FairUseDrugDataInfo> data;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.is_valid ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.data);
    }

    public GetFairUseDrugData() {
    }

    protected GetFairUseDrugData(Parcel in) {
        // Any nonzero byte reads as true, matching the 1/0 written above.
        this.is_valid = in.readByte() != 0;
        this.data = in.createTypedArrayList(FairUseDrugDataInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<GetFairUseDrugData> CREATOR = new Creator<GetFairUseDrugData>() {
        @Override
        public GetFairUseDrugData createFromParcel(Parcel source) {
            return new GetFairUseDrugData(source);
        }

        @Override
        public GetFairUseDrugData[] newArray(int size) {
            return new GetFairUseDrugData[size];
        }
    };
}
