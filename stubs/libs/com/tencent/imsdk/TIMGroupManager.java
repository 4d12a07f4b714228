// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Keeps the groups the logged-in user is in (a network transport reads them to know what to fetch). */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();
    final Set<String> joined = new CopyOnWriteArraySet<>();

    public static TIMGroupManager getInstance() { return INSTANCE; }

    public void applyJoinGroup(final String groupId, String reason, final TIMCallBack cb) {
        final boolean in = !TIMManager.getInstance().getLoginUser().isEmpty();
        if (in) joined.add(groupId);
        TIMRelay.post(new Runnable() {
            public void run() { if (in) cb.onSuccess(); else cb.onError(6014, "not logged in"); }
        });
    }

    public void quitGroup(String groupId, final TIMCallBack cb) {
        final boolean was = joined.remove(groupId);
        TIMRelay.post(new Runnable() {
            public void run() { if (was) cb.onSuccess(); else cb.onError(10007, "not a member of the group"); }
        });
    }
}
