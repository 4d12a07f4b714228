/*
 * Polls the IM login state once a second on the main thread and, while logged out, shows the
 * kickout toast and runs the 401 handling; startTimer and stopTimer share the subscription held in
 * mTimerSub.
 */
package com.dj.health.tools.im;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.tools.http.DealException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class IMTimerTask {

    private Subscription mTimerSub;

    public void startTimer() {
        // Cancels any earlier subscription, so repeated starts leave only one timer running.
        if (mTimerSub != null) {
            mTimerSub.unsubscribe();
            mTimerSub = null;
        }

        // The first tick fires at once (delay 0), then every 1000 ms; observeOn moves each tick to
        // the main thread for the toast.
        mTimerSub = Observable
                .interval(0, 1000, TimeUnit.MILLISECONDS)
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
                        // The check runs on every tick, so while logged out the toast and deal401
                        // repeat each second until login or stopTimer.
                        if (!IMManager.getInstance().isLogin()) {
                            IMManager.getInstance().getStatusCode();
                            DJHealthApplication.getInstance()
                                    .showToast(DJHealthApplication.getInstance().getString(R.string.txt_kickout, ""));
                            DealException.deal401();
                        }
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
