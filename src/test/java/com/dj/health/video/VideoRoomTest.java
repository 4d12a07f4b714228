package com.dj.health.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.test.SWVideoTestActivity;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.ui.activity.NewDoctorVideoConsultActivity;
import com.dj.health.views.dialog.ConfirmBackDialog;
import com.dj.health.views.dialog.FinishClinicDialog;
import com.dj.health.views.dialog.VideoCountdownDialog;
import com.dj.standin.Clinics;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The video room opened from the queue (seeded: 5003, 陈静, called, waiting in the room) and the video
 * test screen, on the video stand-in that asks the stand-in server who is in the channel.
 */
public class VideoRoomTest extends AppTest {
    private NewDoctorVideoConsultActivity room;

    @Before
    public void seeded() throws Exception {
        server(); // each test from the seeded state
    }

    @After
    public void closeAll() { // leaves the rooms through the app, so their engines and subscriptions end
        closeScreens();
    }

    /** Logs in and opens the first row of the queue (5003); the video joins its channel. */
    private void openRoom() {
        login();
        app.play("wait 1000").play("item recyclerview 0").play("wait 1500"); // a second later: the app ignores quicker taps
        room = (NewDoctorVideoConsultActivity) app.topActivity();
    }

    private ViewGroup view(int id) {
        return (ViewGroup) room.findViewById(id);
    }

    private int joinedBanner() {
        return room.findViewById(R.id.tv_userjoined).getVisibility();
    }

    /** The dialog on top (the last shown that still shows). */
    private static Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return top;
    }

    @Test
    public void videoRoomFromTheQueue() {
        openRoom();
        // the patient's video large, one's own small, the chat beside them
        View remote = view(R.id.large_view).getChildAt(0), local = view(R.id.small_view).getChildAt(0);
        assertTrue(remote instanceof SurfaceView && local instanceof SurfaceView);
        assertEquals(View.GONE, joinedBanner());
        assertTrue(app.find("chat_listview").isShown());

        app.play("click small_view").play("wait 100");
        assertSame(local, view(R.id.large_view).getChildAt(0));
        assertSame(remote, view(R.id.small_view).getChildAt(0));

        app.play("click btn_finishclinic");
        assertEquals("确定结束与陈静的问诊吗？", ((TextView) app.find("tv_content")).getText().toString());
        app.play("click btn_ok").play("wait 2500");
        assertEquals("5", Clinics.get("5003", "status"));
        assertFalse(app.find("et_content").isEnabled());
        assertEquals(View.VISIBLE, joinedBanner()); // the patient is gone with the finished consultation

        app.play("click btn_close"); // finished: closes without asking
        assertEquals(HomeActivity.class, app.topActivity().getClass());
    }

    @Test
    public void videoTestScreenShowsItsOwnVideo() {
        app.play("start com.dj.health.test.SWVideoTestActivity").play("wait 1500");
        Activity a = app.topActivity();
        assertEquals(SWVideoTestActivity.class, a.getClass());
        assertTrue(((ViewGroup) a.findViewById(R.id.small_view)).getChildAt(0) instanceof SurfaceView);
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.large_view)).getChildCount()); // nobody else in channel 404
        app.play("click small_view"); // without a remote video there is nothing to swap
        assertEquals(0, ((ViewGroup) a.findViewById(R.id.large_view)).getChildCount());
        app.play("back");
        assertTrue(a.isDestroyed());
    }

    @Test
    public void thePatientAppearsOnlyWhileInTheRoomAndHangingUpTakesHimOut() {
        Clinics.patientInRoom("5003", false);
        openRoom();
        assertEquals(View.VISIBLE, joinedBanner());
        assertEquals(0, view(R.id.large_view).getChildCount());
        assertTrue(view(R.id.small_view).getChildAt(0) instanceof SurfaceView);

        Clinics.patientInRoom("5003", true);
        app.play("wait 2000"); // the video asks every second who is in the channel
        assertEquals(View.GONE, joinedBanner());
        assertTrue(view(R.id.large_view).getChildAt(0) instanceof SurfaceView);

        app.play("click btn_plus").play("wait 300").play("click \"挂断视频\"");
        assertEquals("确定挂断本次视频问诊吗？", ((TextView) app.find("tv_content")).getText().toString());
        app.play("click btn_ok").play("wait 2500");
        assertEquals("false", Clinics.get("5003", "patientInRoom"));
        assertNotNull(Clinics.get("5003", "videoEnded"));
        assertEquals("7", Clinics.get("5003", "status"));
        assertEquals("对方已离开", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, joinedBanner());
        assertEquals(0, view(R.id.large_view).getChildCount());
    }

    @Test
    public void smallWindowAndFullScreenSwitch() {
        openRoom();
        View remote = view(R.id.large_view).getChildAt(0), local = view(R.id.small_view).getChildAt(0);
        app.play("click small_view").play("click small_view"); // swaps, and back
        assertSame(remote, view(R.id.large_view).getChildAt(0));

        app.play("click btn_full_screen"); // the large window hides; the patient's video goes small
        assertEquals(View.GONE, view(R.id.large_view).getVisibility());
        assertSame(remote, view(R.id.small_view).getChildAt(0));
        assertSame(local, view(R.id.large_view).getChildAt(0));
        app.play("click btn_full_screen");
        assertEquals(View.VISIBLE, view(R.id.large_view).getVisibility());
        assertSame(remote, view(R.id.large_view).getChildAt(0));
        assertSame(local, view(R.id.small_view).getChildAt(0));
    }

    @Test
    public void leavingARunningRoomAsksFirst() {
        openRoom();
        app.play("click btn_close");
        assertTrue(dialog() instanceof ConfirmBackDialog);
        app.play("click btn_cancel");
        assertFalse(room.isFinishing());

        // the back key asks the same
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        app.play("wait 10");
        assertFalse(room.isFinishing());
        assertTrue(dialog() instanceof ConfirmBackDialog);
        app.play("click btn_ok");
        assertTrue(room.isDestroyed());
        assertEquals("7", Clinics.get("5003", "status")); // still running: the doctor may come back
    }

    @Test
    public void oneMinuteLeftAsksToContinue() {
        login();
        app.play("wait 1000");
        Clinics.startedAgo("5003", 30 * 60 - 62); // video consultations last 30 minutes
        app.play("item recyclerview 0").play("wait 3500");
        Dialog d = dialog();
        assertTrue(d instanceof VideoCountdownDialog);
        assertEquals("视频问诊剩余1分钟，要继续看诊吗？", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        app.play("click \"继续看诊\"");
        assertFalse(d.isShowing());
    }

    @Test
    public void finishingStopsTheCountdown() {
        login();
        app.play("wait 1000");
        Clinics.startedAgo("5003", 30 * 60 - 5);
        app.play("item recyclerview 0").play("wait 1500").play("click btn_finishclinic").play("click btn_ok").play("wait 5000");
        assertEquals("5", Clinics.get("5003", "status"));
        assertNull(dialog()); // no 咨询时间到 asking to finish again
    }

    @Test
    public void timeUpAsksToFinish() {
        login();
        app.play("wait 1000");
        Clinics.startedAgo("5003", 30 * 60 - 3);
        app.play("item recyclerview 0").play("wait 4500");
        assertEquals("咨询时间到", ((TextView) app.topActivity().findViewById(R.id.tv_time)).getText().toString());
        assertTrue(dialog() instanceof FinishClinicDialog);
    }
}
