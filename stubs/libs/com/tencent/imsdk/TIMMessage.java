// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Elements plus custom string; time (seconds), id, sender and conversation are set here and by the relay. */
public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String customStr = "";
    long time = System.currentTimeMillis() / 1000;
    String msgId = UUID.randomUUID().toString(), sender = "";
    TIMConversation conversation;

    public int addElement(TIMElem elem) {
        if (elem == null) return 1;
        elems.add(elem);
        return 0;
    }

    public TIMElem getElement(int i) { return i >= 0 && i < elems.size() ? elems.get(i) : null; }

    public long getElementCount() { return elems.size(); }

    public void setCustomStr(String s) { customStr = s; }

    public String getCustomStr() { return customStr; }

    public long timestamp() { return time; }

    public String getMsgId() { return msgId; }

    public String getSender() { return sender; }

    public TIMConversation getConversation() { return conversation; }
}
