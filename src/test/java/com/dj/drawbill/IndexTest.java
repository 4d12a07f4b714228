/*
 * Checks that IntentUtil.startIndex opens IndexActivity with the reservation id "1" as an extra.
 * It then builds IndexActivity from that same captured intent and confirms the screen stays open
 * and shows its action button.
 */
package com.dj.drawbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.tools.IntentUtil;
import com.dj.drawbill.ui.activity.IndexActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The drawbill index opens through IntentUtil, as the app's clinic screens open it. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {

    @Test
    public void startIndexOpensTheBillList() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        IntentUtil.startIndex(caller, "1");
        // getNextStartedActivity takes the intent the caller asked to start. The screen is not
        // actually launched, so the test builds IndexActivity from this intent itself.
        Intent it = shadowOf(caller).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), it.getComponent().getClassName());
        assertEquals("1", it.getStringExtra(Constants.DATA_RESERVATIONID));

        IndexActivity index = Robolectric.buildActivity(IndexActivity.class, it).setup().get();
        // Idling the main looper runs work posted during setup, so the checks below see the screen
        // after that work has settled.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(index.isFinishing());
        assertTrue(index.findViewById(R.id.btn_action).isShown());
    }
}
