package com.dj.health.tools.shengwang.model;

/**
 * 事件回调
 */
public interface SWEventHandler {
    /**
     * 初次本地视频回调
     * @param width
     * @param height
     * @param elapsed
     */
    void onFirstLocalVideoFrame(int width, int height, int elapsed);

    /**
     * 加入频道成功回调
     * @param channel
     * @param uid
     * @param elapsed
     */
    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    /**
     * 视频解码回调
     * @param uid
     * @param width
     * @param height
     * @param elapsed
     */
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    /**
     * 用户进入回调
     * @param uid
     * @param elapsed
     */
    void onUserJoined(int uid, int elapsed);

    /**
     * 用户下线回调
     * @param uid
     * @param reason
     */
    void onUserOffline(int uid, int reason);

    /**
     * 离开频道回调
     */
    void onLeaveChannel();
}
