package com.dj.health.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.bean.CustomMsgInfo;
import com.dj.health.tools.MsgNoticeUtil;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.views.dialog.NetworkHintDialog;
import com.dj.standin.Chats;
import com.dj.standin.State;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Home: its three tabs, the unread count on the message tab, the badge of all unread chats, the network hint, back twice to leave. */
public class HomeTest extends AppTest {

    private int page() {
        return ((ViewPagerSlide) app.find("view_container")).getCurrentItem();
    }

    private int badge() {
        return org.robolectric.util.ReflectionHelpers.getField(app.find("tab_home"), "badgeNumber");
    }

    private TextView count() {
        return (TextView) app.topActivity().findViewById(com.dj.health.R.id.tv_count);
    }

    @Test
    public void tabsUnreadCountAndNetworkHint() throws Exception {
        login();
        app.play("wait 500").play("click tab_message");
        assertEquals(1, page());
        app.play("click tab_personal_center");
        assertEquals(2, page());
        app.play("click tab_home");
        assertEquals(0, page());
        assertTrue(((android.widget.RadioButton) app.find("tab_home")).isChecked());

        // a patient writes: the server pushes the unread count, the message tab shows it
        assertEquals(View.GONE, count().getVisibility());
        String answer = State.call("POST", "/standin/im/send", "{\"from\":\"patient_3004\",\"to\":\"doctor_1001\",\"type\":\"C2C\",\"reservationId\":\"5004\",\"text\":\"医生在吗\"}");
        assertTrue(answer, answer.startsWith("200"));
        app.play("wait 3000");
        assertEquals(View.VISIBLE, count().getVisibility());
        assertEquals(String.valueOf(Chats.unread("5004")), count().getText().toString()); // the clinic's unread patient messages
        assertTrue(Chats.unread("5004") > 0);

        app.play("network off").play("wait 300");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NetworkHintDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("当前网络不可用，请检查网络设置", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.dj.health.R.id.tv_content)).getText().toString());
        app.play("network on").play("wait 300");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The home tab's badge: the unread chat messages of all clinics, up when a patient writes, down when a chat is read. */
    @Test
    public void badgeCountsAllUnreadChats() throws Exception {
        login();
        assertEquals(Chats.unread("5004") + Chats.unread("5005"), badge());
        State.call("POST", "/standin/im/send", "{\"from\":\"patient_3005\",\"to\":\"doctor_1001\",\"type\":\"C2C\",\"reservationId\":\"5005\",\"text\":\"我还在等\"}");
        app.play("wait 3000");
        assertEquals(Chats.unread("5004") + Chats.unread("5005"), badge());
        assertTrue(Chats.unread("5004") > 0);
        app.play("click \"接诊中\"").play("wait 1000").play("item recyclerview 0").play("wait 1500").play("click btn_back").play("wait 1000"); // 5004's chat, read
        assertEquals(Chats.unread("5005"), badge());
    }

    /** The count: none hides it, from 100 it reads 99+. */
    @Test
    public void unreadCountRules() {
        login();
        CustomMsgInfo m = new CustomMsgInfo();
        m.reservationId = 5004;
        for (int[] c : new int[][]{{7, View.VISIBLE}, {0, View.GONE}, {120, View.VISIBLE}}) {
            m.count = c[0];
            MsgNoticeUtil.getMsgDeal(m);
            app.play("wait 10");
            assertEquals(c[1], count().getVisibility());
        }
        assertEquals("99+", count().getText().toString());
    }

    /** Back once only warns; again within two seconds the app closes its screens and exits. */
    @Test
    public void backTwiceLeaves() {
        login();
        HomeActivity home = (HomeActivity) app.topActivity();
        app.play("back");
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        ShadowToast.reset();
        app.play("wait 2100").play("back"); // too late: warns again
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());

        // the last screen on the stack stops the exit (the app prints what stops it), so the test
        // process stays: it notes that the app closed every screen and went on to leave
        final boolean[] leaving = {false};
        android.app.Activity last = new android.app.Activity() {
            @Override public void finish() { leaving[0] = true; throw new IllegalStateException("the exit, stopped"); }
        };
        ActivitysManager.getInstance().addActivity(last);
        try {
            app.play("wait 500").play("back");
        } finally {
            ActivitysManager.getInstance().removeActivity(last);
        }
        assertTrue(leaving[0]);
        assertTrue(home.isFinishing());
    }
}
