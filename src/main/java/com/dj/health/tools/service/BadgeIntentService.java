package com.dj.health.tools.service;

import android.annotation.TargetApi;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.dj.health.DJHealthApplication;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.Util;
import com.ha.cjy.common.util.app.PackageUtil;

import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * 角标
 */
public class BadgeIntentService extends IntentService {
    private NotificationManager mNotificationManager;
    /**
     * Raised after each cancel, so every handled intent posts under a new id and clears the one
     * used last time.
     */
    private int   notificationId=0;

    /**
     * Set once when the class loads, so the application instance must already exist by then.
     */
    private static final String NOTIFICATION_CHANNEL = PackageUtil.getPackageName(DJHealthApplication.getApp());
    public BadgeIntentService() {
        super("BadgeIntentService");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent,startId);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // IntentService handles intents one at a time on its worker thread, so notificationId
        // needs no locking.
        if (intent != null) {
            // A missing extra counts as zero unread messages.
            int badgeCount = intent.getIntExtra("badgeCount", 0);
            CLog.e("badgeCount",""+badgeCount);

            mNotificationManager.cancel(notificationId); //清除之前的
            notificationId++;

            Notification.Builder builder = new Notification.Builder(getApplicationContext())
                    .setContentTitle("消息通知")
                    .setContentText("您有" + badgeCount + "条消息未读")
                    .setSmallIcon(Util.getHosptiaIcon(DJHealthApplication.getApp()));
            // Android O and later need a notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // On Android O and later the channel must exist before its id is set on the
                // builder; creating the same id again adds no second channel.
                setupNotificationChannel();
                builder.setChannelId(NOTIFICATION_CHANNEL);

            }
            ShortcutBadger.applyCount(getApplicationContext(), badgeCount);
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private void setupNotificationChannel() {
        // The package name is used as the visible channel name.
        NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL, getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
        mNotificationManager.createNotificationChannel(notificationChannel);
    }
}
