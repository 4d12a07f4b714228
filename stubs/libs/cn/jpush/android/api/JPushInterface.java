// Stand-in for the JPush SDK (cn.jpush.android, not served by any registry here): no push server
// is reachable. init() generates a registration id once, keeps it in the app's preferences and
// announces it with the SDK's REGISTRATION broadcast; stop/resume keep the push state; alias and
// tags are kept locally and confirmed to the callback. No message ever arrives.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush_standin";
    private static boolean debug;

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        SharedPreferences p = prefs(context);
        if (p.getString("registration_id", null) != null) return;
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
        p.edit().putString("registration_id", id).apply();
        context.sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(context.getPackageName()).putExtra("cn.jpush.android.REGISTRATION_ID", id));
    }

    public static void setDebugMode(boolean debugMode) {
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

    public static void onPause(Context context) {
    }
}
