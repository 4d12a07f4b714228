/*
 * Adapts the Tencent IM SDK to the app's IIM interface. init picks an app id from a chain of Util
 * checks on the Context, registers the user-status and connection listeners, and starts
 * TIMManager; login and every send go through that manager afterwards. Each send looks up a C2C or
 * Group conversation, builds a TIMMessage from text, image or custom elements, and passes it to
 * sendMessage with a callback. The reservation-aware and IMMessageInfo variants return a
 * lightweight IMMessage holding only a session id, uuid and time. Incoming batches reach
 * MsgHandlerManager through mAcceptMsgListener once registerObserver has run. A forced offline, an
 * expired signature and a successful logout all end in DealException.deal401.
 */
package com.dj.health.tools.im.tx;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.dj.health.DJHealthApplication;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.tools.LoganUtil;
import com.dj.health.tools.http.DealException;
import com.dj.health.tools.im.IIM;
import com.dj.health.tools.im.IMMessageInfo;
import com.dj.health.tools.im.MsgHandlerManager;
import com.dj.health.tools.im.MsgListBean;
import com.dj.health.tools.im.ResultCallBack;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.Util;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomMessageConfig;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.MemberPushOption;
import com.netease.nimlib.sdk.msg.model.NIMAntiSpamOption;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConnListener;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMLogListener;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMMessageListener;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMTextElem;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.TIMUserStatusListener;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.conversation.ConversationManager;

import java.io.File;
import java.util.List;
import java.util.Map;

public class TXIModel implements IIM {
    public static final String USER_TEST1 = "test1";
    public static final String USER_TEST2 = "test2";
    public static final String USER_SIGN1 = "USER_SIGN1_PLACEHOLDER";
    public static final String USER_SIGN2 = "USER_SIGN2_PLACEHOLDER";

    /**
     * Several of these constants share one value, so different Util checks in init can hand the
     * SDK the same app id.
     */
    public static final int JYFY_DEBUG_APPID = 1400000000;
    public static final int JYFY_RELEASE_APPID = 1400000001;
    public static final int JYFY_VOLUNTEER_APPID = 1400000002;
    public static final int CZYY_DEBUG_APPID = 1400000003;
    public static final int ZSY_APPID = 1400000005;
    public static final int XK_DEBUG_APPID = 1400000004;
    public static final int TAZYY_DEBUG_APPID = 1400000000;
    public static final int QZZYY_DEBUG_APPID = 1400000000;
    public static final int QZGYYY_DEBUG_APPID = 1400000000;
    public static final int NAZYY_DEBUG_APPID = 1400000000;
    public static final int YCXYY_DEBUG_APPID = 1400000000;
    public static final int XMBSKQ_DEBUG_APPID = 1400000000;
    public static final int GZXYY_DEBUG_APPID = 1400000000;
    public static final int YPQZYY_DEBUG_APPID = 1400000000;
    public static final int SXXYY_DEBUG_APPID = 1400000000;
    public static final int CCZLYY_DEBUG_APPID = 1400000000;
    public static final int CQDDKYY_DEBUG_APPID = 1400000000;
    public static final int ZZTBSQ_DEBUG_APPID = 1400000000;

    public static final String TAG = "txim";

