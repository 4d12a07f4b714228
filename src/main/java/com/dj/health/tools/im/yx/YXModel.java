/*
 * Implements IIM on the NetEase NIM SDK. Incoming peer-to-peer and chat-room batches arrive
 * through observer fields; each batch is wrapped in a fresh MsgListBean and passed to
 * MsgHandlerManager, while another observer reacts to kick-out statuses. Outgoing text and image
 * messages are built with MessageBuilder, optionally tagged with a reservation id in both
 * extensions, and sent through MsgService with a SendMsgCallback. The message object is returned
 * at once, before the result is known. Observers take effect only after registerObserver or
 * receiveYXRoomMsg, and custom attachments need the separate registerParser call.
 */
package com.dj.health.tools.im.yx;

import android.content.Context;

import com.dj.health.DJHealthApplication;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.tools.http.DealException;
import com.dj.health.tools.im.IIM;
import com.dj.health.tools.im.MsgHandlerManager;
import com.dj.health.tools.im.MsgListBean;
import com.dj.health.tools.im.ResultCallBack;
import com.dj.health.tools.im.yx.extension.CustomAttachParser;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.auth.OnlineClient;
import com.netease.nimlib.sdk.chatroom.ChatRoomMessageBuilder;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YXModel implements IIM {

    public final static String tag = "YXModel";
    /**
     * Held in fields so unregisterObserver passes the exact instances that registerObserver added.
     */
    private Observer<List<IMMessage>> mIncomingMessageObserver = new Observer<List<IMMessage>>() {
        @Override
        public void onEvent(List<IMMessage> yxP2PIMMsg) {
            MsgListBean messageBean = new MsgListBean();
            // A new bean per callback, so batches delivered back to back never share state.
            messageBean.yxP2PIMMsg = yxP2PIMMsg;
            MsgHandlerManager.getInstance().handlerYXP2PMsg(messageBean);
        }
    };

    private Observer<List<ChatRoomMessage>> mIncomingChatRoomMsg = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> yxRoomIMMsg) {
            MsgListBean messageBean = new MsgListBean();
            messageBean.yxRoomIMMsg = yxRoomIMMsg;
            MsgHandlerManager.getInstance().handlerYXRoomMsg(messageBean);
        }
    };

    // 在线状态
    private Observer<StatusCode> loginStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode statusCode) {
            // Only these two kick-out statuses end the session through deal401; every status,
            // including these, is logged.
            if (statusCode == StatusCode.KICKOUT || statusCode == StatusCode.KICK_BY_OTHER_CLIENT) {
                DJHealthApplication.getInstance().showToast("您的账号在其他设备登录了，您被迫下线");
                DealException.deal401();
            }
            CLog.e(tag, "statusCode=" + statusCode);
        }
    };


    // 手机多设备类型监控通知
    private Observer<List<OnlineClient>> clientsObserver = new Observer<List<OnlineClient>>() {
        @Override
        public void onEvent(List<OnlineClient> onlineClients) {
            if (onlineClients == null || onlineClients.size() == 0) {
                CLog.e(tag, "login other client :" + "null");
            } else {
                // Only the first online client is inspected, and no switch case takes any action,
                // so the observer's visible effect is the log line.
                OnlineClient client = onlineClients.get(0);
                CLog.e(tag, "login client has :" + client.getClientType());
                switch (client.getClientType()) {
                    case 4:
                        break;
                    case 16:
                        break;
                    case 64:
                        break;
                    default:
                        break;
                }
            }
        }
    };


    @Override
    public void init(Context context) {
        // Hands the context to NIMClient.init along with the results of loginInfo() and options(),
        // both of which return null.
        NIMClient.init(context, loginInfo(), options());
    }

    @Override
    public void login(final ResultCallBack callBack, String key, Object... value) {
        // 登录
        LoginInfo info = new LoginInfo(key, (String) value[0]);
        // value[0] above becomes the second LoginInfo argument and must be a String; an empty
        // array or another type throws before login starts, and callBack is then never called.
        RequestCallback<LoginInfo> callback = new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                CLog.e(tag, "onSuccess");
                // callBack may be null; success and both failure paths each check it, and failed()
                // carries neither the code nor the exception.
                if (callBack != null) {
                    callBack.success();
                }
            }

            @Override
            public void onFailed(int code) {
                CLog.e(tag, "login" + code);
                if (callBack != null) {
                    callBack.failed();
                }

            }

            @Override
            public void onException(Throwable exception) {
                CLog.e(tag, "login" + exception.getMessage());
                if (callBack != null) {
                    callBack.failed();
                }

            }
        };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }


    @Override
    public boolean isLogin() {
        StatusCode code = getStateCode();
        CLog.e(tag, "isLogin statusCode=" + code);
        // Any status other than LOGINED, such as one reported mid-connection, returns false.
        return code == StatusCode.LOGINED;
    }

    @Override
    public StatusCode getStateCode() {
        return NIMClient.getStatus();
    }

    @Override
    public void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void applyJoinRoom(final String rooId, final ResultCallBack callBack) {
    }

    public void registerParser() {
        // Must be called on its own; registerObserver does not register this parser.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
    }

    @Override
    public void registerObserver() {
        // The true flag registers; unregisterObserver makes the same three calls with false.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, true);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, true);
    }

    @Override
    public void unregisterObserver() {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, false);
        NIMClient.getService(AuthServiceObserver.class).observeOtherClients(clientsObserver, false);
    }

    @Override
    public void quitRoom(String roomId) {
        NIMClient.getService(ChatRoomService.class).exitChatRoom(roomId);
    }

    @Override
    public void sendRoomMsg(String roomId, String msg) {
        ChatRoomMessage message = ChatRoomMessageBuilder.createChatRoomTextMessage(roomId, msg);
        // A chat-room message built here has no extensions, so its callback keeps the default item
        // and reservationId 0.
        NIMClient.getService(ChatRoomService.class).sendMessage(message, false).setCallback(new SendMsgCallback(message));
    }

    @Override
    public IMMessage sendP2PMsg(String account, String msg) {
        // Delegates to the overloads without a reservation id, so no extensions are attached.
        return sendMsg(account, SessionTypeEnum.P2P, msg);
    }

    @Override
    public IMMessage sendP2PMsg(String account, File file) {
        return sendImageMsg(account, SessionTypeEnum.P2P, file);
    }

    public IMMessage sendMsg(int reservationId, String account, SessionTypeEnum sessionTypeEnum, String msg, boolean resend) {
        IMMessage message = MessageBuilder.createTextMessage(account, sessionTypeEnum, msg);
        //添加扩展任务id
        Map<String, Object> extensionMap = new HashMap<String, Object>();
        // The remote extension travels with the message; SendMsgCallback.init reads reservationId
        // back from it, where it must unbox as an Integer.
        extensionMap.put("reservationId", reservationId);
        message.setRemoteExtension(extensionMap);
        Map<String, Object> localExtMap = new HashMap<String, Object>();
        ChatBeanItem chatBeanItem = new ChatBeanItem();
        chatBeanItem.reservationId = reservationId;
        chatBeanItem.itemType = 2;
        chatBeanItem.content = msg;
        // chatData holds the local ChatBeanItem as JSON; SendMsgCallback parses it into the item
        // it reports, then stamps the message uuid and time over it.
        localExtMap.put("chatData", JsonUtil.objectToString(chatBeanItem));
        message.setLocalExtension(localExtMap);
        // resend is passed straight to MsgService.sendMessage, and the callback is attached before
        // this method returns the message.
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(new SendMsgCallback(message, reservationId));
        return message;
    }

    public IMMessage sendImageMsg(int reservationId, String account, SessionTypeEnum sessionTypeEnum, File file, boolean resend) {
        // file.getName() is passed as the display name; a null file throws here before anything is
        // sent.
        IMMessage message = MessageBuilder.createImageMessage(account, sessionTypeEnum, file, file.getName());
        //添加扩展任务id
        Map<String, Object> extensionMap = new HashMap<String, Object>();
        extensionMap.put("reservationId", reservationId);
        message.setRemoteExtension(extensionMap);
        Map<String, Object> localExtMap = new HashMap<String, Object>();
        ChatBeanItem chatBeanItem = new ChatBeanItem();
        chatBeanItem.reservationId = reservationId;
        chatBeanItem.itemType = 2;
        // The local file path goes into chatData; on success SendMsgCallback replaces imgPath with
        // the uploaded URL.
        chatBeanItem.imgPath = file.getAbsolutePath();
        localExtMap.put("chatData", JsonUtil.objectToString(chatBeanItem));
        message.setLocalExtension(localExtMap);
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(new SendMsgCallback(message, reservationId));
        return message;
    }

    public IMMessage sendMsg(int reservationId, String account, SessionTypeEnum sessionTypeEnum, String msg) {
        return sendMsg(reservationId, account, sessionTypeEnum, msg, false);
    }

    public IMMessage sendImageMsg(int reservationId, String account, SessionTypeEnum sessionTypeEnum, File file) {
        return sendImageMsg(reservationId, account, sessionTypeEnum, file, false);
    }

    public IMMessage sendMsg(String account, SessionTypeEnum sessionTypeEnum, String msg) {
        IMMessage message = MessageBuilder.createTextMessage(account, sessionTypeEnum, msg);

        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new SendMsgCallback(message));
        return message;
    }

    public IMMessage sendImageMsg(String account, SessionTypeEnum sessionTypeEnum, File file) {
        IMMessage message = MessageBuilder.createImageMessage(account, sessionTypeEnum, file, file.getName());
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new SendMsgCallback(message));
        return message;
    }

    public IMMessage sendYXMessage(IMMessage message, boolean resend) {
        // The one-argument callback relies on the message's own extensions, so a message first
        // sent through a reservation overload keeps its reservationId on resend.
        NIMClient.getService(MsgService.class).sendMessage(message, resend).setCallback(new SendMsgCallback(message));
        return message;
    }

    public void receiveYXRoomMsg(boolean clearAll) {
        // With clearAll true the observer is removed and then added again with true; with false
        // only the removing call runs, so false stops room delivery.
        if (clearAll) {
            NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingChatRoomMsg, false);
        }
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mIncomingChatRoomMsg, clearAll);
    }

    private LoginInfo loginInfo() {
        return null;
    }

    private SDKOptions options() {
        return null;
    }
}
