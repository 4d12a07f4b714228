/*
 * Base for custom message attachments in the NetEase IM SDK. fromJson hands incoming JSON to a
 * subclass's parseData, and toJson sends whatever packData builds.
 */
package com.dj.health.tools.im.yx.extension;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 云信自定义消息附件基类：CustomAttachParser解析出的JSON交给parseData，发送时packData的结果即附件JSON
 */
public abstract class CustomAttachment implements MsgAttachment {

    public void fromJson(JSONObject data) {
        // A null JSON leaves the attachment's fields untouched.
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        JSONObject data = packData();
        // A subclass returning null still yields a valid empty JSON object.
        return data == null ? "{}" : data.toJSONString();
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
