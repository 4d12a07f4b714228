/*
 * Holds one chat message row for a list adapter, together with its delivery flags, avatars and the
 * source message object from either of two IM SDKs. getItemType hands itemType to the multi-type
 * list, while getMsgType classifies the payload by checking which of content, imgPath and recorder
 * is set. The two IM setters also fill sendTime from that message's timestamp. Instances move
 * between components as Parcelables, and the Parcel constructor must read fields in exactly the
 * order writeToParcel writes them.
 */
package com.dj.health.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dj.health.tools.im.IMMessageInfo;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.imsdk.TIMMessage;

import java.io.Serializable;

public class ChatBeanItem implements Parcelable, MultiItemEntity,Serializable {

    /**
     * String kinds returned by getMsgType; they are separate from the int itemType values declared
     * further down.
     */
    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_IMAGE = "image";
    public static final String MSG_TYPE_AUDIO = "audio";

    public String sendMsgImId;
    public int reservationId;
    public String msgId;
    public String id;
    public String content;
    public String imgPath;
    public String localPath;
    public String sendTime;
    public int itemType;
    public String mineAvatar;
    public String otherAvatar;
    /**
     * sendSuccess defaults to true, while the other delivery flags default to false.
     */
    public boolean sendComplete = false;
    public boolean sendSuccess = true;
    public boolean sendAgain = false;
    public boolean isGroup = false;
    public IMMessage yxImMessage;
    public TIMMessage txImMessage;
    public boolean isPatient = false;//是否是就诊人

    /**
     * Values stored in itemType and returned through getItemType to the multi-item adapter; each
     * value stands for a separate item kind.
     */
    public static final int LEFT_TYPE = 1;
    public static final int RIGHT_TYPE = 2;
    public static final int CUSTOM_MESSAGE_SAVE_TYPE = 3;//问诊单
    public static final int CUSTOM_MESSAGE_FINISH_TYPE = 4;//问诊单结束
    public static final int CUSTOM_APPRAISE_TYPE = 5;//评价
    public static final int CUSTOM_PRESCRIPTION_TYPE = 6;//开处方
    public SubmitAppraiseResponseInfo appraiseResponseInfo;
    public int sessionId;
    public Recorder recorder;
    public boolean isRepeal;
    public IMMessageInfo imMessageInfo;

    public void setImMessageInfo(IMMessageInfo imMessageInfo) {
        this.imMessageInfo = imMessageInfo;
    }

    /**
     * Rebuilds items from a Parcel through the protected constructor, so read order is defined
     * there.
     */
    public static final Creator<ChatBeanItem> CREATOR = new Creator<ChatBeanItem>() {
        @Override
        public ChatBeanItem createFromParcel(Parcel in) {
            return new ChatBeanItem(in);
        }

        @Override
        public ChatBeanItem[] newArray(int size) {
            return new ChatBeanItem[size];
        }
    };

    /**
     * Picks the payload kind by precedence: non-empty content comes first, then non-empty imgPath,
     * then a non-null recorder. An item with none of these is still reported as text. For example,
     * an item with content "hi" and an imgPath set reports MSG_TYPE_TEXT, not image.
     */
    public String getMsgType(){
        if(!StringUtil.isEmpty(content)){
            return MSG_TYPE_TEXT;
        }else if(!StringUtil.isEmpty(imgPath)){
            return MSG_TYPE_IMAGE;
        }else if(recorder!=null){
            return MSG_TYPE_AUDIO;
        }else  {
            return MSG_TYPE_TEXT;
        }
    }

    /**
     * Stores the SDK message and, only when it is non-null, replaces sendTime with its time
     * formatted by Util.longToDate; passing null clears the message but keeps the earlier
     * sendTime.
     */
    public void setYxImMessage(IMMessage yxImMessage) {
        this.yxImMessage = yxImMessage;
        if(yxImMessage!=null)
        sendTime = Util.longToDate(yxImMessage.getTime());
    }
    /**
     * Works the same way as setYxImMessage for the other SDK, taking the time from timestamp().
     */
    public void setTxImMessage(TIMMessage txImMessage) {
        this.txImMessage = txImMessage;
        if(txImMessage!=null)
        sendTime = Util.longToDate(txImMessage.timestamp());
    }

