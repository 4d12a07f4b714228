/*
 * Drives the app through push scenarios: each test posts a payload for the test account through
 * State.call, lets time pass with app.play waits, then checks the notification list, the top
 * activity or what the server stored. A tap on a notice comes either from the "notice" command on
 * an active notification or from opened(), which broadcasts the open intent directly, so the open
 * path can run with no notice shown. Tests that need the account call login() first;
 * openingNeedsLogin does not.
 */
package com.dj.health.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.FindMedicalRecordDetailActivity;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.ui.activity.NewLoginActivity;
import com.dj.health.tools.push.JPushManager;
import com.dj.health.views.dialog.MaintenanceNoticeDialog;
import com.dj.standin.State;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Push: the push stand-in's registration id reaches the server; a push shows its notice, and opening it goes where its type says. */
public class PushTest extends AppTest {

    /**
     * Has no phone field; push() adds one before sending.
     */
    private static final String RESERVATION = "{\"entityType\":\"reservation\",\"entityId\":\"5004\",\"title\":\"新的图文问诊\",\"content\":\"患者赵磊发来新消息\"}";

    private static void push(String json) throws Exception {
        // replaceFirst puts "phone":"13800000001" right after the first brace, so
        // {"entityType":... becomes {"phone":"13800000001","entityType":...}. The brace is escaped
        // because a bare { in a regex opens a quantifier. The answer begins with its status code,
        // and on failure assertTrue reports the whole answer.
        String answer = State.call("POST", "/standin/push", json.replaceFirst("\\{", "{\"phone\":\"13800000001\","));
        assertTrue(answer, answer.startsWith("200"));
    }

    private static NotificationManager notices() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /** Delivers a notification tap to the receiver as the push service does. */
    private static void opened(String extra) {
        Context c = RuntimeEnvironment.getApplication();
        c.sendBroadcast(new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED").setPackage(c.getPackageName()).putExtra("cn.jpush.android.EXTRA", extra));
    }

    @Test
    public void reservationPushOpensItsRecord() throws Exception {
        login();
        // The account stores the registration id as a JSON string, so the expected value is
        // wrapped in quotes.
        assertEquals("\"" + JPushManager.getInstance().getRegisterId() + "\"", State.account("13800000001", "jpushId"));
        push(RESERVATION);
        app.play("wait 3000");
        // Index 0 holds while this push's notice is the only one active.
        assertEquals("患者赵磊发来新消息", notices().getActiveNotifications()[0].getNotification().extras.getString("android.text"));
        app.play("notice 0").play("wait 500");
        assertEquals(FindMedicalRecordDetailActivity.class, app.topActivity().getClass());
        assertEquals("赵磊", ((TextView) app.find("tv_user_name")).getText().toString());
        // Opening the notice removes it from the active list.
        assertEquals(0, notices().getActiveNotifications().length);
        assertTrue(State.get("notifications").contains("患者赵磊发来新消息")); // kept in the message box too
    }

    @Test
    public void surveyPushOpensItsPage() throws Exception {
        login();
        String page = System.getProperty("dj.server") + "/standin/page/survey?id=5008";
        push("{\"entityType\":\"survey\",\"entityId\":\"5008\",\"title\":\"满意度调查\",\"content\":\"患者刘强完成了满意度调查，查看：" + page + "\"}");
        app.play("wait 3000").play("notice 0").play("wait 500");
        assertEquals(page, shadowOf((WebView) app.find("webView")).getLastLoadedUrl()); // the link in its text, as the message box opens it
    }

    @Test
    public void customMessageCountsOnTheMessageTab() throws Exception {
        login();
        // The message field is JSON nested inside JSON, hence the doubled escapes; title and
        // content are empty.
        push("{\"entityType\":\"reservation\",\"entityId\":\"5004\",\"title\":\"\",\"content\":\"\",\"message\":\"{\\\"reservationId\\\":5004,\\\"count\\\":3}\"}");
        app.play("wait 3000");
        assertEquals("3", ((TextView) app.find("tv_count")).getText().toString());
        assertEquals(0, notices().getActiveNotifications().length); // a custom message shows no notice
    }

    @Test
    public void openingNeedsLogin() {
        // No login here, so the open arrives with no user signed in.
        app.play("wait 2500");
        opened("{\"entityType\":\"reservation\",\"entityId\":\"5004\"}");
        app.play("wait 500");
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
        assertEquals("您尚未登录，请先登录哦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startedMaintenanceBlocksOpening() throws Exception {
        login();
        // start_time is a past yyyyMMddHHmmss value, so the maintenance has already started when
        // the notice is fetched.
        State.call("PUT", "/standin/state/maintenance", "{\"title\":\"维护中\",\"start_time\":\"20200101000000\",\"content\":\"系统维护中\"}");
        try {
            com.dj.health.tools.maintenance.MaintenanceNoticeUtil.getMainntanceNotice(app.topActivity()); // as Home asks for it
            app.play("wait 500");
            assertTrue(MaintenanceNoticeDialog.isShow());
            opened("{\"entityType\":\"reservation\",\"entityId\":\"5004\"}");
            app.play("wait 1000");
            // The open is refused, so Home stays on top instead of the record detail.
            assertEquals(HomeActivity.class, app.topActivity().getClass());
        } finally {
            // Sending null clears the maintenance state. The shown dialog is then dismissed as
            // well, so that later tests start without either.
            State.call("PUT", "/standin/state/maintenance", null);
            MaintenanceNoticeDialog.dismissDialog();
        }
    }
}
