/*
 * Turns each connectivity broadcast into an EventBus event carrying one boolean. The boolean is
 * true only when the system reports an active network that is connected.
 */
package com.dj.health.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dj.health.constants.Event;

import org.greenrobot.eventbus.EventBus;

public class UpdateNetWorkBroadcast extends BroadcastReceiver {
    private static String TAG = "UpdateNetWorkBroadcast";
    @Override
    public void onReceive(Context context, Intent intent) {
        // tells HomePresenter whether a network is connected (it shows or closes NetworkHintDialog)
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and a missing active network both become null here, and
        // the next line reports null as not connected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        EventBus.getDefault().post(new Event.UpdateNetWorkEvent(info != null && info.isConnected()));
    }
}
