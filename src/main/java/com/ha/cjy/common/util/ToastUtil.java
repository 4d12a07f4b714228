/*
 * Shows a short toast from any thread. On the main thread it shows at once; from another thread it
 * posts the same call to the main looper. A null context does nothing.
 */
package com.ha.cjy.common.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Short toasts. A call from another thread is handed to the main thread.
 */
public class ToastUtil {

    public static void showToast(final Context context, final String msg) {
        if (context == null) {
            return;
        }
        // Comparing this thread's looper with the main looper tells whether the call is already on
        // the main thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            // The context and message are held until the posted Runnable runs on the main thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(Context context, String msg) {
        // Forwards unchanged to showToast.
        showToast(context, msg);
    }
}
