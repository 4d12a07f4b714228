package com.dj.health.tools.im;

/**
 * 这里消息处理按实现
 */
public interface IMsgHandler<T extends Object> {


    /**
     * Handles messages; T is the carrier object that createMsgTotalInfo() returns.
     */
    void handlerMsg(String sessionId, String msg, T data) throws Exception;

    /**
     * 消息承载实体
     *
     * @param data
     */
    void handlerP2PMsg(MsgBaseInfo baseInfo, T data) throws Exception;

    /**
     * 再次抽象一层
     * 外部实现调用接口
     *
     * @param data
     * @throws Exception
     */
    void handlerMsg(String msg, T data) throws Exception;

    /**
     * 消息承载实体
     */
    T createMsgTotalInfo();

    /**
     * 发送房间结果
     */
    void sendRoomResult(T data) throws Exception;
}
