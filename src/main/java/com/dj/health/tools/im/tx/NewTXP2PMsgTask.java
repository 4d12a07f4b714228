/*
 * Turns a batch of Tencent IM messages into JSON strings for an IMsgHandler. run walks each
 * TIMMessage in the MsgListBean and reads every element as a custom element. It parses each
 * element's payload as IMMessageInfo and copies the fields for that message type into a
 * MsgBaseInfo with a numeric msgtype. The serialized result goes to handlerMsg together with one
 * totalInfo object shared by the whole batch. sendRoomResult then receives that same totalInfo,
 * even if the loop failed part way.
 */
package com.dj.health.tools.im.tx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.health.tools.im.FileIMMessageInfo;
import com.dj.health.tools.im.IMMessageInfo;
import com.dj.health.tools.im.IMMessageType;
import com.dj.health.tools.im.IMsgHandler;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.tools.im.MsgListBean;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.util.JsonUtil;
import com.ha.cjy.common.util.download.util.Log;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;

/**
 * 聊天点对点消息类，对腾讯有依赖
 */

public class NewTXP2PMsgTask implements Runnable {
    private final String TAG = "txim";
    private MsgListBean messages;
    private IMsgHandler msgHandler;

    public NewTXP2PMsgTask(MsgListBean messages, IMsgHandler handler) {
        this.messages = messages;
        this.msgHandler = handler;
    }

    @Override
    public void run() {
        // Created once per run and passed to every handlerMsg call and to sendRoomResult, so the
        // handler can gather results across the whole batch in it.
        Object totalInfo = msgHandler.createMsgTotalInfo();
        // Any exception in the loop stops all remaining messages, not just the current one, but
        // the second try below still reports totalInfo.
        try {
            if (messages.txIMMsg != null) {
                for (TIMMessage timMessage : messages.txIMMsg) {
                    if (timMessage == null) {
                        continue;
                    }
                    CLog.e(TAG, "腾信im信息:" + timMessage.toString());
                    long count = timMessage.getElementCount();
                    // A message with no elements is skipped without any handlerMsg call.
                    if (count == 0) {
                        continue;
                    }
                    // If every element has empty data, msg stays empty and handlerMsg is still
                    // called with the empty string.
                    String msg = "";
                    // One MsgBaseInfo is shared by all elements of a message, so later elements
                    // overwrite earlier fields. msg ends up holding the serialization made after
                    // the last non-empty element.
                    MsgBaseInfo msgInfo = new MsgBaseInfo();
                    for (int i = 0; i < count; ++i) {
                        // The cast expects every element to be a TIMCustomElem; any other element
                        // type throws and ends the batch through the outer catch.
                        TIMCustomElem elem = (TIMCustomElem) timMessage.getElement(i);
                        // The bytes are decoded with the platform default charset.
                        String data = new String(elem.getData());
                        if (!StringUtil.isEmpty(data)) {

                            IMMessageInfo baseMsgInfo = JsonUtil.fromJson2(data, IMMessageInfo.class);
                            String type = baseMsgInfo.type;
                            // msgtype mapping: text is 1, image 2, audio 3, and custom with
                            // non-empty content 4. Any other type leaves msgtype unset but still
                            // fills the shared fields below.
                            if (IMMessageType.MSG_TYPE_TEXT.equals(type)) {    // 文本消息
                                msgInfo.content = baseMsgInfo.text;
                                msgInfo.msgtype = 1;
                            } else if (IMMessageType.MSG_TYPE_IMAGE.equals(type)) {    // 图片消息
                                msgInfo.imageUrl = baseMsgInfo.file.url;
                                msgInfo.msgtype = 2;
                            } else if (IMMessageType.MSG_TYPE_AUDIO.equals(type)) {
                                FileIMMessageInfo file = baseMsgInfo.file;
                                msgInfo.fileUrl = file.url;
                                msgInfo.runtime = file.runtime;
                                msgInfo.msgtype = 3;
                            } else if (IMMessageType.MSG_TYPE_CUSTOM.equals(type)) {
                                String customData = baseMsgInfo.content;
                                if (!StringUtil.isEmpty(customData)) {
                                    msgInfo.content = customData;
                                    msgInfo.msgtype = 4;
                                    Log.print(TAG, "customData:" + customData);
                                }
                            }
                            // custom is parsed as a JSON object, and reservationId and sceneType
                            // are read from it as strings. A parse failure only leaves them unset.
                            String extData = baseMsgInfo.custom;
                            if (!StringUtil.isEmpty(extData)) {
                                Log.print(TAG, "extData:" + extData);
                                try {
                                    JSONObject extObj = JSON.parseObject(extData);
                                    msgInfo.reservationId = extObj.getString("reservationId");
                                    msgInfo.sceneType = extObj.getString("sceneType");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // These fields are filled for every non-empty element, whatever its
                            // type.
                            msgInfo.from = baseMsgInfo.from;
                            msgInfo.to = baseMsgInfo.to;
                            // The send time comes from the SDK message timestamp, not from the
                            // JSON payload.
                            msgInfo.sendTime = Util.longToDate(timMessage.timestamp());
                            // The full TIMMessage is kept as JSON so the handler can see the raw
                            // SDK message.
                            msgInfo.imMessage = JsonUtil.toJson2(timMessage);
                            msgInfo.msgId = baseMsgInfo.id;

                            msg = JsonUtil.toJson2(msgInfo);
                        }
                    }
                    msgHandler.handlerMsg(msg, totalInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Runs in its own try so a handler failure here is logged and does not escape run.
            msgHandler.sendRoomResult(totalInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
