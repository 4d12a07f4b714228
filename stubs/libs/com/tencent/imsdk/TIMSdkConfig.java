// Stand-in for Tencent IM (old TIM API): the served SDK needs native code and the vendor server, neither usable here.
package com.tencent.imsdk;

public class TIMSdkConfig {
    final int appId;
    boolean logPrint;
    int logLevel;
    String logPath;

    public TIMSdkConfig(int appId) { this.appId = appId; }

    public TIMSdkConfig enableLogPrint(boolean on) { logPrint = on; return this; }

    public TIMSdkConfig setLogLevel(int level) { logLevel = level; return this; }

    public TIMSdkConfig setLogPath(String path) { logPath = path; return this; }
}
