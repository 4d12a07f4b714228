/*
 * Describes one reservation: department and doctor, clinic date and time slot, queue number, a
 * nested ShiftTypeInfo, fee, status values, and the isReplied and appealStatus fields, which
 * default to false and -1. Identity rests on the int id alone, since equals and hashCode both use
 * only it. Every field, including the nested shift type, goes through a Parcel in a fixed order
 * that the Parcel constructor repeats.
 */
package com.dj.drawbill.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.ha.cjy.common.util.StringUtil;

public class ReservationInfo implements Parcelable {

    /**
     * id : 2
     * deptName : 中医内科
     * avatarUrl : 5dbbb945ae7ea140f45250e70f8888a0.jpg
     * doctorJobTitle : 主治医师
     * clinicDate : 2019-09-26
     * weekDay : 星期四
     * amPm : 下午
     * queueNo : 61
     * shiftType : {"id":2,"name":"图文问诊","price":0.02,"realPrice":0.00,"durationMinutes":10,"duration":10,"durationUnit":"分钟","isNeedSignIn":false,"imType":"XPassAppointment.Out.ImitationIsConsultation","isStop":false}
     * totalFee : 0.02
     * statusFlag : 6
     * createTime : 2019-09-26T13:09:17.3829921
     * typeId : OutPatientGH
     * typeName : 门诊挂号
     * imType : XPassAppointment.Out.ImitationIsConsultation
     */


    public int id;
    public String deptName;
    public String doctorName;
    public String avatarUrl;
    public String doctorJobTitle;
    public String clinicDate;
    public String weekDay;
    public String amPm;
    public String queueNo;
    public ShiftTypeInfo shiftType;
    public float totalFee;
    public int statusFlag;
    public String createTime;
    public String typeId;
    public String typeName;
    public String imType;

    public String clinicTime;
    public String patientName;
    /**
     * Repeat: 加号 InRoom就诊中    CallNo 已叫号 Finished 已完成
     */
    public String status;

    public String getStatus() {
        return status;
    }

    /**
     * 1.已回复这个消息 2审核 2-1审核通过，2-2审核失败
     */
    public boolean isReplied = false;
    /**
     * Starts at -1 for objects made with the no-argument constructor; a parceled copy carries
     * whatever value was written.
     */
    public int appealStatus = -1;

    public String getTypeName() {
        // typeName is returned as is, unless StringUtil.isEmpty holds for it, in which case callers get
        // "" instead.
        if (StringUtil.isEmpty(typeName)) {
            return "";
        }
        return typeName;
    }

    @Override
    public boolean equals(Object obj) {
        // Any two ReservationInfo objects with the same id are equal, whatever their other fields
        // hold. For null or any other type, the fallback to Object.equals yields false.
        if (obj != null && obj instanceof ReservationInfo) {
            return ((ReservationInfo) obj).id == id;
        }
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returns the id itself, which keeps it consistent with equals. For example, two
        // reservations with id 2 both hash to 2.
        return id;
    }

    public ReservationInfo() {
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
        // shiftType is nested with writeParcelable and rebuilt with ShiftTypeInfo's loader, so a
        // null value round-trips as null.
        dest.writeParcelable(this.shiftType, flags);
        dest.writeFloat(this.totalFee);
        dest.writeInt(this.statusFlag);
        dest.writeString(this.createTime);
        dest.writeString(this.typeId);
        dest.writeString(this.typeName);
        dest.writeString(this.imType);
        // isReplied and appealStatus sit between imType and the last three strings, and the
        // constructor reads them at the same place.
        dest.writeByte(this.isReplied ? (byte) 1 : (byte) 0);
        dest.writeInt(this.appealStatus);

        dest.writeString(this.clinicTime);
        dest.writeString(this.patientName);
        dest.writeString(this.status);
    }

    /**
     * Must match writeToParcel field for field. Because id is read back first and unchanged, a
     * parceled copy compares equal to the original.
     */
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
        this.shiftType = in.readParcelable(ShiftTypeInfo.class.getClassLoader());
        // totalFee is a float, so a fee such as 0.02 is held as the nearest binary float, not an
        // exact decimal.
        this.totalFee = in.readFloat();
        this.statusFlag = in.readInt();
        this.createTime = in.readString();
        this.typeId = in.readString();
        this.typeName = in.readString();
        this.imType = in.readString();
        this.isReplied = in.readByte() != 0;
        this.appealStatus = in.readInt();


        this.clinicTime = in.readString();
        this.patientName = in.readString();
        this.status = in.readString();
    }

    public static final Parcelable.Creator<ReservationInfo> CREATOR = new Parcelable.Creator<ReservationInfo>() {
        @Override
        public ReservationInfo createFromParcel(Parcel source) {
            return new ReservationInfo(source);
        }

        @Override
        public ReservationInfo[] newArray(int size) {
            return new ReservationInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
