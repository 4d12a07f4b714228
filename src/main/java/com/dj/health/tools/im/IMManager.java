/*
 * Singleton facade that hands each call to the one TXIModel it creates, so callers never reach the
 * backend directly. Login wraps the backend call in a callback that only logs the outcome, and
 * callers check isLogin for the state.
 */
package com.dj.health.tools.im;

import android.content.Context;

import com.dj.drawbill.utils.CLog;
import com.dj.health.tools.im.tx.TXIModel;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * IM统一入口。应用用的是腾讯IM(TXIModel)：登录用后台给的imId/imToken，
 * 收到的消息经MsgHandlerManager分发；云信(YXModel)的代码保留但不启用。
 */
public class IMManager {
    private static final String TAG = "IMManager";
    private static volatile IMManager instance;
    /**
     * Fixed for the singleton's lifetime, so every caller shares one backend and its login state.
     */
    private final TXIModel mIM = new TXIModel();

    private IMManager() {
    }

    public static IMManager getInstance() {
        if (instance == null) {
            synchronized (IMManager.class) {
                if (instance == null) {
                    instance = new IMManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        mIM.init(context);
    }

    /**
     * 自定义附件解析器只有云信有(YXModel.registerParser)，腾讯IM的自定义消息在NewTXP2PMsgTask里解析，这里无需注册
     */
    public void registerParser() {
    }

    public void registerObserver() {
        mIM.registerObserver();
    }

    public void unregisterObserver() {
        mIM.unregisterObserver();
    }

    /**
     * 监听被清掉时重新注册(IMMsgListenerTask定时调用)
     */
    public void autoRegisterAcceptMsgListener() {
        mIM.autoRegisterAcceptMsgListener();
    }

    /**
     * @param id    IM账号
     * @param token IM票据
     */
    public void login(final String id, String token) {
        // The result is only logged; the caller gets no notice of success or failure.
        mIM.login(new ResultCallBack() {
            @Override
            public void success(Object... args) {
                CLog.e(TAG, "IM登录成功:" + id);
            }

            @Override
            public void failed(Object... args) {
                CLog.e(TAG, "IM登录失败:" + id);
            }
        }, id, token);
    }

    /**
     * 腾讯IM登录，sig为用户签名
     */
    public void loginTx(String id, String sig) {
        // Takes the same path as login, with the signature as the ticket.
        login(id, sig);
    }

    public void logout() {
        mIM.logout();
    }

    public boolean isLogin() {
        return mIM.isLogin();
    }

    /**
     * 腾讯IM没有云信的状态码，返回null
     */
    public StatusCode getStatusCode() {
        return mIM.getStateCode();
    }

    /**
     * The reservation id is passed through to TXIModel along with the account and text.
     */
    public IMMessage sendP2PMsg(int reservationId, String account, String content) {
        return mIM.sendP2PMsg(reservationId, account, content);
    }

    public IMMessage sendP2PImageMsg(int reservationId, String account, File file) {
        return mIM.sendP2PImageMsg(reservationId, account, file);
    }

    public IMMessage sendP2PMsg(IMMessageInfo info) {
        return mIM.sendP2PMsg(info);
    }

    public IMMessage sendRoomMsg(IMMessageInfo info) {
        return mIM.sendRoomMsg(info);
    }
}
