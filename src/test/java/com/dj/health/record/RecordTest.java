/*
 * Drives the doctor app through scripted taps to check a consultation's detail screen: refusing it
 * with a reason, ticking and unticking a reason row, and reaching a record from the records
 * manager in the personal centre. Each test logs in first and moves by play commands, with waits
 * between steps so lists and fetched data settle before the assertions read them. The refusal test
 * also reads the server's clinics through State, so it checks that the reason was sent, not only
 * shown.
 */
package com.dj.health.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.DoctorChatActivity;
import com.dj.health.ui.activity.FindMedicalRecordDetailActivity;
import com.dj.health.ui.activity.MedicalRecordManagerActivity;
import com.dj.health.ui.activity.RefuseSeeActivity;
import com.dj.health.ui.fragment.PersonalCenterFragment;
import com.dj.standin.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The consultation record detail, refusing a consultation with a reason, and the records manager. */
public class RecordTest extends AppTest {

    /**
     * Reads the shown text of the view with the given id name; the cast means it fails on an id
     * that is not a TextView.
     */
    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void refuseWithAReasonFromTheDetail() throws Exception {
        login();
        // The waits let the message tab's list load and the detail screen open before its button
        // is read.
        app.play("click tab_message").play("wait 1000").play("item msg_listview 0").play("wait 500"); // 王芳, video, waiting
        assertEquals(FindMedicalRecordDetailActivity.class, app.topActivity().getClass());
        assertEquals("呼叫患者", text("btn_action"));
        app.play("click btn_refuse").play("wait 500");
        assertEquals(RefuseSeeActivity.class, app.topActivity().getClass());
        app.play("click btn_sure"); // neither a reason ticked nor written
        // An empty submit is refused with a toast and the refusal screen stays on top, so nothing
        // is sent.
        assertEquals("请选择或填写拒诊原因", ShadowToast.getTextOfLatestToast());
        assertEquals(RefuseSeeActivity.class, app.topActivity().getClass());
        // Row 1 of the reason list is ticked and a free text is typed; the reason shown afterwards
        // joins both, the ticked one first.
        app.play("item listview 1").play("type et_desc 建议到门诊面诊").play("click btn_sure").play("wait 500");
        assertEquals(FindMedicalRecordDetailActivity.class, app.topActivity().getClass());
        // The clinics state holding the typed text proves the refusal reached the server; the
        // message shows the whole state if it fails.
        String clinics = State.get("clinics");
        assertTrue(clinics, clinics.contains("建议到门诊面诊"));
        // the detail is fetched again: the reason shows, refusing and calling are gone
        android.view.ViewGroup rows = (android.view.ViewGroup) app.find("layout_personal_illness_history");
        // The reason is taken as the last child of the history layout, so this relies on it being
        // added after the other rows.
        View reason = rows.getChildAt(rows.getChildCount() - 1);
        assertEquals("拒诊原因", ((TextView) reason.findViewById(com.dj.health.R.id.tv_tag)).getText().toString());
        assertEquals("病情需线下面诊\n建议到门诊面诊", ((TextView) reason.findViewById(com.dj.health.R.id.tv_my_illness_history)).getText().toString());
        assertEquals(View.GONE, app.topActivity().findViewById(com.dj.health.R.id.btn_refuse).getVisibility());
        assertEquals(View.GONE, app.topActivity().findViewById(com.dj.health.R.id.btn_action).getVisibility());
    }

    @Test
    public void aReasonTickedAndUntickedByItsRowShowsUnticked() {
        login();
        app.play("click tab_message").play("wait 1000").play("item msg_listview 0").play("wait 500");
        app.play("click btn_refuse").play("wait 500");
        // The same row is tapped twice, so it must end unticked; the short wait lets the list
        // rebind before its checkbox is read.
        app.play("item listview 1").play("item listview 1").play("wait 100");
        // Position 1 is the row tapped above; if it were not laid out the holder would be null and
        // the test would fail on it.
        RecyclerView.ViewHolder row = ((RecyclerView) app.find("listview")).findViewHolderForAdapterPosition(1);
        assertFalse(((CheckBox) row.itemView.findViewById(com.dj.health.R.id.tv_text)).isChecked());
    }

    @Test
    public void managerListsTheRecordsBeingSeen() {
        login();
        app.play("click tab_personal_center").play("wait 500");
        // its row (tag 1) is one the personal centre keeps hidden; its tap opens the manager
        app.topActivity().getWindow().getDecorView().findViewWithTag(PersonalCenterFragment.TAG_IMGTEXT).performClick();
        app.play("wait 1000");
        assertEquals(MedicalRecordManagerActivity.class, app.topActivity().getClass());
        // One record is listed, so item 0 below is that single record.
        assertEquals("共1条记录", text("tv_count"));
        app.play("item record_listview 0").play("wait 500");
        assertEquals(FindMedicalRecordDetailActivity.class, app.topActivity().getClass());
        assertEquals("赵磊", text("tv_user_name"));
        assertEquals("回复", text("btn_action")); // image-text being seen: reply opens its room
        app.play("wait 1100").play("click btn_action").play("wait 500");
        assertEquals(DoctorChatActivity.class, app.topActivity().getClass());
    }
}
