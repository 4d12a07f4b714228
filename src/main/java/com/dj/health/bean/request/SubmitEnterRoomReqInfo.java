/*
 * Report sent when a client enters a call room, carrying the call id, a concurrency stamp, the IM
 * client id, a status and a failure remark. All five values are strings, written and read in the
 * same order.
 */
package com.dj.health.bean.request;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 进房间上报参数
 */
public class SubmitEnterRoomReqInfo implements Parcelable{

    /*
    callId	string	否	会话id
    concurrencyStamp	String	否	并发戳
    clientId	string	否	客户端id，im登录的用户名
    status	int	否	状态。0：正常 1:挂断，2:网络异常
    remark	string	否	失败原因。
     */

     public String callId;
     public String  concurrencyStamp;
     public String  clientid;   //im注册登录的id 就是用户id的字符串
     /**
      * status is kept as a string although the field notes above list it as an int. Values such as
      * "0" for normal, "1" for hung up or "2" for network error are therefore sent as text.
      */
     public String  status;
     public String  remark;

    public SubmitEnterRoomReqInfo(){

    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.callId);
        dest.writeString(this.concurrencyStamp);
        dest.writeString(this.clientid);
        dest.writeString(this.status);
        dest.writeString(this.remark);
    }

    protected SubmitEnterRoomReqInfo(Parcel in) {
        this.callId = in.readString();
        this.concurrencyStamp = in.readString();
        this.clientid = in.readString();
        this.status = in.readString();
        this.remark = in.readString();
    }

    public static final Creator<SubmitEnterRoomReqInfo> CREATOR = new Creator<SubmitEnterRoomReqInfo>() {
        @Override
        public SubmitEnterRoomReqInfo createFromParcel(Parcel source) {
            return new SubmitEnterRoomReqInfo(source);
        }

        @Override
        public SubmitEnterRoomReqInfo[] newArray(int size) {
            return new SubmitEnterRoomReqInfo[size];
        }
    };
}
