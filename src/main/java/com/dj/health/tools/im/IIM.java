/*
 * Contract that every IM backend fulfils. It covers setup, login state, observer registration,
 * chat-room join, quit and send, and point-to-point text or file sends that return the sent
 * IMMessage.
 */
package com.dj.health.tools.im;

import android.content.Context;

import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * IM功能接口，腾讯(TXIModel)和云信(YXModel)各有一个实现
 */
public interface IIM {

    void init(Context context);

    /**
     * args由实现决定，两个实现都要args[0]为密码/票据
     */
    void login(ResultCallBack callBack, String id, Object... args);

    boolean isLogin();

    StatusCode getStateCode();

    void logout();

    void registerObserver();

    void unregisterObserver();

    /**
     * The callback reports whether the join succeeded.
     */
    void applyJoinRoom(String roomId, ResultCallBack callBack);

    void quitRoom(String roomId);

    void sendRoomMsg(String roomId, String content);

    IMMessage sendP2PMsg(String account, String content);

    IMMessage sendP2PMsg(String account, File file);
}
