/*
 * Supplies the video engine's app id, which WorkerThread passes when it creates the RtcEngine.
 */
package com.dj.health.tools.shengwang.model;

/**
 * 声网(视频问诊)配置
 */
public class ConstantApp {
    /**
     * 声网应用id，按应用填写
     */
    private static final String APP_ID = "YOUR_SW_APP_ID";

    public static String getAppId() {
        return APP_ID;
    }
}
