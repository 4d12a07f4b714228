/*
 * Shows a small centred dialog that counts down once a second, writes each remaining value into a
 * formatted string, and dismisses itself when it reaches zero. An RxJava interval drives the ticks
 * on the main thread. The resulting subscription sits in a static field shared by all instances,
 * so starting, dismissing or replacing any dialog stops the running countdown. Callers show the
 * dialog through showDialog, then chain setContent, setCallback and bindData(count) to start it.
 * The optional callback is told about each tick and about the finish.
 */
package com.dj.health.views.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dj.health.R;
import com.ha.cjy.common.ui.base.BaseDialog;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class CountdownDialog extends BaseDialog {
    private static CountdownDialog dialog = null;
    /**
     * Static, so that the static dismissDialog and showDialog can cancel a countdown started by
     * any instance.
     */
    private static Subscription mTimeSub;
    private CompleteCallback callback;
    /**
     * Format string resource that receives the remaining seconds as its argument.
     */
    private int contentRid = R.string.txt_wait_countdown;

    public CountdownDialog(@NonNull Context context) {
        super(context);
    }

    public CountdownDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * isOutSideable controls both back-press cancelling and outside-touch cancelling.
     */
    public static CountdownDialog showDialog(Context context, boolean isOutSideable) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                // dismissDialog is used here so that the countdown stops before the old instance
                // is dropped.
                dismissDialog();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new CountdownDialog(context, R.style.style_loading_dialog);
            allowCancelOutside(isOutSideable);
        }
        dialog.show();
        return dialog;
    }

    /**
     * Works like the other overload but with cancelling turned off, so neither back press nor an
     * outside touch closes the dialog.
     */
    public static CountdownDialog showDialog(Context context) {
        if (dialog != null) {
            if (dialog.isShowing()) {
                dismissDialog();
            }
            dialog = null;
        }
        if (dialog == null) {
            dialog = new CountdownDialog(context, R.style.style_loading_dialog);
            allowCancelOutside(false);
        }
        dialog.show();
        return dialog;
    }

    private static void allowCancelOutside(boolean isOutSideable) {
        if (dialog != null) {
            dialog.setCancelable(isOutSideable);
            dialog.setCanceledOnTouchOutside(isOutSideable);
        }
    }


    public static void dismissDialog() {
        stopCountdown();
        if (dialog != null) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    public void dismiss() {
        // Stopping first means a dialog closed by the user or by completion never keeps ticking
        // against a hidden view.
        stopCountdown();
        super.dismiss();
    }

    private TextView tvContent;

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        Window dialogWindow = this.getWindow();
        View decorView = dialogWindow.getDecorView();
        decorView.setPadding(0, 0, 0, 0);
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        // Both dimensions wrap the content; the height copies the width constant.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = lp.width;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void initView() {
        super.initView();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_countdown, null);
        setContentView(contentView);
        tvContent = (TextView) findViewById(R.id.tv_countdown);
    }

    @Override
    public void initListener() {
        super.initListener();
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning false leaves every key event unconsumed, so default handling applies.
                return false;
            }
        });
    }

    /**
     * Returns the static instance rather than this; the two are the same object when reached
     * through showDialog.
     */
    public CountdownDialog bindData(int countdown) {
        countdown(countdown);
        return dialog;
    }

    /**
     * contentRid is read on every tick, so a change shows from the next displayed value on.
     */
    public void setContent(int stringRid) {
        this.contentRid = stringRid;
    }

    public void countdown(long count) {
        // Cancels any earlier countdown so that only one subscription updates the view.
        stopCountdown();
        // ticks once a second and emits the remaining count down to zero
        mTimeSub = Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take((int) (count + 1))
                .map(new Func1<Long, Long>() {
                    @Override
                    public Long call(Long aLong) {
                        // Ticks start at 0, so with count 3 the values emitted are 3, 2, 1, 0.
                        // take(count + 1) yields four ticks over about three seconds, the first
                        // one immediately.
                        return count - aLong;
                    }
                })
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {
                        // Runs after the final value 0; dismiss clears the static subscription
                        // before the callback hears that the countdown finished.
                        dismiss();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Long aLong) {
                        // The remaining count is passed as the format argument of contentRid and
                        // then forwarded to the callback.
                        tvContent.setText(getContext().getString(contentRid, aLong));
                        if (callback != null) {
                            callback.onCallback(aLong);
                        }
                    }
                });
    }

    /**
     * Unsubscribing halts further ticks, and clearing the field lets the next countdown start from
     * a clean state.
     */
    private static void stopCountdown() {
        if (mTimeSub != null) {
            mTimeSub.unsubscribe();
            mTimeSub = null;
        }
    }

    public CountdownDialog setCallback(CompleteCallback callback) {
        this.callback = callback;
        return dialog;
    }

    /**
     * onCallback receives each remaining value; onComplete fires once, after the last value.
     */
    public interface CompleteCallback {
        void onCallback(long remain);

        void onComplete();
    }
}
