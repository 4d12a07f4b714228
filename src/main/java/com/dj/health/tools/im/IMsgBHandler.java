/*
 * Contract for attaching and detaching the IMsgHandler that receives dispatched IM messages.
 */
package com.dj.health.tools.im;

/**
 * 这里实现消息可被绑定功能
 */
public interface IMsgBHandler {

    void binderIMsgHandler(IMsgHandler msgHandler);

    void unBinderIMsgHandler(IMsgHandler msgHandler);
}
