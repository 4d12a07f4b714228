/*
 * Passes a single message string to a handler and then sends the gathered result. A null or empty
 * message makes the task return before handlerMsg is called, so the accumulator it created is
 * dropped.
 */
package com.dj.health.tools.im.yx.my;

import android.text.TextUtils;

import com.dj.health.tools.im.IMsgHandler;

public class YXP2PMyMsgTask implements Runnable{
    private String msg;
    private IMsgHandler msgHandler;
    public YXP2PMyMsgTask(String msg, IMsgHandler msgHandler){
        this.msg = msg;
        this.msgHandler = msgHandler;
    }
    @Override
    public void run() {
        Object msgInfoList =msgHandler.createMsgTotalInfo();
        try {
            // This check runs only after createMsgTotalInfo has been called, so the handler
            // creates an accumulator even for an empty message.
            if(TextUtils.isEmpty(msg)){
                return;
            }
            msgHandler.handlerMsg(msg,msgInfoList);
            msgHandler.sendRoomResult(msgInfoList);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
