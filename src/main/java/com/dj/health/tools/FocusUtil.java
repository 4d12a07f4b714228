/*
 * Sends a follow or unfollow request for a reservation. On success it closes the loading dialog
 * and posts UpdateFocusStateEvent with the same id and the requested state, so screens update from
 * the event rather than from a return value.
 */
package com.dj.health.tools;

import android.content.Context;

import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class FocusUtil {

    /**
     * isFocus is both sent in the request and echoed in the event, and the reservation id is sent
     * as a decimal string.
     */
    public static void focus(final Context mContext, final int reservationId, final boolean isFocus) {
        try {
            LoadingDialog.show(mContext);

            HttpUtil.focus(String.valueOf(reservationId), isFocus)
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object model) {
                            LoadingDialog.dismiss();
                            EventBus.getDefault().post(new Event.UpdateFocusStateEvent(reservationId, isFocus));
                        }
                    });

        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }
}
