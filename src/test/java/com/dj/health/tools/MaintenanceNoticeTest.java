/*
 * Publishes or clears a maintenance notice in the server state and checks the dialog the login
 * screen shows: whether it appears, whether back closes it, and what the not-again option hides.
 * Start times are 14-digit numbers, one far ahead and one already past. After each test the notice
 * is cleared and any dialog dismissed, as the dialog's showing state is read through static
 * methods.
 */
package com.dj.health.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.tools.maintenance.MaintenanceNoticeUtil;
import com.dj.health.views.dialog.MaintenanceNoticeDialog;
import com.dj.standin.State;

import org.junit.After;
import org.junit.Test;

/** The maintenance notice the notice host serves, shown on the login screen; closable until its start time. */
public class MaintenanceNoticeTest extends AppTest {

    private void notice(String startTime) throws Exception {
        State.call("PUT", "/standin/state/maintenance", "{\"title\":\"系统维护通知\",\"start_time\":\"" + startTime + "\",\"content\":\"今晚系统维护\"}");
    }

    @After
    public void noNotice() throws Exception {
        State.call("PUT", "/standin/state/maintenance", null);
        MaintenanceNoticeDialog.dismissDialog();
    }

    @Test
    public void comingNoticeShowsAndCloses() throws Exception {
        // A start time far ahead leaves the notice closable, so back dismisses it.
        notice("20991231230000");
        app.play("wait 2500");
        assertEquals("今晚系统维护", ((TextView) app.find("tv_content")).getText().toString());
        app.find("btn_select"); // "不再提示" is offered
        app.play("back");
        assertFalse(MaintenanceNoticeDialog.isShow());
    }

    @Test
    public void startedNoticeCannotBeClosed() throws Exception {
        // A past start time makes the notice uncloseable; back leaves it showing.
        notice("20200101000000");
        app.play("wait 2500").play("back");
        assertTrue(MaintenanceNoticeDialog.isShow());
        assertFalse(MaintenanceNoticeDialog.isAllowClose());
    }

    @Test
    public void notAgainHidesOnlyTheComingNotice() throws Exception {
        notice("20991231230000");
        app.play("wait 2500").play("check btn_select").play("back");
        // After not-again, fetching again shows nothing for the same coming notice, but a started
        // notice still shows.
        MaintenanceNoticeUtil.getMainntanceNotice(app.topActivity());
        app.play("wait 500");
        assertFalse(MaintenanceNoticeDialog.isShow());
        notice("20200101000000");
        MaintenanceNoticeUtil.getMainntanceNotice(app.topActivity());
        app.play("wait 500");
        assertTrue(MaintenanceNoticeDialog.isShow());
    }

    @Test
    public void noNoticeFileNoDialog() {
        app.play("wait 2500");
        assertFalse(MaintenanceNoticeDialog.isShow());
    }

    @Test
    public void timesCompareAsNumbers() {
        // Only plain digits parse; separators or empty text give 0.
        assertEquals(20991231230000L, MaintenanceNoticeUtil.timeToLong("20991231230000"));
        assertEquals(0, MaintenanceNoticeUtil.timeToLong("2099-12-31 23:00"));
        assertEquals(0, MaintenanceNoticeUtil.timeToLong(""));
        assertEquals(14, MaintenanceNoticeUtil.getCurrentTime().length());
    }
}
