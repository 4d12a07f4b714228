package com.dj.health.queue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.constants.Constants;
import com.dj.health.tools.DoctorPatientUtil;
import com.dj.health.ui.activity.ChatHistoryActivity;
import com.dj.health.ui.activity.DoctorChatActivity;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.ui.activity.NewDoctorVideoConsultActivity;
import com.dj.health.views.dialog.ConfirmCallDialog;
import com.dj.health.views.dialog.HaveRoomRunningDialog;
import com.dj.standin.Clinics;
import com.dj.standin.State;
import com.ha.cjy.common.ui.ActivitysManager;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The consultation queue on Home (seeded for doctor 1001: waiting 5003 called, 5005 image-text unanswered,
 * 5001 and 5002 checked in; 5004 being seen; finished, refused and cancelled ones, 13 in all), calling a
 * patient from it and resuming a room still running.
 */
public class QueueTest extends AppTest {

    @Before
    public void seeded() throws Exception {
        server(); // each test from the seeded state
    }

    @After
    public void closeAll() { // the rooms close through the app, so their timers and engines end
        closeScreens();
    }

    private RecyclerView list() {
        return (RecyclerView) app.find("recyclerview");
    }

    /** The reservation ids of the rows shown. */
    private List<Integer> rows() {
        List<Integer> ids = new ArrayList<>();
        for (Object o : ((BaseQuickAdapter<?, ?>) list().getAdapter()).getData()) ids.add(((DoctorPatientInfo) o).reservationId);
        return ids;
    }

    private void tab(String title) {
        app.play("click \"" + title + "\"").play("wait 800");
    }

    private View row(int reservationId) {
        int at = rows().indexOf(reservationId);
        return scrollTo(at).findViewHolderForAdapterPosition(at).itemView;
    }

    /** The list shows this row (laid out at once, as a frame would). */
    private RecyclerView scrollTo(int at) {
        RecyclerView l = list();
        l.scrollToPosition(at);
        l.measure(View.MeasureSpec.makeMeasureSpec(l.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(l.getHeight(), View.MeasureSpec.EXACTLY));
        l.layout(l.getLeft(), l.getTop(), l.getRight(), l.getBottom());
        return l;
    }

    private static Dialog dialog() {
        Dialog top = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) top = d;
        return top;
    }