    public ChatBeanItem() {
    }

    /**
     * Reads fields in the same sequence writeToParcel writes them. Adding or moving a field in one
     * method without the other shifts every later read. Booleans are one byte each, and any
     * non-zero byte means true.
     */
    protected ChatBeanItem(Parcel in) {
        sendMsgImId = in.readString();
        reservationId = in.readInt();
        msgId = in.readString();
        id = in.readString();
        content = in.readString();
        imgPath = in.readString();
        localPath = in.readString();
        sendTime = in.readString();
        itemType = in.readInt();
        mineAvatar = in.readString();
        otherAvatar = in.readString();
        sendComplete = in.readByte() != 0;
        sendSuccess = in.readByte() != 0;
        sendAgain = in.readByte() != 0;
        isGroup = in.readByte() != 0;
        isPatient = in.readByte() != 0;
        appraiseResponseInfo = in.readParcelable(SubmitAppraiseResponseInfo.class.getClassLoader());
        sessionId = in.readInt();
        // yxImMessage is restored as a Serializable, while the other nested objects are restored
        // as Parcelables, each with its own class loader.
        yxImMessage = (IMMessage) in.readSerializable();
        txImMessage = (TIMMessage) in.readParcelable(TIMMessage.class.getClassLoader());
        recorder = in.readParcelable(Recorder.class.getClassLoader());
        isRepeal = in.readByte() != 0;
        imMessageInfo = in.readParcelable(IMMessageInfo.class.getClassLoader());
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Two items match only when both have a non-empty msgId and the ids are equal. If either msgId
     * is empty, or the ids differ, the result falls back to identity comparison.
     */
    @Override
    public boolean equals(Object obj) {
       if(obj!=null&&obj instanceof ChatBeanItem){
           ChatBeanItem item = (ChatBeanItem) obj;
           if(StringUtil.isEmpty(msgId)||StringUtil.isEmpty(item.msgId)) return super.equals(obj);
           if(msgId.equals(item.msgId))return true;
       }
        return super.equals(obj);
    }

    /**
     * Hashes only msgId, so items that equals matches by msgId share a hash. With prime 31 and a
     * start of 1, a null msgId gives 31*1+0 = 31, and any other msgId gives 31 plus its string
     * hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((msgId == null) ? 0 : msgId.hashCode());
        return result;
    }

    public String getMsgId() {
        return msgId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes fields in the order the Parcel constructor reads them; each boolean becomes a 1 or 0
     * byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sendMsgImId);
        dest.writeInt(reservationId);
        dest.writeString(msgId);
        dest.writeString(id);
        dest.writeString(content);
        dest.writeString(imgPath);
        dest.writeString(localPath);
        dest.writeString(sendTime);
        dest.writeInt(itemType);
        dest.writeString(mineAvatar);
        dest.writeString(otherAvatar);
        dest.writeByte((byte) (sendComplete ? 1 : 0));
        dest.writeByte((byte) (sendSuccess ? 1 : 0));
        dest.writeByte((byte) (sendAgain ? 1 : 0));
        dest.writeByte((byte) (isGroup ? 1 : 0));
        dest.writeByte((byte) (isPatient ? 1 : 0));
        dest.writeParcelable(appraiseResponseInfo, flags);
        dest.writeInt(sessionId);
        dest.writeSerializable(yxImMessage);
        dest.writeParcelable((Parcelable) txImMessage, flags);
        dest.writeParcelable(recorder, flags);
        dest.writeByte((byte) (isRepeal ? 1 : 0));
        dest.writeParcelable(imMessageInfo, flags);
    }
}