    @Override
    public void init(Context context) {
        try {
            CLog.e(TAG, "tx init####");
            // Stays 0 when no Util check matches, and the SDK is then configured with app id 0.
            int appId = 0;
            // The checks run in order and the first true one wins, so a Context that satisfies two
            // checks gets the earlier one's id.
            if (Util.isZsy(context)) {
                appId = ZSY_APPID;
            } else if (Util.isJyfy(context)) {
                // Each test compares two fixed literals, so in this branch only the middle test is
                // true and appId becomes JYFY_RELEASE_APPID.
                if ("release".equals("debug")) {
                    appId = JYFY_DEBUG_APPID;
                } else if ("release".equals("release")) {
                    appId = JYFY_RELEASE_APPID;
                } else if ("release".equals("volunteer")) {
                    appId = JYFY_VOLUNTEER_APPID;
                }
            } else if (Util.isXk(context)) {
                appId = XK_DEBUG_APPID;
            } else if (Util.isCzyy(context)) {
                appId = CZYY_DEBUG_APPID;
            } else if (Util.isTazyy(context)) {
                appId = TAZYY_DEBUG_APPID;
            } else if (Util.isQzzyy(context)) {
                appId = QZZYY_DEBUG_APPID;
            } else if (Util.isQzgyyy(context)) {
                appId = QZGYYY_DEBUG_APPID;
            } else if (Util.isNazyy(context)) {
                appId = NAZYY_DEBUG_APPID;
            } else if (Util.isYcxyy(context)) {
                appId = YCXYY_DEBUG_APPID;
            } else if (Util.isXmbskq(context)) {
                appId = XMBSKQ_DEBUG_APPID;
            } else if (Util.isGzxyy(context)) {
                appId = GZXYY_DEBUG_APPID;
            } else if (Util.isYpqzyy(context)) {
                appId = YPQZYY_DEBUG_APPID;
            } else if (Util.isSxxyy(context)) {
                appId = SXXYY_DEBUG_APPID;
            } else if (Util.isCczlyy(context)) {
                appId = CCZLYY_DEBUG_APPID;
            } else if (Util.isCqddkyy(context)) {
                appId = CQDDKYY_DEBUG_APPID;
            } else if (Util.isZztbsq(context)) {
                appId = ZZTBSQ_DEBUG_APPID;
            }
            CLog.e(TAG, "im appid=" + appId);
            // SDK log output is printed and also written to a tximlog directory under the external
            // storage root.
            TIMSdkConfig config = new TIMSdkConfig(appId)
                    .enableLogPrint(true)
                    .setLogLevel(3)
                    .setLogPath(Environment.getExternalStorageDirectory()
                            .getPath() + "/tximlog/");

            TIMUserConfig userConfig = new TIMUserConfig()
                    .setUserStatusListener(mUserStatusListener)
                    .setConnectionListener(mConnListener);
            // The user config, which carries the force-offline and connection listeners, is set on
            // TIMManager ahead of init in this order.
            TIMManager.getInstance().setUserConfig(userConfig);
            TIMManager.getInstance().init(context, config);
            LoganUtil.w("腾讯IM的appid：" + appId, 9997);
        } catch (Exception e) {
            CLog.e(TAG, "tx init####Exception: e:" + e.toString());
            e.printStackTrace();
        }
    }

    @Override
    public StatusCode getStateCode() {
        return null;
    }

    @Override
    public void login(ResultCallBack callBack, String id, Object... args) {
      // Precondition: args must hold at least one element, a String used as the password; an empty
      // array throws ArrayIndexOutOfBoundsException and a non-String throws ClassCastException
      // before any SDK call.
      String password = (String) args[0];
        // The result arrives asynchronously. callBack may be null and is then skipped; on error
        // only the text s is passed to failed, and the numeric code is only logged.
        TIMManager.getInstance().login(
                id,
                password,
                new TIMCallBack() {
                    @Override
                    public void onSuccess() {
                        CLog.e(TAG, "txLogin [" + id + "] onSuccess");
                        if (callBack != null)
                            callBack.success();
                    }

                    @Override
                    public void onError(int i, String s) {
                        CLog.e(TAG, "txLogin onErr:" + i + "   " + s);
                        if (callBack != null)
                            callBack.failed(s);
                    }
                });
    }

    @Override
    public boolean isLogin() {
        // Logged in means the SDK reports a non-empty current user id; null and "" both count as
        // logged out.
        return !TextUtils.isEmpty(TIMManager.getInstance().getLoginUser());
    }

    @Override
    public void logout() {
        // The guard skips the SDK call when nobody is logged in, so the deal401 in
        // mTIMLogoutCallBack runs only after a logout the SDK accepted.
        if (isLogin()) {
            TIMManager.getInstance().logout(mTIMLogoutCallBack);
        }
    }

    @Override
    public IMMessage sendP2PMsg(String account, String content) {
        // Text-only send whose outcome is only logged. The method returns null on every path, so
        // callers get no message handle from it.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, account);//会话
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        // addElement returns 0 on success; any other code stops the method before sendMessage.
        if (msg.addElement(elem) != 0) {
            CLog.d(TAG, "addElement failed");
            return null;
        }
        con.sendMessage(msg, new TIMValueCallBack<TIMMessage>() {//发送消息回调
            @Override
            public void onError(int code, String desc) {
                CLog.d(TAG, "send message failed. code: " + code + " errmsg: " + desc);
            }

            @Override
            public void onSuccess(TIMMessage timMessage) {
                CLog.e(TAG, "SendMsg ok");
            }

        });
        return null;
    }

    @Override
    public IMMessage sendP2PMsg(String account, File file) {
        return null;
    }

