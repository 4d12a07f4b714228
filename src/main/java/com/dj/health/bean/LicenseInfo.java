/*
 * Holds a practitioner licence record as public string fields and moves it between Android
 * components through a Parcel. writeToParcel writes all eleven strings in one fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order. The two
 * sequences must stay aligned, or each later field receives its neighbour's value. Four getters
 * substitute an empty string for null so display code need not check; the other fields are read
 * directly and may be null.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class LicenseInfo implements Parcelable {
    /**
     * 执业证照片
     */

    public String licenseUrl;
    /**
     * 执业证号码
     */
    public String licenseNo;
    /**
     * 发证日期
     */
    public String licenseDate;
    /**
     * 执业证书类型
     */
    public String licenseType;
    /**
     * 执业证书类型
     */
    public String licenseTypeName;
    /**
     * 执业范围
     */
    public String licenseScope;


    /**
     * 执业范围
     */
    public String licenseScopeName;
    /**
     * 发证机关
     */
    public String licenseOrg;
    /**
     * 开始执业时间
     */
    public String beganWorkDate;
    /**
     * 医师执业状态审核状态:
     0.未提交审核
     1.待审核
     2.审核不通过
     3.审核已通过
     */
    public String checkStatus;
    /**
     * 认证失败原因
     */
    public String checkExplanation;

    /**
     * Returns "" instead of null but leaves the field itself null, so writeToParcel still writes
     * null when the number was never set.
     */
    public String getLicenseNo() {
        if(licenseNo==null) return "";
        return licenseNo;
    }


    public String getLicenseDate() {
        if(licenseDate==null) return "";
        return licenseDate;
    }

    public String getLicenseTypeName() {
        if(licenseTypeName==null) return "";
        return licenseTypeName;
    }



    public String getLicenseScopeName() {
        if(licenseScopeName==null) return "";
        return licenseScopeName;
    }



    /**
     * Leaves every field null, so the four getters return "" until the fields are assigned.
     */
    public LicenseInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these calls is the wire format. A field added to the class must be written
        // here and read in the Parcel constructor at the same position.
        dest.writeString(this.licenseUrl);
        dest.writeString(this.licenseNo);
        dest.writeString(this.licenseDate);
        dest.writeString(this.licenseType);
        dest.writeString(this.licenseTypeName);
        dest.writeString(this.licenseScope);
        dest.writeString(this.licenseScopeName);
        dest.writeString(this.licenseOrg);
        dest.writeString(this.beganWorkDate);
        dest.writeString(this.checkStatus);
        dest.writeString(this.checkExplanation);
    }

    /**
     * Reads the strings in the order writeToParcel wrote them. A string written as null comes back
     * as null.
     */
    protected LicenseInfo(Parcel in) {
        this.licenseUrl = in.readString();
        this.licenseNo = in.readString();
        this.licenseDate = in.readString();
        this.licenseType = in.readString();
        this.licenseTypeName = in.readString();
        this.licenseScope = in.readString();
        this.licenseScopeName = in.readString();
        this.licenseOrg = in.readString();
        this.beganWorkDate = in.readString();
        this.checkStatus = in.readString();
        this.checkExplanation = in.readString();

    }

    public static final Parcelable.Creator<LicenseInfo> CREATOR = new Parcelable.Creator<LicenseInfo>() {
        @Override
        public LicenseInfo createFromParcel(Parcel source) {
            return new LicenseInfo(source);
        }

        @Override
        public LicenseInfo[] newArray(int size) {
            return new LicenseInfo[size];
        }
    };

}
