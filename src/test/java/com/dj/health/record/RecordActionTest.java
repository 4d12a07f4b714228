package com.dj.health.record;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.standin.State;

import org.junit.Test;

/** The record detail's action follows the clinic's state. */
public class RecordActionTest extends AppTest {

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void theActionFollowsTheState() throws Exception {
        login();
        // finished: its chat record
        app.play("start com.dj.health.ui.activity.FindMedicalRecordDetailActivity data_reservation=parcel:com.dj.health.bean.ReservationInfo:{\"id\":5008}").play("wait 500");
        assertEquals("查看病历", text("btn_action"));
        app.play("click btn_action").play("wait 500");
        assertEquals(com.dj.health.ui.activity.ChatHistoryActivity.class, app.topActivity().getClass());
        app.play("back").play("back").play("wait 1100");
        // waiting video: calling the patient changes the clinic on the server, then enters the video room
        app.play("click tab_message").play("wait 1000").play("item msg_listview 0").play("wait 500");
        assertEquals("呼叫患者", text("btn_action"));
        app.play("wait 1100").play("click btn_action").play("wait 1000");
        assertEquals(com.dj.health.ui.activity.NewDoctorVideoConsultActivity.class, app.topActivity().getClass());
        for (com.google.gson.JsonElement c : com.google.gson.JsonParser.parseString(State.get("clinics")).getAsJsonArray())
            if (c.getAsJsonObject().get("id").getAsInt() == 5001) assertEquals("7", c.getAsJsonObject().get("status").getAsString()); // called, then in the room
    }

    @Test
    public void aCallOfAnotherPatientLeavesTheDetailAlone() {
        login();
        app.play("click tab_message").play("wait 1000").play("item msg_listview 1").play("wait 500"); // 赵磊's image-text, being seen
        // from inside a room the doctor calls another patient (5002, video); back on this detail, replying still opens 5004's chat
        com.dj.health.tools.DoctorPatientUtil.callPatient(5002, 2);
        app.play("wait 1100").play("click btn_action").play("wait 1000");
        assertEquals(com.dj.health.ui.activity.DoctorChatActivity.class, app.topActivity().getClass());
    }
}
