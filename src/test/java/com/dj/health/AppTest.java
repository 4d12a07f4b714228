package com.dj.health;

import com.dj.health.start.Start;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.standin.Codes;
import com.dj.standin.StandInServer;

import static org.junit.Assert.assertEquals;

import com.dj.health.tools.login.LoginManager;
import com.ha.cjy.common.ui.ActivitysManager;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Base of the tests that run the app as its start does: the stand-in server on a free port with its
 * seeded state, the app pointed at it, and the host (Start) playing steps.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Start app;

    @BeforeClass
    public static void server() throws Exception {
        StandInServer.stop(); // each test class starts from the seeded state
        System.setProperty("dj.server", "http://127.0.0.1:" + StandInServer.start(0));
    }

    @Before
    public void host() {
        // each test is a fresh device: FileProvider keeps the folders it shares in a static cache
        org.robolectric.util.ReflectionHelpers.setStaticField(android.support.v4.content.FileProvider.class, "sCache", new java.util.HashMap<>());
        // and has no subscribers left on the event bus from screens that were never destroyed
        org.robolectric.util.ReflectionHelpers.setStaticField(org.greenrobot.eventbus.EventBus.class, "defaultInstance", null);
        app = new Start().begin(new File("target"));
    }

    /**
     * The next test starts as a fresh install: the screens close (their presenters leave the event
     * bus), and the session that Robolectric's cleared preferences no longer hold is forgotten.
     */
    @After
    public void quit() throws Exception {
        ActivitysManager.getInstance().finishAllExcept(null);
        try {
            app.topActivity();
            app.play("wait 0");
        } catch (IllegalStateException noScreen) {
            // the app never started in this test
        }
        java.lang.reflect.Field session = LoginManager.class.getDeclaredField("mInstance");
        session.setAccessible(true);
        session.set(null, null);
        // the app's clock starts afresh with each test: the last jump's time (IntentUtil's 1 s
        // guard against double taps) is forgotten too, as a new process would
        java.lang.reflect.Field jump = com.dj.health.tools.IntentUtil.class.getDeclaredField("operateTime");
        jump.setAccessible(true);
        jump.set(null, 0L);
        // the IM SDK's listeners live in the process, not the app: a new process starts with none
        com.tencent.imsdk.conversation.ConversationManager.getInstance().getMessageListeners().clear();
    }

    /** Closes the screens one by one through the app, so their timers, engines and subscriptions end. */
    protected void closeScreens() {
        for (int i = 0; i < 10; i++) {
            try {
                app.topActivity().finish();
            } catch (IllegalStateException none) {
                return;
            }
            app.play("wait 10");
        }
    }

    /**
     * Logs the seeded doctor in from the launcher as the login screen asks (job number, phone,
     * password, picture code, SMS code), agreeing to the consent; ends on Home.
     */
    protected void login() {
        login("D1001", "13800000001");
    }

    /** The same, as the seeded doctor with this job number and phone (password abc12345). */
    protected void login(String jobNumber, String phone) {
        app.play("wait 2500").play("type et_account " + jobNumber).play("type et_phone " + phone)
                .play("type et_pwd abc12345").play("type et_pic_code " + Codes.pic()).play("click btn_send_smscode")
                .play("type et_smscode " + Codes.sms(phone)).play("wait 2000").play("click btn_login");
        if (!(app.topActivity() instanceof HomeActivity)) app.play("click btn_ok"); // the consent dialog
        assertEquals(HomeActivity.class, app.topActivity().getClass());
        // the consultation being seen (5004) is offered again: not now
        if (org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof com.dj.health.views.dialog.HaveRoomRunningDialog) app.play("click btn_cancel");
    }
}
