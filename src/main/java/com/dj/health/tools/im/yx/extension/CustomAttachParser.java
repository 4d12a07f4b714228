/*
 * Parses the JSON text of a custom IM attachment into a DefaultCustomAttachment, and builds such
 * JSON from a type string and a data object. On any exception, including text that cannot be
 * parsed, parse returns null instead of throwing.
 */
package com.dj.health.tools.im.yx.extension;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

/**
 * 自定义消息附件解析器<br>
 */
public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "inOutSign";
    private static final String KEY_ACTION = "action";
    private static final String KEY_RESERVATION_ID = "reservationId";
    private static final String KEY_MSG = "msg";
    private static final String KEY_DATA = "data";

    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            object.getString(KEY_TYPE);
            object.getString(KEY_ACTION);
            object.getString(KEY_RESERVATION_ID);
            object.getJSONObject(KEY_MSG);
            object.getJSONObject(KEY_DATA);
            attachment = new DefaultCustomAttachment();
            attachment.fromJson(object);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return attachment;
    }

    /**
     * Puts type under inOutSign and data under data, leaving out the data key when data is null;
     * for example, type "x" with data {"a":1} gives an object holding inOutSign "x" and data
     * {"a":1}.
     */
    public static String packData(String type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        if (data != null) {
            object.put(KEY_DATA, data);
        }
        return object.toJSONString();
    }
}
