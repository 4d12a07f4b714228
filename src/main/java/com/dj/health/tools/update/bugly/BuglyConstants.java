package com.dj.health.tools.update.bugly;

/**
 * The crash-report and upgrade service's app id.
 */
public class BuglyConstants {

    public static final String APP_ID = "YOUR_BUGLY_APP_ID";

    public static String getAppId() {
        return APP_ID;
    }
}
