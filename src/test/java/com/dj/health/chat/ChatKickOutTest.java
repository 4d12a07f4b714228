package com.dj.health.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dj.health.AppTest;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.ui.activity.NewLoginActivity;
import com.dj.standin.State;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.shadows.ShadowToast;

/** The ways a logged-in doctor is sent back to the login: the IM account logged in elsewhere, a call answered 401. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ChatKickOutTest extends AppTest {

    @Before
    public void seeded() throws Exception {
        server();
        java.lang.reflect.Field last = com.dj.health.tools.IntentUtil.class.getDeclaredField("operateTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
        com.ha.cjy.common.ui.ActivitysManager.getActivityStack().clear(); // a fresh process has no screens yet
    }

    @After
    public void closeAll() { // leaves the screens through the app, as the next test's app starts afresh
        closeScreens();
    }

    @Test
    public void imLoginOnAnotherDeviceForcesTheDoctorOut() throws Exception {
        login();
        assertTrue(State.call("GET", "/standin/im/pull?user=doctor_1001&client=other-phone&login=1", null).startsWith("200"));
        app.play("wait 2500");
        assertEquals("您的账号在其他设备登录了，您被迫下线", ShadowToast.getTextOfLatestToast());
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
        assertEquals(null, LoginManager.getInstance().getUser());
    }

    @Test
    public void aCallAnswered401InTheRoomSendsTheDoctorToLogin() throws Exception {
        login();
        app.play("click \"接诊中\"").play("wait 1000").play("item recyclerview 0").play("wait 1500");
        State.endSessions();
        app.play("type et_content 还在吗").play("click btn_send").play("wait 1500"); // the chat record is refused
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
        assertEquals(null, LoginManager.getInstance().getUser());
    }
}
