/*
 * Sets the version the server offers and checks the login screen's update prompt: a newer version
 * downloads into external storage once storage is allowed, the current one is reported as latest
 * when asked, a forced one has no cancel and stays after back, and a refused permission downloads
 * nothing. After each test the offer goes back to version code 155, which the app reports as
 * latest.
 */
package com.dj.health.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.standin.State;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipFile;

/** The version check on the login screen: a newer version on the server offers the update and downloads it from there. */
public class UpdateVersionTest extends AppTest {

    private void offer(int code, boolean force) throws Exception {
        // The name is derived from the code: 156 gives 1.5.6, since 156 minus 150 is 6.
        State.call("PUT", "/standin/state/appVersion", "{\"versionCode\":" + code + ",\"versionName\":\"1.5." + (code - 150)
                + "\",\"downloadUrl\":\"/standin/apk/app.apk\",\"content\":[\"修复消息提醒\"],\"isForce\":" + force + "}");
    }

    @After
    public void current() throws Exception {
        offer(155, false);
    }

    @Test
    public void newerVersionDownloads() throws Exception {
        offer(156, false);
        app.play("wait 2500");
        assertEquals("发现新版本 V1.5.6", ((TextView) app.find("tv_update_title")).getText().toString());
        // allow answers the storage permission request.
        app.play("click btn_update").play("allow").play("wait 2000");
        assertEquals("100%", ((TextView) app.find("tv_update_progress")).getText().toString());
        // The APK is named by package and version code under the package's apk folder.
        File apk = new File(android.os.Environment.getExternalStorageDirectory(), "com.dj.health/apk/com.dj.health_156.apk");
        try (ZipFile zip = new ZipFile(apk)) {
            assertTrue(zip.getEntry("AndroidManifest.txt") != null); // the package the server offers
        }
        // Bugly was set up at the start, through its stand-in
        assertEquals(com.dj.health.tools.update.bugly.BuglyConstants.getAppId(), Bugly.appId);
        assertTrue(Beta.canShowUpgradeActs.contains(HomeActivity.class));
    }

    @Test
    public void sameVersionOffersNothing() throws Exception {
        app.play("wait 2500");
        assertTrue(app.find("btn_login") != null);
        UpdateVersionUtil.getVersion(app.topActivity(), true); // as the settings' version row asks
        app.play("wait 500");
        assertEquals("当前为最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forcedUpdateCannotBeLeft() throws Exception {
        offer(157, true);
        app.play("wait 2500");
        try {
            // A missing cancel makes find throw IllegalArgumentException, caught below as the pass
            // path.
            app.find("btn_update_cancel");
            throw new AssertionError("a forced update offers no cancel");
        } catch (IllegalArgumentException hidden) {
            // expected
        }
        // Back does not close a forced prompt, so the update button is still found.
        app.play("back");
        app.find("btn_update");
    }

    @Test
    public void refusedStorageDownloadsNothing() throws Exception {
        offer(156, false);
        app.play("wait 2500").play("click btn_update").play("deny");
        // After deny no APK file exists and the update button stays visible for another try.
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "com.dj.health/apk/com.dj.health_156.apk").exists());
        assertEquals(View.VISIBLE, app.find("btn_update").getVisibility());
    }
}
