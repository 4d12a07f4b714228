/*
 * Extends the EmrListInfo list entry with report fields: code, name, type, department, apply time,
 * weekday and an inpatient/outpatient sign. Most text getters turn null into an empty string for
 * display, but getWeekDay returns the raw field, which may be null. In the parcel the parent's
 * data comes first and this class's eight strings follow. Both writeToParcel and the Parcel
 * constructor must therefore call the parent before handling their own fields.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 报告单列表实体类
 */
public class ReportInfo extends EmrListInfo {
    public String reportCode;//	String		是	报告单号
    public String reportName;//	String		否	报告名称
    public String reportType;//	String		否	报告类型编码
    public String reportTypeName;//	String		否	报告类型名称
    public String reportDeptName;//	String		否	报告科室名称
    public String applyTime;//	String		否	申请时间
    public String weekDay;//	String		否	周一～周日
    public String inOutSign;//住院门诊标志

    public ReportInfo() {
    }

    public String getInOutSign() {
        if (inOutSign==null){
            return "";
        }else
        return inOutSign;
    }

    public String getReportName() {
        if (reportName == null) {
            return "";
        } else {
            return reportName;
        }
    }

    public String getReportTypeName() {
        if (reportTypeName == null) {
            return "";
        } else {
            return reportTypeName;
        }
    }

    public String getReportDeptName() {
        if (reportDeptName == null) {
            return "";
        } else {
            return reportDeptName;
        }

    }

    public String getApplyTime() {
        if (applyTime == null) {
            return "";
        } else {
            return applyTime;
        }

    }

    /**
     * Unlike the other getters, no null check is made here, so callers get null when weekDay was
     * never set.
     */
    public String getWeekDay() {
        return weekDay;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes its part first. The Parcel constructor calls super(in) first for the
        // same reason, so both sides stay aligned.
        super.writeToParcel(dest, flags);
        dest.writeString(this.reportCode);
        dest.writeString(this.reportName);
        dest.writeString(this.reportType);
        dest.writeString(this.reportTypeName);
        dest.writeString(this.reportDeptName);
        dest.writeString(this.applyTime);
        dest.writeString(this.weekDay);
        dest.writeString(this.inOutSign);
    }

    protected ReportInfo(Parcel in) {
        super(in);
        this.reportCode = in.readString();
        this.reportName = in.readString();
        this.reportType = in.readString();
        this.reportTypeName = in.readString();
        this.reportDeptName = in.readString();
        this.applyTime = in.readString();
        this.weekDay= in.readString();
        this.inOutSign = in.readString();
    }

    /**
     * Creates a ReportInfo rather than the parent type, so an unparceled entry keeps its report
     * fields.
     */
    public static final Creator<ReportInfo> CREATOR = new Creator<ReportInfo>() {
        @Override
        public ReportInfo createFromParcel(Parcel source) {
            return new ReportInfo(source);
        }

        @Override
        public ReportInfo[] newArray(int size) {
            return new ReportInfo[size];
        }
    };
}
