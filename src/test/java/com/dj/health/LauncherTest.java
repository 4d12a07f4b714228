package com.dj.health;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dj.health.constants.Event;
import com.dj.health.ui.activity.NewLoginActivity;
import com.dj.health.ui.activity.WelcomeActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;

/** The launcher shows the splash with the version, then the login screen follows. */
@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Test
    public void splashThenLogin() throws Exception {
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertTrue(((TextView) welcome.findViewById(R.id.tv_title)).getText().toString().contains("V1.5.5"));
        assertEquals(null, shadowOf(welcome).getNextStartedActivity());

        // the animator runs frame by frame as the clock advances
        for (int i = 0; i < 50; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Intent next = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NewLoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // the auto-login's answer comes a while after the splash has moved on: no second screen opens
        Thread.sleep(1100); // past the app's one-second guard between two screen starts
        EventBus.getDefault().post(new Event.LoginResultEvent(true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