    @Override
    public void registerObserver() {
        TIMManager.getInstance().addMessageListener(mAcceptMsgListener);
    }

    @Override
    public void unregisterObserver() {
        TIMManager.getInstance().removeMessageListener(mAcceptMsgListener);
    }

    //自动注册监听
    public void autoRegisterAcceptMsgListener() {
        // The listener set is read from ConversationManager. The method re-registers only when
        // that set is empty, so a non-empty set is left alone even if mAcceptMsgListener is not in
        // it.
        boolean hasRegistered = true;
        if (Util.isCollectionEmpty(ConversationManager.getInstance().getMessageListeners())) {
            hasRegistered = false;
            CLog.e(TAG, "not register messageListener");
        }
        if (!hasRegistered) {
            // Removing before adding means mAcceptMsgListener is not stacked on top of an earlier
            // registration.
            unregisterObserver();
            registerObserver();
        }
    }

    //进入房间
    @Override
    public void applyJoinRoom(String roomId, ResultCallBack callBack) {
        CLog.e(TAG, "腾讯加群");
        // A null room id returns at once without calling callBack, so a caller waiting on it gets
        // neither success nor failure.
        if (roomId == null) return;
        // The empty string is the join reason sent with the request; callBack may be null and is
        // then skipped.
        TIMGroupManager.getInstance().applyJoinGroup(roomId, "", new TIMCallBack() {

            @Override
            public void onError(int i, String s) {
                if (callBack != null)
                    callBack.failed(s);
                CLog.e(TAG, "进入房间错误  code: " + i + " errmsg: " + s);
            }

            @Override
            public void onSuccess() {
                if (callBack != null)
                    callBack.success();
                CLog.e(TAG, "进入房间成功 ");
            }
        });

    }

    //退出房间
    @Override
    public void quitRoom(String roomId) {
        // The outcome is only logged through mQuitRoomCallBack; the caller is not told.
        TIMGroupManager.getInstance().quitGroup(roomId, mQuitRoomCallBack);
    }

    @Override
    public void sendRoomMsg(String roomId, String content) {
        // Same text build as the P2P send, but on a Group conversation. The shared
        // mTIMValueCallBack only logs the result.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);//会话
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(content);
        if (msg.addElement(elem) != 0) {
            CLog.d(TAG, "addElement failed");
            return;
        }
        con.sendMessage(msg, mTIMValueCallBack);
    }

    /**
     * Wraps each incoming batch in a MsgListBean for MsgHandlerManager.
     */
    private TIMMessageListener mAcceptMsgListener = txIMMsg -> {
        MsgListBean bean = new MsgListBean();
        bean.txIMMsg = txIMMsg;
        // The type is read from the first message only, so the whole batch is routed by that
        // element. Both branches pass the batch to handlerTXP2PMsg and differ only in the log
        // line.
        if (txIMMsg.get(0).getConversation().getType() == TIMConversationType.Group) {
            CLog.e(TAG, "腾讯房间消息");
            MsgHandlerManager.getInstance().handlerTXP2PMsg(bean);
        } else {
            CLog.e(TAG, "腾讯p2p消息");
            MsgHandlerManager.getInstance().handlerTXP2PMsg(bean);
        }
        // Returning false leaves the batch available to any other registered message listeners.
        return false;
    };

    /**
     * Connection events are only logged; nothing here reconnects or changes state.
     */
    private TIMConnListener mConnListener = new TIMConnListener() {

        @Override
        public void onConnected() {
            CLog.e(TAG, "连接到服务了");
        }

        @Override
        public void onDisconnected(int i, String s) {
            CLog.e(TAG, "没连接到服务了　ｉ=" + i + "          s=" + s);
        }

        @Override
        public void onWifiNeedAuth(String s) {
            CLog.e(TAG, "onWifiNeedAuth=" + s);
        }
    };

    private TIMLogListener mLogListener = new TIMLogListener() {
        @Override
        public void log(int i, String s, String s1) {
            CLog.e(TAG, "i=" + i + "      s=" + s + "    s1=" + s1);
        }
    };

    //用户状态监听
    private TIMUserStatusListener mUserStatusListener = new TIMUserStatusListener() {

        // Both events show a toast and then call DealException.deal401, the same step that a
        // successful logout takes.
        @Override
        public void onForceOffline() {
            CLog.e(TAG, "被踢下线了");
            DJHealthApplication.getInstance().showToast("您的账号在其他设备登录了，您被迫下线");
            DealException.deal401();
        }

        @Override
        public void onUserSigExpired() {
            CLog.e(TAG, "票据过期");
            DJHealthApplication.getInstance().showToast("token失效了，请重新登录");
            DealException.deal401();
        }
    };

