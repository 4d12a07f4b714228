/*
 * Repeating tick source built on an Rx interval. startTimer replaces any running timer and calls
 * the callback on the main thread with the tick count, first immediately and then every
 * timeInterval milliseconds, until stopTimer unsubscribes. It never ends by itself.
 */
package com.dj.health.tools;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class WaitTimerTask {
    private Subscription mTimerSub;

    public WaitTimerTask() {
    }

    public void startTimer(long timeInterval, final TimerCallback callback) {
        // An interval of 0 falls back to one second.
        if (timeInterval == 0) {
            timeInterval = 1000;
        }

        if (mTimerSub != null) {
            mTimerSub.unsubscribe();
            mTimerSub = null;
        }

        mTimerSub = Observable.interval(0L, timeInterval, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // aLong counts ticks from 0, not seconds. With timeInterval 2000, the
                        // values 0, 1, 2 arrive at 0, 2 and 4 seconds; only at 1000 ms do they
                        // equal elapsed seconds.
                        if (callback != null)
                            callback.callback(aLong);
                    }
                });
    }

    public void stopTimer() {
        if (mTimerSub != null) {
            mTimerSub.unsubscribe();
            mTimerSub = null;
        }
    }

    public interface TimerCallback {
        public void callback(long second);
    }
}
