// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.imsdk.conversation.ConversationManager;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();
    TIMSdkConfig sdkConfig;
    TIMUserConfig userConfig;
    private volatile String loginUser = "";

    public static TIMManager getInstance() { return INSTANCE; }

    public void setUserConfig(TIMUserConfig config) { userConfig = config; }

    public boolean init(Context context, TIMSdkConfig config) {
        sdkConfig = config;
        return true;
    }

    /** Succeeds when an id and a sig are given; then messages held for that user are delivered. */
    public void login(final String id, String sig, final TIMCallBack cb) {
        if (TextUtils.isEmpty(id) || TextUtils.isEmpty(sig)) {
            TIMRelay.post(new Runnable() { public void run() { cb.onError(6017, "user id or sig is empty"); } });
            return;
        }
        loginUser = id;
        TIMRelay.post(new Runnable() {
            public void run() {
                if (userConfig != null && userConfig.connListener != null) userConfig.connListener.onConnected();
                cb.onSuccess();
            }
        });
        TIMRelay.loggedIn(id);
    }

    public void logout(final TIMCallBack cb) {
        loginUser = "";
        TIMGroupManager.getInstance().joined.clear();
        TIMRelay.post(new Runnable() { public void run() { cb.onSuccess(); } });
    }

    public String getLoginUser() { return loginUser; }

    /** Another device logged in with this user: the login is dropped and the status listener told. */
    void forceOffline() {
        loginUser = "";
        TIMGroupManager.getInstance().joined.clear();
        TIMRelay.post(new Runnable() {
            public void run() { if (userConfig != null && userConfig.statusListener != null) userConfig.statusListener.onForceOffline(); }
        });
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) { return new TIMConversation(type, peer); }

    public void addMessageListener(TIMMessageListener l) { ConversationManager.getInstance().getMessageListeners().add(l); }

    public void removeMessageListener(TIMMessageListener l) { ConversationManager.getInstance().getMessageListeners().remove(l); }
}
