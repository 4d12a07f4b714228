package com.dj.health.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * onReceive runs on the main thread, so any work added there must stay short.
 */
public class UpdateNetWorkBroadcast extends BroadcastReceiver {
    private static String TAG = "UpdateNetWorkBroadcast";
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
