/*
 * Mutable holder for channel, role and uid, created only inside this package.
 */
package com.dj.health.tools.shengwang.model;

public class EngineConfig{

    public String mChannel;

    public int mClientRole;

    public int mUid;

    public void reset() {
        mChannel = null;

    }

    EngineConfig() {
    }
}