    /** The date picker on top gets this date, then 确定. */
    private void pick(int year, int month, int day) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(dialog().getWindow().getDecorView(), wheels);
        wheels.get(0).setValue(year);
        wheels.get(1).setValue(month);
        wheels.get(2).setValue(day);
        app.play("click \"确定\"").play("wait 800");
    }

    private static void wheels(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) wheels(((ViewGroup) v).getChildAt(i), out);
    }

    private static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView && v.isShown()) out.add(String.valueOf(((TextView) v).getText()));
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    @Test
    public void queueByStateSearchDatesPagingAndRefresh() throws Exception {
        login();
        app.play("wait 800");
        assertEquals(java.util.Arrays.asList(5003, 5005, 5001, 5002), rows()); // 待接诊, in queue order
        assertEquals(View.GONE, app.topActivity().findViewById(R.id.layout_time).getVisibility());
        tab("接诊中");
        assertEquals(java.util.Arrays.asList(5004), rows());

        tab("已完成");
        assertEquals(7, rows().size());
        assertEquals(View.VISIBLE, app.topActivity().findViewById(R.id.layout_time).getVisibility());
        app.play("click btn_start_time");
        app.play("click \"确定\"").play("wait 800"); // today
        assertEquals(today(), ((TextView) app.find("tv_start_time")).getText().toString());
        assertEquals(java.util.Arrays.asList(5006), rows());
        app.play("click btn_start_time").play("click \"清空\"").play("wait 800");
        assertEquals("开始时间", ((TextView) app.find("tv_start_time")).getText().toString());
        assertEquals(7, rows().size());

        app.play("type et_keyword 王芳").play("wait 800");
        assertEquals(java.util.Arrays.asList(5007, 5009), rows());
        app.play("type et_keyword 110101196305050061").play("wait 800"); // 孙丽's ID number, as the hint asks
        assertEquals(java.util.Arrays.asList(5013), rows());
        app.play("click btn_clear").play("wait 800");
        assertEquals("", ((TextView) app.find("et_keyword")).getText().toString());

        tab("全部"); // 12: a page of 10, the rest when the list's end shows
        assertEquals(10, rows().size());
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        app.play("wait 800");
        assertEquals(12, rows().size());
        list().scrollToPosition(list().getAdapter().getItemCount() - 1);
        app.play("wait 300");
        assertTrue(texts(list(), new ArrayList<>()).contains("没有更多数据了"));

        // a patient writes meanwhile; pulling the list down shows it
        State.call("POST", "/standin/im/send", "{\"from\":\"patient_3002\",\"to\":\"doctor_1001\",\"type\":\"C2C\",\"reservationId\":\"5002\",\"text\":\"我到了\"}");
        scrollTo(0);
        app.play("pull layout_refresh").play("wait 800");
        assertEquals(10, rows().size());
        assertEquals("我到了", ((TextView) row(5002).findViewById(R.id.tv_content)).getText().toString());
    }

    /** Called, being seen (and appeal-failed, seen again) open the room; every other state the chat history. */
    @Test
    public void aRowOpensWhatItsStateSays() {
        login();
        app.play("wait 800");
        row(5001).performClick(); // checked in, not called: its chat so far
        app.play("wait 1500");
        assertEquals(ChatHistoryActivity.class, app.topActivity().getClass());
        assertEquals("3", Clinics.get("5001", "status")); // looking does not open the room
        app.play("back").play("wait 1200");

        row(5005).performClick(); // image-text, being seen
        app.play("wait 1500");
        assertEquals(DoctorChatActivity.class, app.topActivity().getClass());
        assertEquals("孙丽", ((TextView) app.find("tv_title")).getText().toString());
        app.play("click tab_wait").play("wait 800"); // the room's waiting tab shows its page
        assertEquals(1, ((ViewPager) app.find("view_container")).getCurrentItem());
    }

    /** A failed appeal of a visit whose state never came counts as ended. */
    @Test
    public void aFailedAppealWithoutAVisitStateCountsAsEnded() {
        DoctorPatientInfo info = new Gson().fromJson("{\"appealStatus\":2}", DoctorPatientInfo.class);
        assertEquals(Constants.APPEAL_FAIL_END, info.getStatus());
    }

    @Test
    public void callingAPatientAsksThenCallsAndOpensTheRoom() throws Exception {
        login();
        app.play("wait 800");
        Button call = (Button) row(5001).findViewById(R.id.btn_action);
        assertEquals("呼叫患者", call.getText().toString());
        call.performClick();
        app.play("wait 300");
        assertTrue(dialog() instanceof ConfirmCallDialog);
        assertEquals("确定呼叫该患者吗？", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        app.play("click btn_cancel").play("wait 500");
        assertEquals("3", Clinics.get("5001", "status"));
        assertEquals(HomeActivity.class, app.topActivity().getClass());

        row(5001).findViewById(R.id.btn_action).performClick();
        app.play("wait 300").play("click btn_ok").play("wait 2000");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(State.call("GET", "/standin/im/pull?user=patient_3001", null).contains("医生正在呼叫您")); // the patient is told
        assertEquals(NewDoctorVideoConsultActivity.class, app.topActivity().getClass()); // and the doctor followed him in:
        assertEquals("7", Clinics.get("5001", "status")); // called (4), then being seen as the room opened
        assertTrue(((TextView) app.find("tv_patient_name")).getText().toString().startsWith("王芳"));
    }

    /** The server refuses what a state does not allow; the app says why and the state stays. */
    @Test
    public void actionsTheStateDoesNotAllowAreRefused() throws Exception {
        login();
        app.play("wait 800");
        DoctorPatientUtil.callPatient(5006, 2); // finished: no call
        app.play("wait 800");
        assertEquals("当前状态不能呼叫", ShadowToast.getTextOfLatestToast());
        assertEquals("5", Clinics.get("5006", "status"));
        DoctorPatientUtil.callPatient(5001, 3); // waiting, not seen: no finish
        app.play("wait 800");
        assertEquals("当前状态不能结束看诊", ShadowToast.getTextOfLatestToast());
        assertEquals("3", Clinics.get("5001", "status"));
        DoctorPatientUtil.clickAction(app.topActivity(), 5002, 6); // the notice a paid, not yet checked-in patient gets
        app.play("wait 800");
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(State.call("GET", "/standin/im/pull?user=patient_3002", null).contains("请您按时就诊"));

        // the search asks for a keyword; a start after the end is refused
        TextView keyword = (TextView) app.find("et_keyword");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());
        tab("已完成");
        java.util.Calendar end = java.util.Calendar.getInstance();
        end.add(java.util.Calendar.DAY_OF_MONTH, -200);
        app.play("click btn_end_time");
        pick(end.get(java.util.Calendar.YEAR), end.get(java.util.Calendar.MONTH) + 1, end.get(java.util.Calendar.DAY_OF_MONTH));
        assertEquals(java.util.Arrays.asList(5009), rows()); // seen 400 days ago; the others later
        app.play("click btn_start_time").play("click \"确定\"").play("wait 800"); // today: after the end
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("开始时间", ((TextView) app.find("tv_start_time")).getText().toString());
        assertEquals(java.util.Arrays.asList(5009), rows());
    }

    /** A video consultation left running is offered again when the app starts anew. */
    @Test
    public void aRunningRoomIsOfferedAtTheNextStart() {
        login();
        app.play("wait 800");
        row(5003).performClick(); // called: the room opens and the consultation runs
        app.play("wait 1500").play("click btn_close").play("click btn_ok").play("wait 500");
        assertEquals("7", Clinics.get("5003", "status"));

        for (String answer : new String[]{"btn_cancel", "btn_ok"}) {
            ActivitysManager.getInstance().finishAllExcept(null); // the app is closed, and started again
            app.play("wait 10").play("start com.dj.health.ui.activity.WelcomeActivity").play("wait 3000");
            assertEquals(HomeActivity.class, app.topActivity().getClass());
            assertTrue(dialog() instanceof HaveRoomRunningDialog);
            assertEquals("您有正在进行的问诊，是否继续？", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
            app.play("click " + answer).play("wait 1500");
        }
        assertEquals(NewDoctorVideoConsultActivity.class, app.topActivity().getClass());
        assertTrue(((TextView) app.find("tv_patient_name")).getText().toString().startsWith("陈静"));
    }
}
