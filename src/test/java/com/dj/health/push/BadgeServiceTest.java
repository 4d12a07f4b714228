package com.dj.health.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import com.dj.health.AppTest;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * The badge service: Home starts it with the doctor's unread count, and it sets the launcher's badge
 * through ShortcutBadger. The host plays the system: a launcher that takes badge broadcasts, and
 * running the started service.
 */
public class BadgeServiceTest extends AppTest {

    private static ResolveInfo component(String pkg, String cls) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = cls;
        return ri;
    }

    @Test
    public void countGoesToTheLauncher() throws Exception {
        Application c = RuntimeEnvironment.getApplication();
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME),
                component("com.example.launcher", "com.example.launcher.Home"));
        shadowOf(c.getPackageManager()).addResolveInfoForIntent(new Intent("android.intent.action.BADGE_COUNT_UPDATE"),
                component("com.example.launcher", "com.example.launcher.BadgeReceiver"));

        login(); // Home learns the unread count (5004 and 5005, one each) and starts the service, which the host runs
        Intent badge = null;
        for (int i = 0; i < 40 && badge == null; i++) {
            app.play("wait 100");
            for (Intent sent : shadowOf(c).getBroadcastIntents())
                if ("android.intent.action.BADGE_COUNT_UPDATE".equals(sent.getAction())) badge = sent;
        }
        assertEquals(2, badge.getIntExtra("badge_count", -1));
        assertEquals(c.getPackageName(), badge.getStringExtra("badge_count_package_name"));
    }
}
