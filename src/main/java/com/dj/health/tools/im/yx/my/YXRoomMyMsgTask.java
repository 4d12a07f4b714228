/*
 * Passes a single chat-room message string to a handler and sends the result. Before the handler
 * runs, sessionId is published through the static MsgHandlerProxy.YxSessionId.
 */
package com.dj.health.tools.im.yx.my;

import com.dj.health.tools.im.IMsgHandler;
import com.dj.health.tools.im.MsgHandlerProxy;
import com.dj.drawbill.utils.CLog;

public class YXRoomMyMsgTask implements Runnable{
    private String msg;
    private IMsgHandler msgHandler;
    private String sessionId;
    public YXRoomMyMsgTask(String msg, IMsgHandler msgHandler){
        this.msg = msg;
        this.msgHandler = msgHandler;
    }

    public YXRoomMyMsgTask(String msg, IMsgHandler msgHandler,String sessionId){
        this.msg = msg;
        this.msgHandler = msgHandler;
        this.sessionId = sessionId;
    }
    @Override
    public void run() {
        // With a null handler the task does nothing.
        if(msgHandler==null){
            return;
        }
        Object msgInfoList =msgHandler.createMsgTotalInfo();
        try {
            // YxSessionId is static state shared by every task. The two-argument constructor
            // leaves sessionId null, so this line sets the shared value to null.
            MsgHandlerProxy.YxSessionId = sessionId;
            CLog.e("YXRoomMyMsgTask","YxSessionId:"+sessionId+"  msg:"+msg);
            msgHandler.handlerMsg(msg,msgInfoList);
            msgHandler.sendRoomResult(msgInfoList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
