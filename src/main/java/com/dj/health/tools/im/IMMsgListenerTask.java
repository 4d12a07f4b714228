/*
 * Keeps the IM message listener registered by asking IMManager, on the main thread, to re-register
 * it if needed. The first check runs at once and then repeats every five seconds. startTimer and
 * stopTimer own the single timer subscription.
 */
package com.dj.health.tools.im;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 消息监听任务：每5秒在主线程检查一次，IM的消息监听不在(如首页销毁时被注销)就重新注册
 */
public class IMMsgListenerTask {

    private Subscription mTimerSub;

    public void startTimer() {
        // Cancels any earlier timer first, so calling startTimer twice never leaves two timers
        // running.
        stopTimer();
        mTimerSub = Observable
                .interval(0, 5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the interval, and no more checks run until startTimer is
                        // called again.
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        IMManager.getInstance().autoRegisterAcceptMsgListener();
                    }
                });
    }

    public void stopTimer() {
        if (mTimerSub != null) {
            mTimerSub.unsubscribe();
            mTimerSub = null;
        }
    }
}
