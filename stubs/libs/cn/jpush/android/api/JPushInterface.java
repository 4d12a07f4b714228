// Stand-in for the JPush SDK (cn.jpush.android, not served by any registry here): the vendor's push
// server is out of reach. init() generates a registration id once, keeps it in the app's preferences
// and announces it with the SDK's REGISTRATION broadcast; stop/resume keep the push state; alias and
// tags are kept locally and confirmed to the callback. Pushes come from the stand-in server's push
// relay (dj.server, GET /standin/push/pull?regId=..., polled every 2 s while push is on) and are
// delivered as the SDK does: a custom message as the MESSAGE_RECEIVED broadcast; a notification is
// posted to the status bar with the NOTIFICATION_RECEIVED broadcast, and opening it sends
// NOTIFICATION_OPENED.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static boolean debug;
    private static volatile Context appContext;
    private static Thread poller;
    private static int notificationId;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        poll(context);
        SharedPreferences p = prefs(context);
        if (p.getString("registration_id", null) != null) return;
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        p.edit().putString("registration_id", id).apply();
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(context.getPackageName()).putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    public static void setDebugMode(boolean debugMode) {
        // The flag is only stored and turns on no logging here, unlike the SDK, whose debug mode
        // prints its log output.
        debug = debugMode;
    }

    /** Empty until init() has run. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString("registration_id", "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean("stopped", false);
    }

    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final TagAliasCallback callback) {
        SharedPreferences.Editor e = prefs(context).edit();
        if (alias != null) e.putString("alias", alias);
        if (tags != null) e.putStringSet("tags", tags);
        e.apply();
        if (callback == null) return;
        // The callback is always answered with 0 on the main thread, without contacting any
        // server, while the SDK's callback can also report failure codes such as a timeout.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    public static void setAlias(Context context, String alias, TagAliasCallback callback) {
        setAliasAndTags(context, alias, null, callback);
    }

    public static void setTags(Context context, Set<String> tags, TagAliasCallback callback) {
        setAliasAndTags(context, null, tags, callback);
    }

    /** Keeps the tags JPush accepts: 1 to 40 letters, digits, '_', Chinese characters or @!#$&*+=.| */
    public static Set<String> filterValidTags(Set<String> tags) {
        Set<String> valid = new LinkedHashSet<>();
        if (tags == null) return valid;
        for (String tag : tags) {
            if (tag != null && tag.matches("[\\w\\u4e00-\\u9fa5@!#$&*+=.|]{1,40}")) valid.add(tag);
        }
        return valid;
    }

    /** Statistics hooks: nothing is counted here. */
    public static void onResume(Context context) {
    }

    /**
     * Does nothing, as does onResume, while the SDK reports page statistics from these two calls.
     */
    public static void onPause(Context context) {
    }

    private static synchronized void poll(Context context) {
        appContext = context.getApplicationContext();
        if (poller != null) return;
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        Thread.sleep(2000);
                        final Context c = appContext;
                        String server = System.getProperty("dj.server"), id = getRegistrationID(c);
                        if (server == null || id.isEmpty() || isPushStopped(c)) continue;
                        HttpURLConnection h = (HttpURLConnection) new URL(server + "/standin/push/pull?regId=" + id).openConnection();
                        InputStream in = h.getInputStream();
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                        in.close();
                        final JSONArray l = new JSONObject(out.toString("UTF-8")).getJSONArray("result");
                        for (int i = 0; i < l.length(); i++) {
                            final JSONObject m = l.getJSONObject(i);
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    deliver(c, m);
                                }
                            });
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception notReachable) {
                        // the relay is not up (yet): try again
                    }
                }
            }
        }, "jpush-standin");
        poller.setDaemon(true);
        poller.start();
    }

    private static void deliver(Context c, JSONObject m) {
        String extras = m.optString("extras"), title = m.optString("title"), alert = m.optString("alert");
        if (!m.optString("message").isEmpty()) {
            c.sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(c.getPackageName())
                    .putExtra("cn.jpush.android.MESSAGE", m.optString("message")).putExtra("cn.jpush.android.EXTRA", extras));
            return;
        }
        int id = ++notificationId;
        Intent opened = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(c.getPackageName())
                .putExtra("cn.jpush.android.NOTIFICATION_ID", id).putExtra("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", title)
                .putExtra("cn.jpush.android.ALERT", alert).putExtra("cn.jpush.android.EXTRA", extras);
        NotificationManager nm = (NotificationManager) c.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder b = new Notification.Builder(c).setContentTitle(title).setContentText(alert).setAutoCancel(true)
                .setSmallIcon(c.getApplicationInfo().icon != 0 ? c.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentIntent(PendingIntent.getBroadcast(c, id, opened, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel("jpush", "JPush", NotificationManager.IMPORTANCE_DEFAULT));
            b.setChannelId("jpush");
        }
        nm.notify(id, b.build());
        c.sendBroadcast(new Intent(opened).setAction("cn.jpush.android.intent.NOTIFICATION_RECEIVED"));
    }
}
