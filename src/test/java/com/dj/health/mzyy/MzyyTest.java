/*
 * Opens the outpatient-appointment doctor page for a fixed patient the same way IntentUtil does
 * from code, then books or tries to book shifts through MzyyConfirmActivity. A booking is judged
 * both by the screen left on top and by the mzyyReservations list the server keeps. Each test
 * calls openForPatient first, which logs in and asserts the doctor page is up.
 */
package com.dj.health.mzyy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.bean.PatientInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.ui.activity.MzyyConfirmActivity;
import com.dj.health.ui.activity.MzyyDoctorDetailActivity;
import com.dj.standin.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The outpatient appointment, opened as the chat's function panel opens it: the doctor's shifts, a slot, the booking. */
public class MzyyTest extends AppTest {

    private void openForPatient() {
        login();
        app.play("wait 1000");
        // Only the id and name are set; the booking later records the id as patientId.
        PatientInfo patient = new PatientInfo();
        patient.id = 3004;
        patient.name = "赵磊";
        // Started from code because the page takes the patient as an argument instead of reaching
        // it by taps.
        IntentUtil.startMzyyDoctorDetail(app.topActivity(), patient);
        app.play("wait 1000");
        assertEquals(MzyyDoctorDetailActivity.class, app.topActivity().getClass());
    }

    @Test
    public void bookASlot() {
        openForPatient();
        // Spaces and no-break spaces between name and title are stripped before the compare.
        assertEquals("张明主治医师", ((TextView) app.find("tv_name")).getText().toString().replaceAll("[\\s\\u00a0]", ""));
        app.play("click btn_reservation").play("wait 1000");
        assertEquals(MzyyConfirmActivity.class, app.topActivity().getClass());
        app.play("item recycler_view 2");
        assertEquals("09:00", ((TextView) app.find("tv_time")).getText().toString());
        app.play("click btn_confirm").play("wait 500");
        assertEquals("预约成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MzyyDoctorDetailActivity.class, app.topActivity().getClass());
        String booked = State.get("mzyyReservations");
        // The booking is searched for in the raw JSON text; the message shows the whole list if
        // the check fails.
        assertTrue(booked, booked.contains("\"timeStr\":\"09:00\"") && booked.contains("\"patientId\":\"3004\""));
    }

    @Test
    public void takenSlotsAndFullShifts() {
        openForPatient();
        assertEquals("已约满", lastReservationButton().getText().toString()); // the seeded booking took the third shift's only slot
        // Confirming with no slot chosen is refused with a toast and leaves the confirm screen up.
        app.play("click btn_reservation").play("wait 1000").play("click btn_confirm");
        assertEquals("请选择复诊时间", ShadowToast.getTextOfLatestToast());
        app.play("item recycler_view 0").play("click btn_confirm").play("wait 500");
        assertEquals(MzyyDoctorDetailActivity.class, app.topActivity().getClass());
        // The second try picks the same first slot again, after the first booking went through.
        app.play("wait 1000").play("click btn_reservation").play("wait 1000").play("item recycler_view 0").play("click btn_confirm").play("wait 500");
        assertEquals(MzyyConfirmActivity.class, app.topActivity().getClass()); // 08:00 is taken now: the server refuses it
        String booked = State.get("mzyyReservations");
        // split counts the shiftId 1 entries: n matches give n+1 parts, so one booking gives
        // length 2, minus 1 is 1.
        assertEquals(1, booked.split("\"shiftId\":\"1\",\"creationTime\"").length - 1);
    }

    private TextView lastReservationButton() {
        java.util.ArrayList<android.view.View> found = new java.util.ArrayList<>();
        // With FIND_VIEWS_WITH_TEXT, every view whose text contains the character 约 is found, in
        // view order, and the last one is taken as the last shift's button.
        app.topActivity().getWindow().getDecorView().findViewsWithText(found, "约", android.view.View.FIND_VIEWS_WITH_TEXT);
        // get throws if nothing matched, since size()-1 is then -1.
        return (TextView) found.get(found.size() - 1);
    }
}
