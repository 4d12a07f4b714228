/*
 * Fixed string values for a message's type. They travel in the message JSON to the other side, so
 * both ends must use the same spelling.
 */
package com.dj.health.tools.im;

/**
 * IMMessageInfo.type 的取值，随消息JSON传给对端（与ChatBeanItem.getMsgType()同名）
 */
public class IMMessageType {
    public static final String MSG_TYPE_TEXT = "text";
    public static final String MSG_TYPE_IMAGE = "image";
    public static final String MSG_TYPE_AUDIO = "audio";
    /**
     * 自定义消息：content是IMMsgInfo的JSON（action等）
     */
    public static final String MSG_TYPE_CUSTOM = "custom";
}
