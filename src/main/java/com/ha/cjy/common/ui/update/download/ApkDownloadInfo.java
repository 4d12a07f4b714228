/*
 * Adds the app's name, package name, icon URL and version to the base download record and carries
 * them through a Parcel. writeToParcel and the Parcel constructor must handle the same fields in
 * the same order: first the base class's fields, then these five strings. CREATOR rebuilds the
 * object as this subtype.
 */
package com.ha.cjy.common.ui.update.download;

import android.os.Parcel;

import com.ha.cjy.common.util.download.BaseDownloadWorker;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

/** 一个应用（apk）的下载：在下载信息之外记着应用名、包名、图标和版本 */
public class ApkDownloadInfo extends BaseDownloadInfo {

    private String name;
    private String packageName;
    private String iconUrl;
    private String versionName;
    private String versionCode;

    public ApkDownloadInfo(String url, String name, String packageName, String iconUrl, String saveDir, String fileName,
                           String versionName, String versionCode, BaseDownloadWorker.DownloadCallBack callBack) {
        super(url, saveDir, fileName, callBack);
        this.name = name;
        this.packageName = packageName;
        this.iconUrl = iconUrl;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields are written first because the Parcel constructor calls super(in) before
        // it reads these five strings; adding or reordering a field on one side only shifts every
        // later value.
        super.writeToParcel(dest, flags);
        dest.writeString(name);
        dest.writeString(packageName);
        dest.writeString(iconUrl);
        dest.writeString(versionName);
        dest.writeString(versionCode);
    }

    protected ApkDownloadInfo(Parcel in) {
        // The reads must match writeToParcel exactly: name, packageName, iconUrl, versionName,
        // versionCode.
        super(in);
        name = in.readString();
        packageName = in.readString();
        iconUrl = in.readString();
        versionName = in.readString();
        versionCode = in.readString();
    }

    /**
     * Parcelable needs this field to unparcel the record; it returns an ApkDownloadInfo, so the
     * extra fields survive.
     */
    public static final Creator<ApkDownloadInfo> CREATOR = new Creator<ApkDownloadInfo>() {
        @Override
        public ApkDownloadInfo createFromParcel(Parcel source) {
            return new ApkDownloadInfo(source);
        }

        @Override
        public ApkDownloadInfo[] newArray(int size) {
            return new ApkDownloadInfo[size];
        }
    };
}
