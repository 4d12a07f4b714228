/*
 * Parcelable container for batches of raw SDK messages from the two IM providers, handed to the
 * manager's handler methods.
 */
package com.dj.health.tools.im;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

public class MsgListBean implements Parcelable {
    /**
     * 云信聊天室/群消息
     */
    public List<ChatRoomMessage> yxRoomIMMsg;
    /**
     * 腾迅IM对端消息
     */
    public List<TIMMessage> txIMMsg;
    /**
     * 云信私聊消息
     */
    public List<IMMessage> yxP2PIMMsg;

    public MsgListBean() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only yxRoomIMMsg and yxP2PIMMsg are written, and the Parcel constructor reads them back
        // in the same order. txIMMsg is not parcelled, so an unparcelled copy has it null.
        dest.writeList(yxRoomIMMsg);
        dest.writeList(yxP2PIMMsg);
    }

    protected MsgListBean(Parcel in) {
        yxRoomIMMsg = new ArrayList<ChatRoomMessage>();
        // Each list is read with its message class's class loader so the SDK types can be rebuilt.
        in.readList(yxRoomIMMsg, ChatRoomMessage.class.getClassLoader());
        yxP2PIMMsg = new ArrayList<IMMessage>();
        in.readList(yxP2PIMMsg, IMMessage.class.getClassLoader());
    }

    public static final Creator<MsgListBean> CREATOR = new Creator<MsgListBean>() {
        @Override
        public MsgListBean createFromParcel(Parcel in) {
            return new MsgListBean(in);
        }

        @Override
        public MsgListBean[] newArray(int size) {
            return new MsgListBean[size];
        }
    };
}
