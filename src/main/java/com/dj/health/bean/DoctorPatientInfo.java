/*
 * Represents one reservation in a doctor's patient list: patient details, queue and call data, IM
 * flags, the unread count and the latest message. Its visit status is partly derived:
 * setAppealStatus and every getStatus call rerun setStatusValue, which rewrites status from
 * appealStatus, so once an appeal state is set the stored status changes on read. Identity for
 * equals and hashCode is reservationId, and the Parcel form writes and reads fields in one shared
 * order.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dj.health.constants.Constants;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.utils.StringUtil;

public class DoctorPatientInfo implements Parcelable {
     public int reservationId;//预约Id
     public String name;//名称
     public String sex;//性别
     public String age;//年龄
     public String specialTag;//特殊标签
     public String cardNo;//就诊卡
     public String idNo;//证件号
     public String phoneNumber;//手机号码
     public String reservationDate;//预约日期
     public String reservationTime;//预约时间
     public String status;//就诊状态
     /**
      * The default of -1 hits the default branch of setStatusValue, which leaves status as loaded.
      */
     public int appealStatus=-1;//申诉状态（默认-1，申诉中0，申诉成功1，申诉失败2）
     public String queueNo;//排队号码
     public String sortNo;//排列号码
     public String callTime;//呼叫时间
     public String typeName;//类型名称
     public String typeId;//类型
     public String imType;//im类型
     public boolean isGroup;//是否为群
     public boolean isReplied=false;//是否回复过
     public boolean canReject=false;//是否可拒绝
     public int unreadNumber;//未读消息条数
     public String avatarUrl;//患者头像
     public boolean hasNewNotice;//是否有新通知
     public MsgBaseInfo msgInfo;//消息实体

     public DoctorPatientInfo() {
     }

     /**
      * Assigns status and appealStatus directly without remapping; the mapping happens on the
      * first getStatus call.
      */
     protected DoctorPatientInfo(Parcel in) {
          reservationId = in.readInt();
          name = in.readString();
          sex = in.readString();
          age = in.readString();
          specialTag = in.readString();
          cardNo = in.readString();
          idNo = in.readString();
          phoneNumber = in.readString();
          reservationDate = in.readString();
          reservationTime = in.readString();
          status = in.readString();
          appealStatus = in.readInt();
          queueNo = in.readString();
          sortNo = in.readString();
          callTime = in.readString();
          typeName = in.readString();
          typeId = in.readString();
          imType = in.readString();
          isGroup = in.readByte() != 0;     
          isReplied = in.readByte() != 0;     
          canReject = in.readByte() != 0;     
          unreadNumber = in.readInt();
          avatarUrl = in.readString();
          hasNewNotice = in.readByte() != 0;     
          msgInfo = in.readParcelable(MsgBaseInfo.class.getClassLoader());
     }

     public String getAge() {
          if (StringUtil.isEmpty(age)) {
               return "";
          }
          return age;
     }

     public String getSpecialTag() {
          if (specialTag == null) {
               return "";
          }
          return specialTag;
     }

     public void setAppealStatus(int appealStatus) {
          // Stores the new appeal state and remaps status at once so that status reflects it.
          this.appealStatus = appealStatus;
          setStatusValue();
     }

     private void setStatusValue() {
          // 申诉状态映射为就诊状态：申诉中0、申诉成功1、申诉失败2
          switch (appealStatus) {
               case 0:
                    status = Constants.APPEALING;
                    break;
               case 1:
                    status = Constants.APPEAL_SUCCESS_END;
                    break;
               case 2:
                    // A null status matches neither, so it gives APPEAL_FAIL_END.
                    if (Constants.RUNNING_SEE.equals(status)) {
                         status = Constants.APPEAL_FAIL_RUNNING;
                    } else if(Constants.APPEAL_FAIL_RUNNING.equals(status)){
                         //重新申诉失败的状态
                         status = Constants.APPEAL_FAIL_RUNNING;
                    }else {
                         // Because getStatus reruns this mapping on every read, the branch above
                         // keeps an already-mapped APPEAL_FAIL_RUNNING from dropping to this end
                         // state on the next read.
                         status = Constants.APPEAL_FAIL_END;
                    }
                    break;
               default:

                    break;
          }
     }

     public String getStatus() {
          // Remapping on each read means that any status assigned directly is replaced here again
          // whenever appealStatus is 0, 1 or 2.
          setStatusValue();
          return status;
     }

     @Override
     public boolean equals(Object o) {
          // Null or another type falls back to Object identity; otherwise two objects with
          // reservationId 42 are equal even if their status differs.
          if(null==o|| !(o instanceof DoctorPatientInfo
          )){
               return super.equals(o);
          }
          DoctorPatientInfo patientInfo = (DoctorPatientInfo
          ) o;
          return patientInfo.reservationId == reservationId;
     }

     @Override
     public int hashCode() {
          // Returns reservationId to stay consistent with equals.
          return reservationId;
     }

     @Override
     public int describeContents() {
          return 0;
     }

     @Override
     public void writeToParcel(Parcel dest, int flags) {
          // The order must match the Parcel constructor field for field; booleans go as single
          // bytes, and msgInfo is written with writeParcelable, so a null message stays null.
          dest.writeInt(reservationId);
          dest.writeString(name);
          dest.writeString(sex);
          dest.writeString(age);
          dest.writeString(specialTag);
          dest.writeString(cardNo);
          dest.writeString(idNo);
          dest.writeString(phoneNumber);
          dest.writeString(reservationDate);
          dest.writeString(reservationTime);
          dest.writeString(status);
          dest.writeInt(appealStatus);
          dest.writeString(queueNo);
          dest.writeString(sortNo);
          dest.writeString(callTime);
          dest.writeString(typeName);
          dest.writeString(typeId);
          dest.writeString(imType);
          dest.writeByte(isGroup ? (byte) 1 : (byte) 0);     
          dest.writeByte(isReplied ? (byte) 1 : (byte) 0);     
          dest.writeByte(canReject ? (byte) 1 : (byte) 0);     
          dest.writeInt(unreadNumber);
          dest.writeString(avatarUrl);
          dest.writeByte(hasNewNotice ? (byte) 1 : (byte) 0);     
          dest.writeParcelable(msgInfo, flags);
     }

     public static final Creator<DoctorPatientInfo> CREATOR = new Creator<DoctorPatientInfo>() {
          @Override
          public DoctorPatientInfo createFromParcel(Parcel in) {
               return new DoctorPatientInfo(in);
          }

          @Override
          public DoctorPatientInfo[] newArray(int size) {
               return new DoctorPatientInfo[size];
          }
     };
}
