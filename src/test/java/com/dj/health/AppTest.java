package com.dj.health;

import com.dj.health.start.Start;
import com.dj.standin.StandInServer;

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
        app = new Start().begin(new File("target"));
    }
}
