/*
 * Fans the RTC engine's callbacks out to every registered SWEventHandler. WorkerThread passes
 * mRtcEventHandler to RtcEngine.create, and each overridden callback loops over the current
 * handlers, forwarding the same arguments. Screens join and leave through addEventHandler and
 * removeEventHandler.
 */
package com.dj.health.tools.shengwang.model;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * 把引擎的回调转给登记的SWEventHandler(如VideoPresenter)
 */
public class MyEngineEventHandler {

    /**
     * A copy-on-write set lets engine callbacks iterate while a screen adds or removes itself from
     * another thread, without a ConcurrentModificationException. Adding the same handler twice
     * keeps one entry, so that handler is called only once per event.
     */
    private final CopyOnWriteArraySet<SWEventHandler> mHandlers = new CopyOnWriteArraySet<>();

    /**
     * Package-private so WorkerThread can hand it to the engine. Only these six callbacks are
     * forwarded; other engine events reach no handler.
     */
    final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (SWEventHandler handler : mHandlers) {
                handler.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
            for (SWEventHandler handler : mHandlers) {
                handler.onFirstLocalVideoFrame(width, height, elapsed);
            }
        }

        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            for (SWEventHandler handler : mHandlers) {
                handler.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onUserJoined(int uid, int elapsed) {
            for (SWEventHandler handler : mHandlers) {
                handler.onUserJoined(uid, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (SWEventHandler handler : mHandlers) {
                handler.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onLeaveChannel(RtcStats stats) {
            // The engine's RtcStats are not passed on; handlers only learn that the channel was
            // left.
            for (SWEventHandler handler : mHandlers) {
                handler.onLeaveChannel();
            }
        }
    };

    public void addEventHandler(SWEventHandler handler) {
        mHandlers.add(handler);
    }

    public void removeEventHandler(SWEventHandler handler) {
        mHandlers.remove(handler);
    }
}
