/*
 * Carries one maintenance notice (title, start time and content) and lets it travel through an
 * Android Parcel, for example in Intent extras.
 */
package com.dj.health.tools.maintenance;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 系统维护公告实体
 */
public class MaintenanceNoticeInfo implements Parcelable {
    public String title;//标题
    public String start_time;//维护开始时间
    public String content;//维护公告内容

    /**
     * Reads the fields in the same order writeToParcel writes them: start_time, then title, then
     * content. Changing one order without the other would swap field values.
     */
    protected MaintenanceNoticeInfo(Parcel in) {
        start_time = in.readString();
        title = in.readString();
        content = in.readString();
    }

    /**
     * Android uses this to rebuild instances and typed arrays when unparceling.
     */
    public static final Creator<MaintenanceNoticeInfo> CREATOR = new Creator<MaintenanceNoticeInfo>() {
        @Override
        public MaintenanceNoticeInfo createFromParcel(Parcel in) {
            return new MaintenanceNoticeInfo(in);
        }

        @Override
        public MaintenanceNoticeInfo[] newArray(int size) {
            return new MaintenanceNoticeInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(start_time);
        dest.writeString(title);
        dest.writeString(content);
    }
}
