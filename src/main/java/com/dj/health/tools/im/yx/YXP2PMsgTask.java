/*
 * Turns a batch of peer-to-peer IM messages into JSON records and passes them one at a time to a
 * message handler, then asks the handler to send what it has gathered. The handler creates the
 * accumulator through createMsgTotalInfo. Each record is passed to handlerMsg together with that
 * accumulator. sendRoomResult runs once at the end, even when the list is null or every message
 * failed. Each message has its own try block, so a failing one is logged and skipped without
 * stopping the rest.
 */
package com.dj.health.tools.im.yx;

import com.dj.health.tools.im.IMsgHandler;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.tools.im.MsgListBean;
import com.dj.health.tools.im.yx.extension.DefaultCustomAttachment;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.Util;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;

public class YXP2PMsgTask implements Runnable{
    private IMsgHandler msgHandler;
    private MsgListBean messages;
    public YXP2PMsgTask(MsgListBean messages, IMsgHandler msgHandler){
        this.messages = messages;
        this.msgHandler = msgHandler;
    }
    @Override
    public void run() {
        // The accumulator is created before the loop so that sendRoomResult still receives it when
        // no message gets processed.
        Object msgInfoList =msgHandler.createMsgTotalInfo();
        if(messages.yxP2PIMMsg!=null){
            for(IMMessage message:messages.yxP2PIMMsg) {
                if(message==null){
                    continue;
                }
                try {
                    CLog.e("im-message",JsonUtil.objectToString(message));
                    MsgBaseInfo msgBaseInfo = new MsgBaseInfo();
                    // The msgtype codes set here are 1 for text, 2 for image and 4 for custom.
                    // Audio and any other type leave msgtype and content unset, but a record is
                    // still built and passed on.
                    if (message.getMsgType().equals(MsgTypeEnum.text)) {
                        msgBaseInfo.content = message.getContent();
                        msgBaseInfo.msgtype = 1;
                    } else if (message.getMsgType().equals(MsgTypeEnum.image)) {
                        // If the attachment is not an ImageAttachment, or is null, the exception
                        // is caught below and only this message is dropped.
                        ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
                        String url = imageAttachment.getUrl();
                        msgBaseInfo.msgtype = 2;
                        msgBaseInfo.imageUrl = url;
                    } else if (message.getMsgType().equals(MsgTypeEnum.audio)) {
                        // audio messages are not handled
                    } else if (message.getMsgType().equals(MsgTypeEnum.custom)) {
                        // The content read here is the JSON text that DefaultCustomAttachment
                        // stored when parseData ran.
                        DefaultCustomAttachment defaultCustomAttachment = (DefaultCustomAttachment) message.getAttachment();
                        String content = defaultCustomAttachment.getContent();
                        msgBaseInfo.msgtype = 4;
                        msgBaseInfo.content = content;
                    }

                    //云信扩展字段
                    HashMap yxExtension = (HashMap) message.getRemoteExtension();
                    // Only reservationId is read from the remote extension. A null or empty map
                    // leaves the record's reservationId unset.
                    if (yxExtension != null && yxExtension.size() > 0) {
                        // A missing reservationId stays a null reference rather than the text
                        // "null".
                        Object reservationId = yxExtension.get("reservationId");
                        msgBaseInfo.reservationId = reservationId == null ? null : String.valueOf(reservationId);
                    }

                    msgBaseInfo.from = message.getFromAccount();
                    msgBaseInfo.to = message.getSessionId();
                    msgBaseInfo.sendTime = Util.longToDate(message.getTime());
                    // The whole SDK message is serialized as well, so the handler gets both the
                    // simplified fields and the full message.
                    msgBaseInfo.imMessage = JsonUtil.objectToString(message);
                    String msgBaseInfoJson = JsonUtil.objectToString(msgBaseInfo);
                    msgHandler.handlerMsg(msgBaseInfoJson, msgInfoList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        try {
            msgHandler.sendRoomResult(msgInfoList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