    //退出登录的回调
    private TIMCallBack mTIMLogoutCallBack = new TIMCallBack() {
        @Override
        public void onError(int code, String desc) {
            CLog.e(TAG, "登出失败. code: " + code + " errmsg: " + desc);
        }

        @Override
        public void onSuccess() {
            CLog.e(TAG, "登出成功");
            // A successful logout ends in the same deal401 call as a forced offline or an expired
            // signature.
            DealException.deal401();
        }
    };

    //发送消息
    private TIMValueCallBack mTIMValueCallBack = new TIMValueCallBack() {

        // Raw TIMValueCallBack, so onSuccess receives the sent message as an Object and only logs
        // it.
        @Override
        public void onError(int i, String s) {
            CLog.e(TAG, "发送消息错误  code: " + i + " errmsg: " + s);
        }

        @Override
        public void onSuccess(Object o) {
            CLog.e(TAG, "发送消息成功   " + o.toString());
        }
    };

    private TIMCallBack mQuitRoomCallBack = new TIMCallBack() {

        @Override
        public void onError(int code, String errMsg) {
            CLog.e(TAG, "退出房间错误  code: " + code + " errmsg: " + errMsg);
        }

        @Override
        public void onSuccess() {
            CLog.e(TAG, "退出房间成功 ");
        }
    };


    /**
     * 发送消息
     *
     * @param reservationId 在线进行预约的id
     * @param messsage      {@link #sendP2PMsg(String, String)}
     */
    public IMMessage sendP2PMsg(int reservationId, String accountId, String messsage) {
        // Builds one message with a text element, a JSON custom string and a custom element, so
        // the receiver gets the reservation id in two forms next to the visible text.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, accountId);
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(messsage);
        // If the first element fails, nothing is sent and null is returned.
        if (msg.addElement(elem) != 0) {
            CLog.d(TAG, "addElement failed");
            return null;
        }

        // A ChatBeanItem with itemType 2 and the text is serialised by JsonUtil into the message's
        // custom string.
        ChatBeanItem item = new ChatBeanItem();
        item.reservationId = reservationId;
        item.itemType = 2;
        item.content = messsage;
        msg.setCustomStr(JsonUtil.objectToString(item));

        TIMCustomElem customElem = new TIMCustomElem();//自定义消息
        // Built by concatenation. For example, reservationId 42 gives the bytes of
        // {"reservationId": 42}.
        String ext = "{\"reservationId\": " + String.valueOf(reservationId) + "}";
        customElem.setExt(ext.getBytes());
        customElem.setDesc("this is one custom message");
        // If the custom element fails, nothing is sent but a handle is still returned, so a
        // non-null result does not prove sendMessage was called.
        if (msg.addElement(customElem) != 0) {
            CLog.d(TAG, "addElement failed");
            return createIMMessage(msg.timestamp(), msg.getMsgId(), accountId);
        }
        // TXSendMsgCallback gets the message and the reservation id for the asynchronous result.
        con.sendMessage(msg, new TXSendMsgCallback(msg, reservationId));
        // The handle is returned before the send callback fires. Its uuid is the SDK message id,
        // its time is msg.timestamp(), and its session id is accountId.
        return createIMMessage(msg.timestamp(), msg.getMsgId(), accountId);
    }

    /**
     * Image variant of the reservation send. file must be non-null, because its absolute path goes
     * both to the image element and to imgPath in the custom string.
     */
    public IMMessage sendP2PImageMsg(int reservationId, String accountId, File file) {
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, accountId);
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(file.getAbsolutePath());
        // A failed image element returns null; a failed custom element further down returns a
        // handle without sending.
        if (msg.addElement(elem) != 0) {
            CLog.d(TAG, "addElement failed");
            return null;
        }
        ChatBeanItem item = new ChatBeanItem();
        item.reservationId = reservationId;
        item.itemType = 2;
        item.imgPath = file.getAbsolutePath();
        msg.setCustomStr(JsonUtil.objectToString(item));

