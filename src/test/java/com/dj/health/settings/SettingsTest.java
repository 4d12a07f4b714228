/*
 * Opens settings from the personal centre's gear and checks that the notify switch is saved in the
 * account's settings on the server and shows the same when settings reopen, and that each row
 * opens its web page or screen. page() reads the web screen's title and last loaded URL together,
 * then goes back so the next row can be tapped.
 */
package com.dj.health.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.SendLogActivity;
import com.dj.health.ui.activity.SettingsActivity;
import com.dj.health.ui.web.WebviewActivity;
import com.dj.standin.State;
import com.ha.cjy.common.ui.widget.SwitchButton;

import org.junit.Test;

/** Settings from the personal centre's gear: the notify switch kept on the server, and the rows' pages. */
public class SettingsTest extends AppTest {

    private void openSettings() {
        login();
        app.play("click tab_personal_center").play("wait 1000").play("click btn_settings").play("wait 1000");
        assertEquals(SettingsActivity.class, app.topActivity().getClass());
    }

    private String page(String row) {
        app.play("wait 1000").play("click " + row).play("wait 500");
        assertEquals(WebviewActivity.class, app.topActivity().getClass());
        // Title and URL are joined with a space so a single pattern can check both.
        String title = ((TextView) app.find("tv_title")).getText() + " " + shadowOf((WebView) app.find("webView")).getLastLoadedUrl();
        app.play("back");
        return title;
    }

    @Test
    public void notifySwitchIsSavedOnServer() {
        openSettings();
        SwitchButton sw = (SwitchButton) app.find("btn_switch");
        assertTrue(sw.isChecked()); // the seeded doctor has it on
        app.play("check btn_switch").play("wait 500");
        // One toggle stores clinicTips off in the account's settings.
        assertTrue(State.account("13800000001", "userSettings").contains("\"clinicTips\":\"off\""));
        app.play("back").play("wait 1000").play("click btn_settings").play("wait 1000");
        // Reopened settings show the switch off.
        assertTrue(!((SwitchButton) app.find("btn_switch")).isChecked());
    }

    @Test
    public void rowsOpenTheirPages() {
        openSettings();
        // The help URL holds the local server's port, matched as any digits.
        assertTrue(page("btn_help").matches("帮助 http://127\\.0\\.0\\.1:\\d+/standin/page/help_center"));
        // The feedback URL carries the doctor's id 1001 as a query parameter.
        assertTrue(page("btn_feedback").matches("意见反馈 .*/standin/page/feedback\\?doctor=1001.*"));
        assertTrue(page("btn_private").endsWith("/standin/page/privacy_policy_doctor"));
        assertTrue(page("btn_service").endsWith("/standin/page/service_terms_doctor"));
        assertEquals("V1.5.5", ((TextView) app.find("tv_version")).getText().toString());
        app.play("wait 1000").play("click btn_sendlog");
        assertEquals(SendLogActivity.class, app.topActivity().getClass());
    }
}
