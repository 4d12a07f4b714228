/*
 * Bundles the data for one chart: a sex breakdown, a totals record and a list of per-type entries,
 * parcelled and read back in that order.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.SexDataInfo;
import com.dj.health.bean.TotalDataInfo;
import com.dj.health.bean.TypeDataInfo;

import java.util.List;

public class ChartDataInfo implements Parcelable {
    public SexDataInfo sexData;
    public TotalDataInfo info;
    public List<TypeDataInfo> dataList;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the contents, so the reader must pass a
        // class loader to find it. A null field is written as a null marker and comes back null.
        dest.writeParcelable(this.sexData, flags);
        dest.writeParcelable(this.info, flags);
        // A typed list carries no class names, so reading it relies on TypeDataInfo.CREATOR.
        dest.writeTypedList(this.dataList);
    }

    public ChartDataInfo() {
    }

    protected ChartDataInfo(Parcel in) {
        this.sexData = in.readParcelable(SexDataInfo.class.getClassLoader());
        this.info = in.readParcelable(TotalDataInfo.class.getClassLoader());
        this.dataList = in.createTypedArrayList(TypeDataInfo.CREATOR);
    }

    public static final Parcelable.Creator<ChartDataInfo> CREATOR = new Parcelable.Creator<ChartDataInfo>() {
        @Override
        public ChartDataInfo createFromParcel(Parcel source) {
            return new ChartDataInfo(source);
        }

        @Override
        public ChartDataInfo[] newArray(int size) {
            return new ChartDataInfo[size];
        }
    };
}
