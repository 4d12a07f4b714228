/*
 * Turns a batch of received Tencent IM messages into JSON records, hands them to an IMsgHandler,
 * then reports the batch result. run walks messages.txIMMsg and folds every element of one message
 * into a single MsgBaseInfo. It serializes that record with JsonUtil.toJson2 and passes the string
 * to handlerMsg, together with a totalInfo object created once per run. After the loop,
 * sendRoomResult receives that same totalInfo, so the handler can gather results across calls and
 * finish in one place.
 */
package com.dj.health.tools.im.tx;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dj.health.tools.im.IMsgHandler;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.tools.im.MsgListBean;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.util.JsonUtil;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.util.List;

/**
 * 腾讯印象私信消息任务分发类
 */
public class TXP2PMsgTask implements Runnable {

    private final String TAG = "TXP2PMsgTask";
    private IMsgHandler msgHandler;
    private MsgListBean messages;

    /**
     * @param messages   腾讯im消息
     * @param msgHandler 消息执行器
     */
    public TXP2PMsgTask(MsgListBean messages, IMsgHandler msgHandler) {
        this.messages = messages;
        this.msgHandler = msgHandler;
    }

    @Override
    public void run() {
        String json = "";
        // Created before the loop and shared by every handlerMsg call and the final
        // sendRoomResult; it is produced even when the list is null or empty.
        Object totalInfo = msgHandler.createMsgTotalInfo();
        // One try covers the whole batch: an exception on any message stops the remaining ones,
        // but control still reaches sendRoomResult below.
        try {
            if (messages.txIMMsg != null) {
                for (TIMMessage message : messages.txIMMsg) {
                    if (message == null) {
                        continue;
                    }
                    CLog.e(TAG, "腾讯im信息:" + message.toString());
                    long count = message.getElementCount();
                    // Messages with no elements are skipped and produce no handlerMsg call.
                    if (count == 0) {
                        continue;
                    } else {
                        // One record per message is reused for all its elements, so fields set by
                        // earlier elements survive and msgtype ends with the last typed element's
                        // value; a text-then-image message yields content from the text, imageUrl
                        // from the image and msgtype 2.
                        MsgBaseInfo baseInfo = new MsgBaseInfo();
                        for (int i = 0; i < count; ++i) {
                            TIMElem elem = message.getElement(i);
                            TIMElemType elemType = elem.getType();
                            if (elemType == TIMElemType.Text) {
                                TIMTextElem textElem = (TIMTextElem) elem;
                                baseInfo.content = textElem.getText();

                                baseInfo.msgtype = 1;
                                CLog.e(TAG, "腾讯im文本信息:" + textElem.getText());
                            } else if (elemType == TIMElemType.Image) {
                                TIMImageElem imageElem = (TIMImageElem) elem;
                                List<TIMImage> timImageList = imageElem.getImageList();
                                if (!Util.isCollectionEmpty(timImageList)) {
                                    // Only the first image in the list is kept; an empty list
                                    // leaves imageUrl unset while msgtype still becomes 2.
                                    baseInfo.imageUrl = timImageList.get(0).getUrl();
                                }

                                baseInfo.msgtype = 2;
                                CLog.e(TAG, "腾讯im图片信息:" + imageElem.getPath());
                            } else if (elemType == TIMElemType.Custom) {
                                TIMCustomElem customElem = (TIMCustomElem) elem;
                                String customMsg = new String(customElem.getData());
                                // msgtype 4 and content are set only when the custom data decodes
                                // to a non-empty string; otherwise earlier values remain.
                                if (!StringUtil.isEmpty(customMsg)) {
                                    baseInfo.content = customMsg;
                                    baseInfo.msgtype = 4;
                                    CLog.e(TAG, "腾讯im自定义信息:" + customMsg);
                                }
                                String extMsg = new String(customElem.getExt());
                                if (!StringUtil.isEmpty(extMsg)) {
                                    // ext must be JSON. A parse failure only leaves reservationId
                                    // unset; the message and the rest of the batch still go on.
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(extMsg);
                                        baseInfo.reservationId = jsonObject.getString("reservationId");
                                        CLog.e(TAG, "腾讯im自定义信息之扩展reservationId字段:" + extMsg);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            baseInfo.from = message.getSender();
                            baseInfo.sendTime = Util.longToDate(message.timestamp());
                            baseInfo.imMessage = JsonUtil.toJson2(message);

                            // json is overwritten on each element pass, so handlerMsg receives the
                            // serialization taken after the last element, which already holds
                            // every field folded in before it.
                            json = JsonUtil.toJson2(baseInfo);
                        }
                        msgHandler.handlerMsg(json, totalInfo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Kept in a separate try so a batch that failed midway still reports its result.
        try {
            msgHandler.sendRoomResult(totalInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

}
