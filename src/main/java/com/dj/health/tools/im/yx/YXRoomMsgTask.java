/*
 * Passes a batch of chat-room messages to a message handler, collects the results in the handler's
 * accumulator, and sends them once at the end. Content goes through unchanged, together with its
 * session id, rather than being turned into a record. Empty content is still passed on; only its
 * logging is skipped.
 */
package com.dj.health.tools.im.yx;

import android.text.TextUtils;

import com.dj.health.tools.im.IMsgHandler;
import com.dj.health.tools.im.MsgListBean;
import com.dj.drawbill.utils.CLog;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

public class YXRoomMsgTask implements Runnable{
    private IMsgHandler msgHandler;
    private MsgListBean messages;
    public YXRoomMsgTask(MsgListBean messages, IMsgHandler msgHandler){
        this.messages = messages;
        this.msgHandler = msgHandler;
    }
    @Override
    public void run() {
        Object msgInfoList =msgHandler.createMsgTotalInfo();
        if(messages.yxRoomIMMsg!=null){
            for(ChatRoomMessage message:messages.yxRoomIMMsg) {
                if(message==null){
                    continue;
                }
                try {
                    if(!TextUtils.isEmpty(message.getContent())) {
                        CLog.e("YXRoomMsgTask","云信消息："+message.getContent());
                    }
                    msgHandler.handlerMsg(message.getContent(), message.getSessionId(), msgInfoList);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Runs even when yxRoomIMMsg is null, so each task ends with exactly one sendRoomResult
        // attempt.
        try {
            msgHandler.sendRoomResult(msgInfoList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
