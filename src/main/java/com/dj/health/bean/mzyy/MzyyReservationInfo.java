package com.dj.health.bean.mzyy;

/**
 * 门诊预约: the chosen slot, doctor and patient of a follow-up visit booking.
 */
public class MzyyReservationInfo {
    public String timeId;
    public String timeNo;
    public String timeStr;
    public String shiftDate;//出诊日期
    public String amPm;
    public String doctorCode;
    public String doctorName;
    public String deptCode;
    public String deptName;
    public String jobTitle;
    public String patientId;
}
