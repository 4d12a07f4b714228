/*
 * Holds one appointment booking: slot id, department, doctor, clinic date and time, fee, booking
 * type, reply and reject flags, patient and room information. It also holds an appeal status that
 * drives two derived values, the status text and the numeric statusFlag. setAppealStatus and
 * getStatus both run setStatusValue, so reading the status can change status and statusFlag as a
 * side effect. Two bookings are equal when their ids match, and hashCode returns the id. The whole
 * record, including the nested shift type and room info, goes through a Parcel in one fixed field
 * order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.utils.StringUtil;

/**
 * 预约挂号信息
 */
public class ReservationInfo implements Parcelable {
    public int id;//预约挂号号源ID
    public String deptName;//String	否	科室名称
    public String doctorName;//String	否	医生姓名
    public String avatarUrl;
    public String doctorJobTitle;//String	否	职称
    public String clinicDate;//String	否	日期
    public String weekDay;//String	否	星期
    public String amPm;//String	否	上下午
    public String queueNo;//String	否	预约号码
    public ShiftTypeInfo shiftType;
    public float totalFee;//float	否	总费用
    public int statusFlag;//状态标志
    public String createTime;//String	否	创建时间
    public String typeId;//String	否	挂号类型
    public String typeName;//String	否	挂号类型
    public String imType;
    public boolean isReplied;//是否已经在平台上回复了消息
    public boolean canReject;//是否可以拒绝回复；true可以，false不可以
    /**
     * Starts at -1, which matches no case in setStatusValue. Status and statusFlag therefore stay
     * as they were until a value of 0, 1 or 2 is set.
     */
    public int appealStatus = -1;//投诉状态(0待核实，1核实成功，2核实失败)
    public String consultDiseases;//就诊病情描述
    public String clinicTime;//就诊时间
    public String patientName;//就诊人
    public String status;
    public GetRoomInfoRespInfo roomInfo;

    /**
     * Stores the value and at once recomputes status and statusFlag from it.
     */
    public void setAppealStatus(int appealStatus) {
        this.appealStatus = appealStatus;
        setStatusValue();
    }

    // 根据投诉状态更新状态值
    private void setStatusValue() {
        // Each branch sets status to a constant and statusFlag to the integer parsed from that
        // same constant, which keeps the two in step. Values other than 0, 1 and 2 leave both
        // fields untouched.
        switch (appealStatus) {
            case 0:
                status = Constants.APPEALING;
                statusFlag = Integer.valueOf(Constants.APPEALING);
                break;
            case 1:
                // Example: appealStatus 1 gives status APPEAL_SUCCESS_END, whatever the previous
                // status was.
                status = Constants.APPEAL_SUCCESS_END;
                statusFlag = Integer.valueOf(Constants.APPEAL_SUCCESS_END);
                break;
            case 2:
                // For appeal status 2, a status of RUNNING_SEE or APPEAL_FAIL_RUNNING becomes
                // APPEAL_FAIL_RUNNING, and any other becomes APPEAL_FAIL_END. A null status
                // also becomes APPEAL_FAIL_END.
                if (Constants.RUNNING_SEE.equals(status)) {
                    status = Constants.APPEAL_FAIL_RUNNING;
                    statusFlag = Integer.valueOf(Constants.APPEAL_FAIL_RUNNING);
                } else if (Constants.APPEAL_FAIL_RUNNING.equals(status)) {
                    status = Constants.APPEAL_FAIL_RUNNING;
                    statusFlag = Integer.valueOf(Constants.APPEAL_FAIL_RUNNING);
                } else {
                    status = Constants.APPEAL_FAIL_END;
                    statusFlag = Integer.valueOf(Constants.APPEAL_FAIL_END);
                }
                break;

        }
    }

    public String getWeekDay() {
        if (weekDay == null) return "";
        else return weekDay;
    }

    public ReservationInfo() {

    }

    public String getDeptName() {
        if (deptName == null) {
            return "";
        } else {
            return deptName;
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Compares only ids, so two bookings with different details but the same id are equal. For
        // any other object, the identity check of Object decides.
        if (obj != null && obj instanceof ReservationInfo) {
            ReservationInfo other = (ReservationInfo) obj;
            return other.id == this.id;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.deptName);
        dest.writeString(this.doctorName);
        dest.writeString(this.avatarUrl);
        dest.writeString(this.doctorJobTitle);
        dest.writeString(this.clinicDate);
        dest.writeString(this.weekDay);
        dest.writeString(this.amPm);
        dest.writeString(this.queueNo);
        // writeParcelable stores the nested object together with its class name and may store
        // null. The constructor reads it back with the ShiftTypeInfo class loader.
        dest.writeParcelable(this.shiftType, flags);
        dest.writeFloat(this.totalFee);
        dest.writeInt(this.statusFlag);
        dest.writeString(this.createTime);
        dest.writeString(this.typeId);
        dest.writeString(this.typeName);
        dest.writeString(this.imType);
        // The two booleans take one byte each, 1 for true and 0 for false.
        dest.writeByte(this.isReplied ? (byte) 1 : (byte) 0);
        dest.writeByte(this.canReject ? (byte) 1 : (byte) 0);
        dest.writeInt(this.appealStatus);
        dest.writeString(this.consultDiseases);
        dest.writeString(this.clinicTime);
        dest.writeString(this.patientName);
        dest.writeString(this.status);
        dest.writeParcelable(this.roomInfo, flags);
    }

    protected ReservationInfo(Parcel in) {
        this.id = in.readInt();
        this.deptName = in.readString();
        this.doctorName = in.readString();
        this.avatarUrl = in.readString();
        this.doctorJobTitle = in.readString();
        this.clinicDate = in.readString();
        this.weekDay = in.readString();
        this.amPm = in.readString();
        this.queueNo = in.readString();
        // Each read here must match the write at the same position in writeToParcel. Adding a
        // field means adding it at the same spot on both sides.
        this.shiftType = in.readParcelable(ShiftTypeInfo.class.getClassLoader());
        this.totalFee = in.readFloat();
        this.statusFlag = in.readInt();
        this.createTime = in.readString();
        this.typeId = in.readString();
        this.typeName = in.readString();
        this.imType = in.readString();
        this.isReplied = in.readByte() != 0;
        this.canReject = in.readByte() != 0;
        this.appealStatus = in.readInt();
        this.consultDiseases = in.readString();
        this.clinicTime = in.readString();
        this.patientName = in.readString();
        this.status = in.readString();
        this.roomInfo = in.readParcelable(GetRoomInfoRespInfo.class.getClassLoader());
    }

    public static final Creator<ReservationInfo> CREATOR = new Creator<ReservationInfo>() {
        @Override
        public ReservationInfo createFromParcel(Parcel source) {
            return new ReservationInfo(source);
        }

        @Override
        public ReservationInfo[] newArray(int size) {
            return new ReservationInfo[size];
        }
    };

    /**
     * Recomputes status from appealStatus before returning, so a status put directly into the
     * field can be replaced here. With appealStatus -1 the field is returned unchanged.
     */
    public String getStatus() {
        setStatusValue();
        return status;
    }

    /**
     * Any value that StringUtil.isEmpty reports as empty comes back as "", while the other getters
     * in this class only check for null.
     */
    public String getTypeName() {
        if (StringUtil.isEmpty(typeName)) {
            return "";
        }
        return typeName;
    }

    public String getDoctorJobTitle() {
        if (doctorJobTitle == null) return "";
        return doctorJobTitle;
    }
}
