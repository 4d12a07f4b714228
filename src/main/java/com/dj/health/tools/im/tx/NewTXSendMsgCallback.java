/*
 * Callback for a Tencent IM send that turns the outgoing message into a ChatBeanItem and reports
 * the result on EventBus. The constructors fill the item from the TIMMessage and, when given, the
 * IMMessageInfo. On error the item is marked failed and an event is posted. If IM is also logged
 * out, the user sees a kick-out toast and deal401 runs. On success the first element's payload is
 * parsed again to build a ChatMsgInfo. When saveMsg is set, the item is posted and stored through
 * one of two storage paths, chosen by the from value.
 */
package com.dj.health.tools.im.tx;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.ChatMsgInfo;
import com.dj.health.bean.MsgBodyInfo;
import com.dj.health.bean.Recorder;
import com.dj.health.constants.Event;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.tools.db.DJHealthDao;
import com.dj.health.tools.http.DealException;
import com.dj.health.tools.im.FileIMMessageInfo;
import com.dj.health.tools.im.IMManager;
import com.dj.health.tools.im.IMMessageInfo;
import com.dj.health.tools.im.IMMessageType;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import org.greenrobot.eventbus.EventBus;

/**
 * 等待发送消息完成的回调
 */
public class NewTXSendMsgCallback implements TIMValueCallBack<TIMMessage> {//发送消息回调
    protected TIMMessage imMsg;
    private IMMessageInfo imMessageInfo;
    /**
     * Both stay 0 with the single-argument constructor. from is set from enterFrom in init and
     * picks the storage path in onSuccess.
     */
    private int reservationId, from;
    /**
     * Field initialisers run before the constructor bodies, so item already exists when init fills
     * it.
     */
    private ChatBeanItem item = new ChatBeanItem();
    private static final String TAG = "NewTXSendMsgCallback";

    /**
     * 发送图片和语音小
     *
     * @param imMsg
     */
    public NewTXSendMsgCallback(TIMMessage imMsg) {
        this.imMsg = imMsg;
        // With no IMMessageInfo, init fills only the message, send time and a reservationId of 0,
        // then returns early.
        init();
    }

    /**
     * 普通消息
     *
     * @param imMsg
     * @param info
     */
    public NewTXSendMsgCallback(TIMMessage imMsg, IMMessageInfo info) {
        this.imMsg = imMsg;
        imMessageInfo = info;
        // Copied before init because init copies reservationId into item.
        reservationId = imMessageInfo.reservationId;
        init();
    }

    public void setFrom(int from) {
        this.from = from;
    }

    private void init() {
        item.txImMessage = imMsg;
        item.imMessageInfo = imMessageInfo;
        item.reservationId = reservationId;
        // Set at construction and set again from the same message in onSuccess.
        item.sendTime = Util.longToDate(imMsg.timestamp());
        if (imMessageInfo == null) {
            return;
        }
        item.itemType = imMessageInfo.uiDirection;
        item.msgId = imMessageInfo.id;
        // Images set imgPath and audio fills a lazily created Recorder. Every other type copies
        // text into content.
        if (IMMessageType.MSG_TYPE_IMAGE.equals(imMessageInfo.type) || IMMessageType
                .MSG_TYPE_AUDIO.equals(imMessageInfo.type)) {
            FileIMMessageInfo file = imMessageInfo.file;
            if (IMMessageType.MSG_TYPE_IMAGE.equals(imMessageInfo.type)) {
                item.imgPath = file.url;
            } else if (IMMessageType.MSG_TYPE_AUDIO.equals(imMessageInfo.type)) {
                if (item.recorder == null) {
                    item.recorder = new Recorder();
                }
                item.recorder.runtime = file.runtime;
                item.recorder.filePath = file.url;
            }
        } else {
            item.content = imMessageInfo.text;
        }
        setFrom(imMessageInfo.enterFrom);
        // An empty recipient posts a failure event straight away, using the two-argument event
        // form with true. Construction still completes normally.
        if (StringUtil.isEmpty(imMessageInfo.to)) {
            CLog.e(TAG, "IM发送消息失败,对方IM账号为空");
            item.sendSuccess = false;
            EventBus.getDefault().post(new Event.SendMsgResultEvent(true, item));
        }
    }

