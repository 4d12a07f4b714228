/*
 * Process-wide entry point for incoming IM messages. Each handler method wraps its input in a
 * provider-specific task and runs it on a ten-thread pool. Each task gets the shared
 * MsgHandlerProxy, which forwards results to whichever IMsgHandler is bound. The class also owns
 * the duplicate filter used by isLegal and the server-time model used by isTimeOut. The proxy is
 * created lazily on the first bind or the first message.
 */
package com.dj.health.tools.im;

import com.dj.health.tools.WebTimeFilterModel;
import com.dj.health.tools.im.tx.NewTXP2PMsgTask;
import com.dj.health.tools.im.yx.YXP2PMsgTask;
import com.dj.health.tools.im.yx.YXRoomMsgTask;
import com.dj.health.tools.im.yx.my.YXP2PMyMsgTask;
import com.dj.health.tools.im.yx.my.YXRoomMyMsgTask;
import com.dj.health.utils.StringUtil;

import java.io.UnsupportedEncodingException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * IM消息处理入口
 *
 */
public class MsgHandlerManager implements IMsgBHandler {
    private static volatile MsgHandlerManager manager;

    private IMsgFilterModel msgFilterModel;
    private WebTimeFilterModel msgTimeFilterModel;

    private MsgHandlerProxy msgHandler;

    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(10);

    private MsgHandlerManager() {
        msgFilterModel = new MsgFilterModel();
        msgTimeFilterModel = new WebTimeFilterModel();
    }

    /**
     * Double-checked locking on the volatile field; the server-time sync starts only once, when
     * the singleton is first built.
     */
    public static MsgHandlerManager getInstance() {
        if (manager == null) {
            synchronized (MsgHandlerManager.class) {
                if (manager == null) {
                    manager = new MsgHandlerManager();
                    manager.syncServerTime();
                }
            }
        }
        return manager;
    }

    @Override
    public void binderIMsgHandler(IMsgHandler msgHandler) {
        // Creating the proxy here lets a handler be bound before any message arrives.
        if (this.msgHandler == null) {
            init();
        }
        this.msgHandler.binderIMsgHandler(msgHandler);
    }

    /**
     * Assumes the proxy already exists; before any bind or message, msgHandler is still null.
     */
    public IMsgHandler getIMsgHandler() {
        return this.msgHandler.getIMsgHandler();
    }

    @Override
    public void unBinderIMsgHandler(IMsgHandler msgHandler) {
        if (this.msgHandler != null) {
            this.msgHandler.unBinderIMsgHandler(msgHandler);
        }
    }


    /**
     * 初始化服务端时间
     */
    public void syncServerTime() {
        msgTimeFilterModel.getWebTimeTask();
    }

    /**
     * 获取当前服务器时间
     */
    public long getCurrServerTime() {
        return msgTimeFilterModel.getCurrServerTime();
    }

    /**
     * 终止时间监听
     */
    public void endTimeTask() {
        msgTimeFilterModel.endTimeTask();
    }

    /**
     * Each call replaces the proxy, so a handler bound to the previous one no longer receives
     * messages.
     */
    public void init() {
        this.msgHandler = new MsgHandlerProxy();
    }

    /**
     * 云信私聊消息
     *
     * @param msgList
     */
    public void handlerYXP2PMsg(MsgListBean msgList) {
        if (msgHandler == null) {
            init();
        }
        // Tasks run on the pool, so with ten threads two batches submitted back to back may be
        // processed concurrently and complete in either order.
        fixedThreadPool.execute(new YXP2PMsgTask(msgList, msgHandler));
    }

    /**
     * 云信聊天室/群消息
     *
     * @param msgList
     */
    public void handlerYXRoomMsg(MsgListBean msgList) {
        if (msgHandler == null) {
            init();
        }

        fixedThreadPool.execute(new YXRoomMsgTask(msgList, msgHandler));
    }

    /**
     * 腾迅IM对端消息
     *
     * @param msg
     */
    public void handlerTXP2PMsg(MsgListBean msg) {
        if (msgHandler == null) {
            init();
        }

        fixedThreadPool.execute(new NewTXP2PMsgTask(msg, msgHandler));
    }

    /**
     * 云信聊天室/群消息
     * 这里处理发送返回消息，和接收消息进行区分
     */
    public void handlerMyRoomMsg(String msg) {
        if (msgHandler == null) {
            init();
        }

        fixedThreadPool.execute(new YXRoomMyMsgTask(msg, msgHandler));
    }

    public void handlerMyPriMsg(String msg) {
        if (msgHandler == null) {
            init();
        }

        fixedThreadPool.execute(new YXP2PMyMsgTask(msg, msgHandler));
    }

    /**
     * 云信聊天室/群消息
     * 这里处理发送返回消息，和接收消息进行区分
     */
    public void handlerMyRoomMsg(String msg, String sessionId) {
        if (msgHandler == null) {
            init();
        }

        fixedThreadPool.execute(new YXRoomMyMsgTask(msg, msgHandler, sessionId));
    }

    /**
     * 判断消息是否过滤
     */
    private boolean isMsgFilterEd(String msgId) {
        return msgFilterModel.isMsgFilterEd(msgId);
    }

    /**
     * 判断消息是否合法
     */
    public boolean isLegal(MsgResultInfo msgResultInfo) throws UnsupportedEncodingException {


        // Null input, a zero msgcode or an empty msgid is rejected before the filter is touched,
        // so rejected messages are never recorded.
        if (msgResultInfo == null) {
            return false;
        }

        if (msgResultInfo.msgcode == 0) {
            return false;
        }

        if (StringUtil.isEmpty(msgResultInfo.msgid)) {
            return false;
        }

        // The filter key joins id and code, e.g. msgid "a1" with msgcode 5 gives "a15". The first
        // sighting records it and returns true; any repeat returns false.
        return !isMsgFilterEd(msgResultInfo.msgid + msgResultInfo.msgcode);
    }

    /**
     * 判断消息是否超时
     *
     * @param sendTime
     */
    public boolean isTimeOut(long sendTime) {
        return msgTimeFilterModel.isTimeOut(sendTime);
    }

}
