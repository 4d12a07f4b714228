/*
 * Sends IM messages through IMManager, choosing the room or private path by a flag. It also builds
 * the custom notice for saving a medical record.
 */
package com.dj.health.tools.im;

import com.dj.health.bean.IMMsgInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.utils.JsonUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class SendMsgHelp {

    public static IMMessage sendMsg(IMMessageInfo msgInfo, boolean isRoom) {
        if (isRoom) {
            return IMManager.getInstance().sendRoomMsg(msgInfo);
        } else {
            return IMManager.getInstance().sendP2PMsg(msgInfo);
        }
    }

    /**
     * 发送医嘱广播
     */
    public static void sendSaveAdviseMsg(GetRoomInfoRespInfo item, boolean isRoom) {
        if (item == null) {
            return;
        }

        try {
            IMMsgInfo msg1 = new IMMsgInfo();
            msg1.reservationId = item.reservationId;
            msg1.action = "SaveMedicalRecord";
            msg1.type = "action";
            String msg1Content = JsonUtil.objectToString(msg1);
            // Rooms are addressed by reservation id, private chats by item.patient.
            final String sessionId = isRoom ? item.reservationId : item.patient;
            // Integer.valueOf throws if reservationId is not numeric; the catch below logs it and
            // nothing is sent.
            IMMessageInfo msgInfo = ChatMsgUtil.createNormalMsg(Integer.valueOf(item.reservationId), IMMessageType.MSG_TYPE_CUSTOM, "", 0L
                    , msg1Content, item.doctor, sessionId, null);
            msgInfo.saveMsg = false;

            sendMsg(msgInfo, isRoom);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
