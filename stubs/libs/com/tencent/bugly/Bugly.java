// Stand-in for Tencent Bugly (crash report + upgrade): the served SDK loads native code and reports to a vendor server.
package com.tencent.bugly;

import android.content.Context;

/** Keeps what init was given; nothing is reported anywhere. */
public class Bugly {
    public static Context applicationContext;
    public static String appId;
    public static boolean debug;

    public static synchronized void init(Context context, String appId, boolean debug) {
        applicationContext = context;
        Bugly.appId = appId;
        Bugly.debug = debug;
    }
}