    @Override
    public void onError(int i, String s) {
        // The failure event is posted before the login check, so listeners hear of the failure
        // even when the session has ended.
        CLog.e(TAG, "IM发送消息失败code=" + i + ",msgId=" + item.msgId);
        item.sendSuccess = false;
        EventBus.getDefault().post(new Event.SendMsgResultEvent(item));
        CLog.e(TAG, "IM是否登录了:" + IMManager.getInstance().isLogin());
        // A failed send while logged out is treated as a lost session: a toast, then deal401.
        if (!IMManager.getInstance().isLogin()) {
            IMManager.getInstance().getStatusCode();
            DJHealthApplication.getInstance().showToast(DJHealthApplication.getInstance().getString(R.string
                    .txt_kickout, ""));
            DealException.deal401();
        }
    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        CLog.e(TAG, "IM发送消息成功:" + timMessage.toString());
        try {
            // Reads the originally sent imMsg rather than the timMessage argument.
            item.sendTime = Util.longToDate(imMsg.timestamp());
            item.sendSuccess = true;

            ChatMsgInfo info = new ChatMsgInfo();
            MsgBodyInfo body = new MsgBodyInfo();
            info.reservationId = reservationId;
            info.sessionId = reservationId;
            // info.type uses 0 for text, 1 for image and 2 for audio, a different scale from
            // msgtype in NewTXP2PMsgTask.
            info.type = 0;
            long count = imMsg.getElementCount();
            if (count >= 0) {
                // Only the first element is read.
                TIMCustomElem elem = (TIMCustomElem) imMsg.getElement(0);
                String data = new String(elem.getData());
                if (!StringUtil.isEmpty(data)) {
                    // The payload is parsed again from the element itself, apart from the
                    // IMMessageInfo given to the constructor.
                    IMMessageInfo imMsgInfo = JsonUtil.parsData(data, IMMessageInfo.class);
                    body.msg = imMsgInfo.text;
                    if (IMMessageType.MSG_TYPE_IMAGE.equals(imMsgInfo.type) || IMMessageType.MSG_TYPE_AUDIO
                            .equals(imMsgInfo.type)) {
                        FileIMMessageInfo file = imMsgInfo.file;
                        // For files, body.msg holds the URL in place of any text.
                        body.msg = file.url;
                        body.url = file.url;
                        body.w = file.w;
                        body.h = file.h;
                        body.size = file.size;
                        body.runtime = file.runtime;
                        if (IMMessageType.MSG_TYPE_IMAGE.equals(imMsgInfo.type)) {
                            info.type = 1;
                            item.imgPath = file.url;
                        } else if (IMMessageType.MSG_TYPE_AUDIO.equals(imMsgInfo.type)) {
                            info.type = 2;
                            if (item.recorder == null) {
                                item.recorder = new Recorder();
                            }
                            item.recorder.runtime = file.runtime;
                            item.recorder.filePath = file.url;
                        }
                    } else {
                        item.content = body.msg;
                    }
                }
            }
            // The message id comes from the constructor's IMMessageInfo, not from the payload
            // parsed above.
            body.msgId = imMessageInfo.id;
            info.msgId = imMessageInfo.id;
            body.sendTime = Util.longToDate(imMsg.timestamp());
            info.from = imMsg.getSender();
            info.body = body;
            // When saveMsg is false, the item is updated but no event is posted and nothing is
            // stored.
            if (imMessageInfo.saveMsg) {
                EventBus.getDefault().post(new Event.SendMsgResultEvent(item));
                // A from of 0 saves the chat message and also writes a database row from the item.
                // Any other value saves only through saveFastConsultChatMsg, with no row written
                // here.
                if (from == 0) {
                    ChatMsgUtil.saveChatMsg(info);
                    DJHealthDao.getInstance().insertOrUpdate(ChatMsgUtil.createChatDbInfo(item, false));
                } else {
                    ChatMsgUtil.saveFastConsultChatMsg(info);
                }
            }
        } catch (Exception e) {
            // Exceptions are only printed, so a failure part way leaves the item partly updated
            // and may skip the event and the save.
            e.printStackTrace();
        }
    }
}
