/*
 * Send-result callback for one outgoing Tencent IM message. The constructor builds a ChatBeanItem
 * from the message's custom string and stamps it with the message id, reservation id and time.
 * onError and onSuccess then post that same item in a SendMsgResultEvent with sendSuccess set. On
 * success it also builds a ChatMsgInfo from the message elements, saves it through ChatMsgUtil and
 * writes the item to the local database.
 */
package com.dj.health.tools.im.tx;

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
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class TXSendMsgCallback implements TIMValueCallBack<TIMMessage> {

    private static final String TAG = "TXSendMsgCallback";
    protected TIMMessage imMsg;
    /**
     * Default instance kept when the custom string is empty or fails to parse.
     */
    private ChatBeanItem item = new ChatBeanItem();
    private String extLocalMap;
    /**
     * Stays 0 when the one-argument constructor is used.
     */
    private int reservationId;

    public TXSendMsgCallback(TIMMessage imMsg) {
        this.imMsg = imMsg;
        init();
    }

    public TXSendMsgCallback(TIMMessage imMsg, int reservationId) {
        this.imMsg = imMsg;
        this.reservationId = reservationId;
        init();
    }

    private void init() {
        try {
            extLocalMap = imMsg.getCustomStr();
            if (!StringUtil.isEmpty(extLocalMap)) {
                // Replaces the default item with the fields stored in the message's custom string;
                // a parse exception is caught and the default is kept.
                item = (ChatBeanItem) JsonUtil.parsData(extLocalMap, ChatBeanItem.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        item.txImMessage = imMsg;
        item.msgId = imMsg.getMsgId();
        // The constructor value is assigned after parsing, so it overrides any reservationId from
        // the custom string; with the one-argument constructor the item ends with 0.
        item.reservationId = reservationId;
        item.sendTime = Util.longToDate(imMsg.timestamp());
    }

    @Override
    public void onError(int i, String s) {
        CLog.e(TAG, "IM发送消息失败code=" + i + ",msgId=" + imMsg.getMsgId());
        item.sendSuccess = false;
        // The failure event is posted before the login check, so listeners see the result even
        // when the app then handles a lost login.
        EventBus.getDefault().post(new Event.SendMsgResultEvent(item));


        // 判断IM是否已经登录
        CLog.e(TAG, "IM是否登录了:" + IMManager.getInstance().isLogin());
        // A send failure while no longer logged in shows the kick-out message and goes through
        // DealException.deal401.
        if (!IMManager.getInstance().isLogin()) { //已经退出了IM就退出整个APP
            IMManager.getInstance().getStatusCode();
            DJHealthApplication.getInstance().showToast(DJHealthApplication.getInstance().getString(R.string.txt_kickout, ""));
            DealException.deal401();

        }

    }

    @Override
    public void onSuccess(TIMMessage timMessage) {
        CLog.e(TAG, "IM发送消息成功:" + timMessage.toString());
        try {
            // Reads from imMsg captured at construction, not the timMessage argument.
            item.sendTime = Util.longToDate(imMsg.timestamp());
            item.sendSuccess = true;

            ChatMsgInfo chatMsgInfo = new ChatMsgInfo();
            MsgBodyInfo bodyInfo = new MsgBodyInfo();
            chatMsgInfo.reservationId = reservationId;
            // Type starts at 0 and becomes 1 only when an image element is present.
            chatMsgInfo.type = 0;

            long count = imMsg.getElementCount();
            // Each text element overwrites bodyInfo.msg, and an image element sets it to the first
            // image URL, so the last text or image element decides msg.
            for (int i = 0; i < count; ++i) {
                TIMElem elem = imMsg.getElement(i);
                TIMElemType elemType = elem.getType();
                if (elemType == TIMElemType.Image) {
                    TIMImageElem imageElem = (TIMImageElem) elem;
                    List<TIMImage> timImageList = imageElem.getImageList();
                    if (!Util.isCollectionEmpty(timImageList)) {
                        TIMImage image = timImageList.get(0);
                        item.imgPath = image.getUrl();

                        bodyInfo.msg = image.getUrl();
                        bodyInfo.url = image.getUrl();
                        bodyInfo.w = (int) image.getWidth();
                        bodyInfo.h = (int) image.getHeight();
                        bodyInfo.size = image.getSize();
                    }
                    chatMsgInfo.type = 1;
                } else if (elemType == TIMElemType.Text) {
                    TIMTextElem textElem = (TIMTextElem) elem;
                    bodyInfo.msg = textElem.getText();
                }
            }

            // 修改成功数据
            EventBus.getDefault().post(new Event.SendMsgResultEvent(item));

            // The success event goes out before these body fields and the saves, so a failure
            // while saving does not hold it back; an exception in the element loop above does.
            bodyInfo.msgId = imMsg.getMsgId();
            bodyInfo.sendTime = Util.longToDate(imMsg.timestamp());
            chatMsgInfo.from = imMsg.getSender();
            chatMsgInfo.body = bodyInfo;

            ChatMsgUtil.saveChatMsg(chatMsgInfo);
            // createChatDbInfo receives the item updated above, with sendSuccess true and, for
            // images, the image URL.
            DJHealthDao.getInstance().
                    insertOrUpdate(ChatMsgUtil.createChatDbInfo(item, false));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
