/*
 * Countdown driven by an Rx interval. start emits once per second, beginning immediately, the
 * milliseconds left to the registered CountdownCallback on the main thread, then calls onComplete.
 * Only one countdown runs at a time because start first stops the previous subscription. stop
 * cancels the subscription, so neither further ticks nor onComplete arrive.
 */
package com.dj.health.tools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;

public class TimerTools {
    private Subscription mTimerSub;
    private CountdownCallback mCallback;
    public TimerTools() {
    }

    public void setCallback(CountdownCallback callback) {
        this.mCallback = callback;
    }

    public void start(final long countdown) {
        stop();

        // take keeps 1 + countdown / 1000 ticks. For 3500 ms that is 4 ticks reporting 3500, 2500,
        // 1500 and 500; for 0 it is one tick reporting 0.
        mTimerSub = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                .take((int) (1L + countdown / 1000L))
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // The callback field is read at each delivery, so a setCallback call made
                        // after start still takes effect.
                        if (mCallback != null) {
                            mCallback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        long diffMs = countdown - aLong * 1000;
                        if (mCallback != null) {
                            mCallback.onCallback(diffMs);
                        }
                    }
                });
    }

    public void stop() {
        if (mTimerSub != null) {
            mTimerSub.unsubscribe();
            mTimerSub = null;
        }
    }
}
