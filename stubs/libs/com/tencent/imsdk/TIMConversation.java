// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

/** A chat with one user (C2C) or one group; peer is the user id or group id. */
public class TIMConversation {
    final TIMConversationType type;
    final String peer;

    TIMConversation(TIMConversationType type, String peer) { this.type = type; this.peer = peer; }

    public TIMConversationType getType() { return type; }

    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> cb) { TIMRelay.send(this, msg, cb); }
}
