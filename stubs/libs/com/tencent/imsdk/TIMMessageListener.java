// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

import java.util.List;

/** Returning true consumes the batch: later listeners don't get it. */
public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
