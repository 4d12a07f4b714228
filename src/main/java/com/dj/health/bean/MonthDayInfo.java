/*
 * Groups two lists of ReportInfo under a monthDay label and description. It parcels the two
 * strings followed by both typed lists, and each list element is rebuilt through
 * ReportInfo.CREATOR.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class MonthDayInfo implements Parcelable {
    public String monthDay;
    public String description;
    public List<ReportInfo> reportsList;
    public List<ReportInfo> list;

    public MonthDayInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.monthDay);
        dest.writeString(this.description);
        // writeTypedList records a null list as a marker, and createTypedArrayList returns null
        // for it, so an unset list stays null after the round trip. A non-null list comes back as
        // a new ArrayList.
        dest.writeTypedList(this.reportsList);
        dest.writeTypedList(this.list);
    }

    protected MonthDayInfo(Parcel in) {
        this.monthDay = in.readString();
        this.description = in.readString();
        // reportsList must be read before list, matching the write order; otherwise the contents
        // of the two lists would swap.
        this.reportsList = in.createTypedArrayList(ReportInfo.CREATOR);
        this.list = in.createTypedArrayList(ReportInfo.CREATOR);
    }

    public static final Parcelable.Creator<MonthDayInfo> CREATOR = new Parcelable.Creator<MonthDayInfo>() {
        @Override
        public MonthDayInfo createFromParcel(Parcel source) {
            return new MonthDayInfo(source);
        }

        @Override
        public MonthDayInfo[] newArray(int size) {
            return new MonthDayInfo[size];
        }
    };
}
