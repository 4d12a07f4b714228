// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk.conversation;

import com.tencent.imsdk.TIMMessageListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Holds the message listeners that TIMManager adds and removes. */
public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();
    private final List<TIMMessageListener> listeners = new CopyOnWriteArrayList<>();

    public static ConversationManager getInstance() { return INSTANCE; }

    public List<TIMMessageListener> getMessageListeners() { return listeners; }
}
