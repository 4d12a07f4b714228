/*
 * Holds the detail of one check report and parcels it: patient, report code, name and link, exam
 * method, findings and opinion, the doctor and time for exam, report, audit and application, and
 * whether and where an original file can be shown. Fields are public, and a subset also has
 * get/set pairs. writeToParcel and the Parcel constructor walk the same fields in the same order,
 * sending the one boolean as a byte. getAuditor differs from the other getters because it stores
 * "" into the field when the field is null.
 */
package com.dj.health.bean.response;

import android.os.Parcel;
import android.os.Parcelable;

public class GetCheckReportDetailRespInfo implements Parcelable {

    /**
     * patientId : 0
     * name : string
     * title : string
     * reportCode : string
     * reportName : string
     * reportUrl : string
     * examMethod : string
     * examFinding : string
     * diagnosticOpinion : string
     * examType : string
     * examDoctor : string
     * examTime : string
     * reportDoctor : string
     * reportTime : string
     * auditor : string
     * auditTime : string
     * applyDoctor : string
     * applyDept : string
     * applyTime : string
     * isShowOriginal : true
     * originalFileUrl : string
     * originalFileType : string
     * type : string
     */


    public int patientId;
    public String name;
    public String title;
    public String reportCode;
    public String reportName;
    public String reportUrl;
    public String examMethod;
    public String examFinding;
    public String diagnosticOpinion;
    public String examType;
    public String examDoctor;
    public String examTime;
    public String reportDoctor;
    public String reportTime;
    public String auditor;
    public String auditTime;
    public String applyDoctor;
    public String applyDept;
    public String applyTime;
    /**
     * Defaults to false after the no-arg constructor.
     */
    public boolean isShowOriginal;
    public String originalFileUrl;
    public String originalFileType;
    public String type;

    /**
     * Replaces a null auditor with "" in the field itself, so the change outlives the call. For
     * example, auditor null, then getAuditor() returns "", and a later writeToParcel writes ""
     * rather than null, so the receiver also sees an empty string.
     */
    public String getAuditor() {
        if (auditor == null) {
            auditor = "";
        }
        return auditor;
    }


    /**
     * Fields start as 0, null and false until assigned.
     */
    public GetCheckReportDetailRespInfo() {
    }


    /**
     * These plain accessors read and write the public fields directly with no null handling, so
     * unlike getAuditor they can return null.
     */
    public int getPatientId() {
        return patientId;
    }

    public void setPatientId(int patientId) {
        this.patientId = patientId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getReportName() {
        return reportName;
    }

    public void setReportName(String reportName) {
        this.reportName = reportName;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }

    public String getExamFinding() {
        return examFinding;
    }

    public void setExamFinding(String examFinding) {
        this.examFinding = examFinding;
    }

    public String getDiagnosticOpinion() {
        return diagnosticOpinion;
    }

    public void setDiagnosticOpinion(String diagnosticOpinion) {
        this.diagnosticOpinion = diagnosticOpinion;
    }

    public String getExamType() {
        return examType;
    }

    public void setExamType(String examType) {
        this.examType = examType;
    }

    public String getExamDoctor() {
        return examDoctor;
    }

    public void setExamDoctor(String examDoctor) {
        this.examDoctor = examDoctor;
    }

    public String getExamTime() {
        return examTime;
    }

    public void setExamTime(String examTime) {
        this.examTime = examTime;
    }

    public String getApplyDoctor() {
        return applyDoctor;
    }

    public void setApplyDoctor(String applyDoctor) {
        this.applyDoctor = applyDoctor;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public void setApplyTime(String applyTime) {
        this.applyTime = applyTime;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are among the parcelled fields.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the parcel layout and must match the Parcel constructor's reads
        // exactly; inserting a field on one side only shifts every later value.
        dest.writeInt(this.patientId);
        dest.writeString(this.name);
        dest.writeString(this.title);
        dest.writeString(this.reportCode);
        dest.writeString(this.reportName);
        dest.writeString(this.reportUrl);
        dest.writeString(this.examMethod);
        dest.writeString(this.examFinding);
        dest.writeString(this.diagnosticOpinion);
        dest.writeString(this.examType);
        dest.writeString(this.examDoctor);
        dest.writeString(this.examTime);
        dest.writeString(this.reportDoctor);
        dest.writeString(this.reportTime);
        dest.writeString(this.auditor);
        dest.writeString(this.auditTime);
        dest.writeString(this.applyDoctor);
        dest.writeString(this.applyDept);
        dest.writeString(this.applyTime);
        // The boolean travels as one byte, 1 for true and 0 for false; the reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.isShowOriginal ? (byte) 1 : (byte) 0);
        dest.writeString(this.originalFileUrl);
        dest.writeString(this.originalFileType);
        dest.writeString(this.type);
    }

    /**
     * Reads every field back in writeToParcel's order; strings written as null come back as null.
     */
    protected GetCheckReportDetailRespInfo(Parcel in) {
        this.patientId = in.readInt();
        this.name = in.readString();
        this.title = in.readString();
        this.reportCode = in.readString();
        this.reportName = in.readString();
        this.reportUrl = in.readString();
        this.examMethod = in.readString();
        this.examFinding = in.readString();
        this.diagnosticOpinion = in.readString();
        this.examType = in.readString();
        this.examDoctor = in.readString();
        this.examTime = in.readString();
        this.reportDoctor = in.readString();
        this.reportTime = in.readString();
        this.auditor = in.readString();
        this.auditTime = in.readString();
        this.applyDoctor = in.readString();
        this.applyDept = in.readString();
        this.applyTime = in.readString();
        this.isShowOriginal = in.readByte() != 0;
        this.originalFileUrl = in.readString();
        this.originalFileType = in.readString();
        this.type = in.readString();
    }

    /**
     * Used by the framework to rebuild instances through the Parcel constructor and to allocate
     * typed arrays.
     */
    public static final Creator<GetCheckReportDetailRespInfo> CREATOR = new Creator<GetCheckReportDetailRespInfo>() {
        @Override
        public GetCheckReportDetailRespInfo createFromParcel(Parcel source) {
            return new GetCheckReportDetailRespInfo(source);
        }

        @Override
        public GetCheckReportDetailRespInfo[] newArray(int size) {
            return new GetCheckReportDetailRespInfo[size];
        }
    };
}
