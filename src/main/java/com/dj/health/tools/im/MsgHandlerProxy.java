/*
 * Sits between the manager and the app's bound IMsgHandler. Raw JSON strings are parsed into
 * MsgBaseInfo and forwarded, and room results are passed through. With no handler bound, messages
 * are dropped.
 */
package com.dj.health.tools.im;

import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;

public class MsgHandlerProxy implements IMsgBHandler, IMsgHandler {

    public static final String TAG = "MsgHandlerProxy";
    private IMsgHandler mMsgHandler;

    public static String YxSessionId;

    @Override
    public void handlerMsg(String msg, Object data) throws Exception {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        CLog.d(TAG, msg);

        //这里解析的是原始json字符串

        //进行再次json解析
        MsgBaseInfo finInfo = JsonUtil.parsData(msg, MsgBaseInfo.class);

        //在做一次业务数据承载转化
        handlerP2PMsg(finInfo, data);

    }

    /**
     * This variant does nothing; messages sent through it are discarded.
     */
    @Override
    public void handlerMsg(String sessionId, String msg, Object data) throws Exception {

    }


    @Override
    public Object createMsgTotalInfo() {
        // MsgListInfo keeps its lists in static fields, so every instance returned here shares the
        // same data.
        return new MsgListInfo();
    }

    /**
     * 转发给已绑定的消息处理器
     */
    @Override
    public void sendRoomResult(Object data) throws Exception {
        if (mMsgHandler != null) {
            mMsgHandler.sendRoomResult(data);
        }
    }


    @Override
    public void handlerP2PMsg(MsgBaseInfo msgBase, Object data) throws Exception {
        int msgType = msgBase.msgcode;

        if (mMsgHandler != null) {
            mMsgHandler.handlerP2PMsg(msgBase, data);
        }
    }

    private void handlerTeamMsg(MsgBaseInfo msgBase, Object data) throws Exception {
        int msgType = msgBase.msgcode;
    }


    private void handlerRoomMsg(MsgBaseInfo msgBase, Object data) throws Exception {
        int msgType = msgBase.msgcode;
    }


    @Override
    public void binderIMsgHandler(IMsgHandler msgHandler) {
        // Binding replaces any previous handler; only one is held at a time.
        this.mMsgHandler = msgHandler;
    }

    @Override
    public void unBinderIMsgHandler(IMsgHandler msgHandler) {
        // Only the currently bound instance can unbind itself, so a late unbind from a replaced
        // handler leaves the newer binding intact.
        if (this.mMsgHandler != null && this.mMsgHandler == msgHandler) {
            this.mMsgHandler = null;
        }
    }

    public IMsgHandler getIMsgHandler() {
        return this.mMsgHandler;
    }
}
