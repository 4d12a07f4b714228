/*
 * Runs a Looper thread that holds the single RtcEngine. run prepares the loop and signals
 * readiness, and callers wait for that in waitForReady. joinChannel reposts itself onto this
 * thread, and exit quits the loop so run returns. The engine is created lazily on the first
 * getRtcEngine with MyEngineEventHandler's callback. The last joined channel and uid are kept in
 * EngineConfig.
 */
package com.dj.health.tools.shengwang.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dj.drawbill.utils.CLog;

import io.agora.rtc.RtcEngine;

/**
 * 持有RtcEngine的工作线程：引擎在第一次使用时创建，入频道在本线程执行
 */
public class WorkerThread extends Thread {
    private static final String TAG = "WorkerThread";

    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler();
    private RtcEngine mRtcEngine;
    private Handler mWorkerHandler;
    private boolean mReady;

    public WorkerThread(Context context) {
        super(TAG);
        mContext = context.getApplicationContext();
    }

    @Override
    public void run() {
        Looper.prepare();
        synchronized (this) {
            // The Handler is made after Looper.prepare so it binds to this thread's loop. Setting
            // mReady and calling notifyAll inside the lock wakes waitForReady.
            mWorkerHandler = new Handler();
            mReady = true;
            notifyAll();
        }
        Looper.loop();
    }

    /**
     * 等线程的消息循环就绪
     */
    public synchronized void waitForReady() {
        while (!mReady) {
            try {
                // Waits at most 20 ms per round, then rechecks mReady. An interrupt returns early,
                // possibly before the handler exists.
                wait(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    public synchronized RtcEngine getRtcEngine() {
        if (mRtcEngine == null) {
            try {
                mRtcEngine = RtcEngine.create(mContext, ConstantApp.getAppId(), mEngineEventHandler.mRtcEventHandler);
            } catch (Exception e) {
                CLog.e(TAG, "RtcEngine创建失败:" + e.getMessage());
                // A creation failure is rethrown unchecked, so callers see the exception rather
                // than a null engine.
                throw new RuntimeException(e);
            }
        }
        return mRtcEngine;
    }

    public EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public void joinChannel(final String channel, final int uid) {
        // When called from another thread, the call is posted to this thread's loop and returns at
        // once; the posted run then passes this check and joins. mWorkerHandler is null until run
        // has started, so waitForReady must come first.
        if (Thread.currentThread() != this) {
            mWorkerHandler.post(new Runnable() {
                @Override
                public void run() {
                    joinChannel(channel, uid);
                }
            });
            return;
        }
        // Passes a null token and empty optional info. The channel and uid are recorded only after
        // the join call returns.
        getRtcEngine().joinChannel(null, channel, "", uid);
        mEngineConfig.mChannel = channel;
        mEngineConfig.mUid = uid;
        CLog.e(TAG, "joinChannel " + channel + " " + uid);
    }

    /**
     * 结束消息循环，线程随之退出
     */
    public void exit() {
        // Requires run to have started. Pending posted joins are discarded when the loop quits.
        mWorkerHandler.getLooper().quit();
    }
}
