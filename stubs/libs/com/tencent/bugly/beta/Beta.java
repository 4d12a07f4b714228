// Stand-in for Tencent Bugly (crash report + upgrade): the served SDK loads native code and reports to a vendor server.
package com.tencent.bugly.beta;

import android.app.Activity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Upgrade settings as the app sets them; there is no upgrade server, so a check finds nothing. */
public class Beta {
    public static boolean autoCheckUpgrade = true, autoInit = true, showInterruptedStrategy = true;
    public static long initDelay;
    public static final List<Class<? extends Activity>> canShowUpgradeActs = new ArrayList<>();
    public static int largeIconId, smallIconId, defaultBannerId, upgradeDialogLayoutId, tipsDialogLayoutId;
    public static File storageDir;

    public static void checkUpgrade(boolean isManual, boolean isSilence) {}
}
