// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

public class TIMUserConfig {
    TIMUserStatusListener statusListener;
    TIMConnListener connListener;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener l) { statusListener = l; return this; }

    public TIMUserConfig setConnectionListener(TIMConnListener l) { connListener = l; return this; }
}