        TIMCustomElem customElem = new TIMCustomElem();//自定义消息
        String ext = "{\"reservationId\": " + String.valueOf(reservationId) + "}";
        customElem.setExt(ext.getBytes());
        customElem.setDesc("this is one custom message");
        if (msg.addElement(customElem) != 0) {
            CLog.d(TAG, "addElement failed");
            return createIMMessage(msg.timestamp(), msg.getMsgId(), accountId);
        }
        con.sendMessage(msg, new TXSendMsgCallback(msg, reservationId));
        return createIMMessage(msg.timestamp(), msg.getMsgId(), accountId);
    }

    /**
     * 发送房间消息
     *
     * @param reservationId 在线进行预约的id
     * @param messsage      {@link #sendRoomMsg(String, String)}
     */
    public IMMessage sendRoomMsg(int reservationId, String roomId, String messsage) {

        // Room text variant. It matches the P2P reservation send except that it uses a Group
        // conversation and takes roomId as the handle's session id.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        TIMMessage msg = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(messsage);
        if (msg.addElement(elem) != 0) {
            CLog.d(TAG, "addElement failed");
            return null;
        }

        ChatBeanItem item = new ChatBeanItem();
        item.reservationId = reservationId;
        item.itemType = 2;
        item.content = messsage;
        msg.setCustomStr(JsonUtil.objectToString(item));

        TIMCustomElem customElem = new TIMCustomElem();//自定义消息
        String ext = "{\"reservationId\": " + String.valueOf(reservationId) + "}";
        customElem.setExt(ext.getBytes());
        customElem.setDesc("this is one custom message");
        if (msg.addElement(customElem) != 0) {
            CLog.d(TAG, "addElement failed");
            return createIMMessage(msg.timestamp(), msg.getMsgId(), roomId);
        }
        con.sendMessage(msg, new TXSendMsgCallback(msg, reservationId));

        return createIMMessage(msg.timestamp(), msg.getMsgId(), roomId);
    }

    /**
     * Room image variant. It uses the same two-element layout as sendP2PImageMsg on a Group
     * conversation, and file must be non-null.
     */
    public IMMessage sendRoomImageMsg(int reservationId, String roomId, File file) {
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.Group, roomId);
        TIMMessage msg = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(file.getAbsolutePath());

        if (msg.addElement(elem) != 0) {
            CLog.d(TAG, "addElement failed");
            return null;
        }
        ChatBeanItem item = new ChatBeanItem();
        item.reservationId = reservationId;
        item.itemType = 2;
        item.imgPath = file.getAbsolutePath();
        msg.setCustomStr(JsonUtil.objectToString(item));

        TIMCustomElem customElem = new TIMCustomElem();//自定义消息
        String ext = "{\"reservationId\": " + String.valueOf(reservationId) + "}";
        customElem.setExt(ext.getBytes());
        customElem.setDesc("this is one custom message");
        if (msg.addElement(customElem) != 0) {
            CLog.d(TAG, "addElement failed");
            return createIMMessage(msg.timestamp(), msg.getMsgId(), roomId);
        }
        con.sendMessage(msg, new TXSendMsgCallback(msg, reservationId));
        return createIMMessage(msg.timestamp(), msg.getMsgId(), roomId);
    }

    /**
     * Returns a NetEase IMMessage, so TIM sends hand back the same type that the IIM methods use.
     */
    private IMMessage createIMMessage(long time, String uuid, String sessionId) {
        // Only getSessionId, getUuid and getTime report the values passed in. Every other getter
        // returns null, false or 0, and every setter discards its argument, so callers can read
        // nothing else from this object.
        IMMessage msg = new IMMessage() {
            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public SessionTypeEnum getSessionType() {
                return null;
            }

            @Override
            public MsgTypeEnum getMsgType() {
                return null;
            }

            @Override
            public String getFromAccount() {
                return null;
            }

            @Override
            public String getFromNick() {
                return null;
            }

            @Override
            public MsgStatusEnum getStatus() {
                return null;
            }

            @Override
            public void setStatus(MsgStatusEnum status) {

            }

            @Override
            public AttachStatusEnum getAttachStatus() {
                return null;
            }

            @Override
            public void setAttachStatus(AttachStatusEnum status) {

            }

            @Override
            public String getUuid() {
                return uuid;
            }

            @Override
            public long getTime() {
                return time;
            }

            @Override
            public void setFromAccount(String account) {

            }

            @Override
            public MsgAttachment getAttachment() {
                return null;
            }

            @Override
            public void setAttachment(MsgAttachment attachment) {

            }

            @Override
            public String getContent() {
                return null;
            }

            @Override
            public void setContent(String content) {

            }

            @Override
            public Map<String, Object> getRemoteExtension() {
                return null;
            }

            @Override
            public void setRemoteExtension(Map<String, Object> remoteExt) {

            }

            @Override
            public Map<String, Object> getLocalExtension() {
                return null;
            }

            @Override
            public void setLocalExtension(Map<String, Object> localExt) {

            }

            @Override
            public void setPushContent(String pushContent) {

            }

            @Override
            public void setPushPayload(Map<String, Object> payload) {

            }

            @Override
            public String getPushContent() {
                return null;
            }

            @Override
            public Map<String, Object> getPushPayload() {
                return null;
            }

            @Override
            public void setMemberPushOption(MemberPushOption option) {

            }

            @Override
            public MemberPushOption getMemberPushOption() {
                return null;
            }

            @Override
            public void setNIMAntiSpamOption(NIMAntiSpamOption option) {

            }

            @Override
            public NIMAntiSpamOption getNIMAntiSpamOption() {
                return null;
            }

            @Override
            public boolean isTheSame(IMMessage message) {
                return false;
            }

            @Override
            public MsgDirectionEnum getDirect() {
                return null;
            }

            @Override
            public void setDirect(MsgDirectionEnum direct) {

            }

            @Override
            public CustomMessageConfig getConfig() {
                return null;
            }

            @Override
            public void setConfig(CustomMessageConfig config) {

            }

            @Override
            public boolean isRemoteRead() {
                return false;
            }

            public boolean isInBlackList() {
                return false;
            }

            public void setMsgAck() {

            }

            public boolean hasSendAck() {
                return false;
            }

            public boolean needMsgAck() {
                return false;
            }

            public void setForceUploadFile(boolean forceUploadFile) {

            }

            public int getTeamMsgAckCount() {
                return 0;
            }

            public int getTeamMsgUnAckCount() {
                return 0;
            }

            @Override
            public int getFromClientType() {
                return 0;
            }

            public void setClientAntiSpam(boolean antiSpam) {

            }
        };
        return msg;
    }

    /**
     * 发送消息 新接口
     */
    public IMMessage sendP2PMsg(IMMessageInfo info) {
        // Newer send path. The whole IMMessageInfo is serialised as JSON into a single custom
        // element's data, with no text element.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.C2C, info.to);
        TIMMessage msg = new TIMMessage();
        try {
            //消息实体转换
            TIMCustomElem cele = new TIMCustomElem();
            // TIM timestamps are in seconds and info.time is in milliseconds; a timestamp of 1000
            // stores 1000000. It is set before serialisation, so the JSON carries it.
            info.time = msg.timestamp() * 1000L;
            String json = JsonUtil.objectToString(info);
            byte[] data = json.getBytes();
            cele.setData(data);
            // A failed addElement is only logged, and the message is still passed to sendMessage.
            if (msg.addElement(cele) != 0) {
                CLog.d(TAG, "addElement failed");
            }
            // NewTXSendMsgCallback gets both the SDK message and the original info for the
            // asynchronous result.
            con.sendMessage(msg, new NewTXSendMsgCallback(msg,info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The uuid is info.id, not the SDK message id. The time is the raw seconds value, so a
        // timestamp of 1000 gives getTime 1000 while info.time holds 1000000.
        return createIMMessage(msg.timestamp(), info.id, info.to);
    }

    /**房间消息 新接口
     */
    public IMMessage sendRoomMsg(IMMessageInfo info) {
        // Group-conversation twin of the IMMessageInfo P2P send, with info.to as the room id and
        // the handle's session id.
        TIMConversation con = TIMManager.getInstance().getConversation(TIMConversationType.Group, info.to);
        TIMMessage msg = new TIMMessage();
        try {
            //消息实体转换
            TIMCustomElem cele = new TIMCustomElem();
            // Same seconds-to-milliseconds step as the P2P path, applied before the JSON is built.
            info.time = msg.timestamp() * 1000L;
            String json = JsonUtil.objectToString(info);
            byte[] data = json.getBytes();
            cele.setData(data);
            // As in the P2P path, an addElement failure is only logged and the send still goes
            // ahead.
            if (msg.addElement(cele) != 0) {
                CLog.d(TAG, "addElement failed");
            }
            con.sendMessage(msg, new NewTXSendMsgCallback(msg,info));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Like the P2P version, this returns info.id with the seconds timestamp even when an
        // exception was caught above.
        return createIMMessage(msg.timestamp(), info.id, info.to);
    }

}
