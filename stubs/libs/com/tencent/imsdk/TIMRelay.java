// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

import android.os.Handler;
import android.os.Looper;

import com.tencent.imsdk.conversation.ConversationManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Moves sent messages to their receivers. A message for this process's logged-in user is delivered
 * here; any other goes to the Transport: HttpTransport (the stand-in server's relay) while the app points
 * at the stand-in server (system property dj.server), else Held; setTransport puts another in their place.
 * Callbacks and deliveries run on the main thread.
 */
public final class TIMRelay {
    /** Carries messages that this process can't deliver itself. */
    public interface Transport {
        /** Takes a message for a receiver (conversation peer) outside this process; false if it can't. */
        boolean post(TIMMessage msg);

        /** Returns and drops the messages waiting for a user id or group id. */
        List<TIMMessage> take(String receiver);
    }

    /** Default transport: holds each message in memory until its receiver logs in here (group messages stay held). */
    static class Held implements Transport {
        private final Map<String, List<TIMMessage>> waiting = new HashMap<>();

        public synchronized boolean post(TIMMessage msg) {
            List<TIMMessage> l = waiting.get(msg.conversation.peer);
            if (l == null) waiting.put(msg.conversation.peer, l = new ArrayList<>());
            return l.add(msg);
        }

        public synchronized List<TIMMessage> take(String receiver) {
            List<TIMMessage> l = waiting.remove(receiver);
            return l == null ? Collections.<TIMMessage>emptyList() : l;
        }
    }

    private static volatile Transport transport;
    private static final Transport HELD = new Held(), HTTP = new HttpTransport();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TIMRelay() {}

    public static void setTransport(Transport t) { transport = t; }

    private static Transport transport() { return transport != null ? transport : System.getProperty("dj.server") != null ? HTTP : HELD; }

    static void post(Runnable r) { MAIN.post(r); }

    static void send(TIMConversation conv, final TIMMessage msg, final TIMValueCallBack<TIMMessage> cb) {
        String me = TIMManager.getInstance().getLoginUser();
        if (me.isEmpty()) {
            post(new Runnable() { public void run() { cb.onError(6014, "not logged in"); } });
            return;
        }
        msg.sender = me;
        msg.conversation = conv;
        boolean local = conv.type == TIMConversationType.C2C && me.equals(conv.peer);
        final boolean ok = local || transport().post(msg);
        post(new Runnable() {
            public void run() { if (ok) cb.onSuccess(msg); else cb.onError(6200, "relay did not take the message"); }
        });
        if (local) deliver(Collections.singletonList(msg));
    }

    /** Hands messages for the logged-in user to the message listeners; a transport calls it for arrivals. */
    public static void deliver(final List<TIMMessage> msgs) {
        if (msgs.isEmpty()) return;
        post(new Runnable() {
            public void run() {
                for (TIMMessageListener l : ConversationManager.getInstance().getMessageListeners())
                    if (l.onNewMessages(msgs)) break;
            }
        });
    }

    static void loggedIn(String receiver) { deliver(transport().take(receiver)); }
}
