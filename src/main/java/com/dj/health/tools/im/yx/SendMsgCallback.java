/*
 * Send-result callback for one outgoing NetEase NIM message, mirroring the Tencent callback. init
 * rebuilds a ChatBeanItem from the message's local extension under chatData, takes reservationId
 * from the remote extension, then stamps the uuid and time. onSuccess, onFailed and onException
 * each post that item in a SendMsgResultEvent. Success also persists a ChatMsgInfo and a database
 * row, and onException alone checks whether the login was lost.
 */
package com.dj.health.tools.im.yx;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.ChatMsgInfo;
import com.dj.health.bean.MsgBodyInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.tools.db.DJHealthDao;
import com.dj.health.tools.http.DealException;
import com.dj.health.tools.im.IMManager;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.Util;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SendMsgCallback implements RequestCallback {

    private static final String TAG = "TXSendMsgCallback";
    protected IMMessage imMsg;
    private ChatBeanItem item = new ChatBeanItem();
    private Map<String, Object> extLocalMap;
    private Map<String, Object> extRemoteMap;
    /**
     * Starts as the constructor argument and is replaced in init by the remote extension value
     * whenever that map has entries.
     */
    private int reservationId;

    public SendMsgCallback(IMMessage imMsg) {
        this.imMsg = imMsg;
        init();
    }

    public SendMsgCallback(IMMessage imMsg, int reservationId) {
        this.imMsg = imMsg;
        this.reservationId = reservationId;
        init();
    }

    private void init() {
        try {
            extLocalMap = imMsg.getLocalExtension();
            extRemoteMap = imMsg.getRemoteExtension();
            if (extRemoteMap != null && extRemoteMap.size() > 0) {
                // The stored value must unbox as an Integer; a missing key or another type throws,
                // and because one try covers both steps the chatData parse below is then skipped,
                // leaving the default item.
                reservationId = (int) extRemoteMap.get("reservationId");
            }
            if (extLocalMap != null && extLocalMap.size() > 0) {
                // Messages built by YXModel's reservation overloads carry chatData as ChatBeanItem
                // JSON; messages without a local extension keep the default item.
                item = (ChatBeanItem) JsonUtil.parsData((String) extLocalMap.get("chatData"), ChatBeanItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.yxImMessage = imMsg;
        // These stamps come after parsing, so the parsed item cannot override the uuid,
        // reservationId or time.
        item.msgId = imMsg.getUuid();
        item.reservationId = reservationId;
        item.sendTime = Util.longToDate(imMsg.getTime());
    }

    @Override
    public void onSuccess(Object o) {
        try {
            item.sendSuccess = true;
            String imgUrl = "";
            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
            MsgBodyInfo bodyInfo = new MsgBodyInfo();
            chatMsgInfo.reservationId = reservationId;
            chatMsgInfo.type = 0;


            if (imMsg.getMsgType().equals(MsgTypeEnum.image)) {
                ImageAttachment imageAttachment = (ImageAttachment) imMsg.getAttachment();
                imgUrl = imageAttachment.getUrl();
                // Replaces the local file path stored in chatData with the uploaded image URL.
                item.imgPath = imgUrl;

                chatMsgInfo.type = 1;
                // This value is overwritten below by getContent, so for images the URL survives
                // only in url.
                bodyInfo.msg = imgUrl;
                bodyInfo.url = imgUrl;
                bodyInfo.w = imageAttachment.getWidth();
                bodyInfo.h = imageAttachment.getHeight();
                bodyInfo.size = imageAttachment.getSize();
                bodyInfo.md5 = imageAttachment.getMd5();
                bodyInfo.ext = imageAttachment.getExtension();
            }

            // 修改成功数据
            EventBus.getDefault().post(new Event.SendMsgResultEvent(item));

            bodyInfo.msgId = imMsg.getUuid();
            bodyInfo.msg = imMsg.getContent();
            // Stored as the raw time number in text, while item.sendTime uses the Util.longToDate
            // form.
            bodyInfo.sendTime = String.valueOf(imMsg.getTime());
            CLog.e(TAG, "IM发送消息成功：[uuid=" + imMsg.getUuid() + ",reservationId=" + reservationId + ",content="
                    + imMsg.getContent() + ",isRemoteRead=" + imMsg.isRemoteRead() + ",fromAccount=" + imMsg.getFromAccount()
                    + ",toAccount=" + imMsg.getSessionId() + ",runtime=" + imMsg.getTime() + ",转化后的time=" + Util.longToDate(imMsg.getTime())
                    + ",inOutSign=" + imMsg.getMsgType().getSendMessageTip() + ",imgUrl=" + imgUrl + "]");
            chatMsgInfo.from = imMsg.getFromAccount();
            chatMsgInfo.to = imMsg.getSessionId();
            chatMsgInfo.body = bodyInfo;

            ChatMsgUtil.saveChatMsg(chatMsgInfo);
            DJHealthDao.getInstance().
                    insertOrUpdate(ChatMsgUtil.createChatDbInfo(item, false));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onFailed(int i) {
        // Unlike onException, a plain failure code does not check the login state.
        CLog.e(TAG, "IM发送消息失败code=" + i + ",uuid=" + imMsg.getUuid());
        item.sendSuccess = false;
        EventBus.getDefault().post(new Event.SendMsgResultEvent(item));

    }

    @Override
    public void onException(Throwable throwable) {
        throwable.printStackTrace();
        item.sendSuccess = false;
        EventBus.getDefault().post(new Event.SendMsgResultEvent(item));

        CLog.e(TAG, "IM发送消息异常:" + throwable.getMessage());


        // 判断IM是否已经登录
        CLog.e(TAG, "IM是否登录了:" + IMManager.getInstance().isLogin());
        // Same handling as the Tencent callback's onError: when the client is no longer logged in,
        // the kick-out message is shown and deal401 runs.
        if (!IMManager.getInstance().isLogin()) { //已经退出了IM就退出整个APP
            IMManager.getInstance().getStatusCode();
            DJHealthApplication.getInstance().showToast(DJHealthApplication.getInstance().getString(R.string.txt_kickout, ""));
            DealException.deal401();

        }

    }
}
