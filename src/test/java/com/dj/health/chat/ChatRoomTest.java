/*
 * Drives the logged-in app through AppTest's play steps and checks each outcome on two sides. On
 * the app side it reads adapter data, visible texts and dialogs. On the server side it reads Chats
 * records, Clinics fields, State entries and IM queues pulled from the relay. Each test reseeds
 * the server and drops the chat store singleton, then logs in. Most tests open clinic 5004's room
 * from the "接诊中" queue through openRoom. The view helpers walk the top screen's view tree, and
 * lastRecord and pulled read what the server kept. closeScreens runs after every test so that
 * screens end through the app before AppTest's own teardown.
 */
package com.dj.health.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.AppTest;
import com.dj.health.adapter.ChatAdapter;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.ChatReturnItemInfo;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.tools.db.DJHealthDao;
import com.dj.health.ui.activity.ChatHistoryActivity;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.views.dialog.FinishReservationDialog;
import com.dj.health.views.dialog.VideoCountdownDialog;
import com.dj.standin.Chats;
import com.dj.standin.Clinics;
import com.dj.standin.State;
import com.google.gson.JsonObject;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The image-text room of clinic 5004 (赵磊, being seen) opened from the queue after login, its "+"
 * panel, quick phrases, a finished consultation's history and the IM test screen, with the patient's
 * side played on the stand-in server's IM relay.
 */
public class ChatRoomTest extends AppTest {

    @Before
    public void seeded() throws Exception {
        // server() stops the running server, starts another on a free port and rewrites the
        // dj.server property.
        server(); // each test from the seeded state
        // as in a fresh process: no chat store of an earlier test's app (AppTest resets the rest)
        java.lang.reflect.Field dao = DJHealthDao.class.getDeclaredField("instance");
        // instance is private, so reflection is needed to null it.
        dao.setAccessible(true);
        // With the static field cleared, the store object created by an earlier test's app is no
        // longer held by DJHealthDao.
        dao.set(null, null);
    }

    @After
    public void closeAll() {
        // JUnit runs this subclass @After before AppTest.quit. The screens therefore close one by
        // one with their waits before quit finishes all remaining screens at once.
        closeScreens();
    }

    /**
     * In the seeded state the first row of the "接诊中" queue is clinic 5004. The tests below rely on
     * this when they read records of "5004" and the patient patient_3004.
     */
    private void openRoom() {
        login();
        app.play("click \"接诊中\"").play("wait 1000").play("item recyclerview 0").play("wait 1500");
    }

    private List<ChatBeanItem> chat() {
        // The adapter's own data list holds the messages the room's model has, including recall
        // notices. It holds them whether or not they are scrolled into view.
        return ((ChatAdapter) ((RecyclerView) app.find("chat_listview")).getAdapter()).getData();
    }

    private List<String> chatTexts() {
        List<String> l = new ArrayList<>();
        // Only content is collected, so image or voice items add whatever text field they carry.
        for (ChatBeanItem i : chat()) l.add(i.content);
        return l;
    }

    /**
     * Returns the server's newest chat record for the reservation. It is only called after the
     * test has sent something, because an empty list would make get(-1) throw.
     */
    private static JsonObject lastRecord(String id) {
        List<JsonObject> l = Chats.of(id);
        return l.get(l.size() - 1);
    }

    /** A patient's text, sent to the relay as a patient's client (or curl) does. */
    private static void patientSays(String reservationId, String text) throws Exception {
        // The text is spliced into the JSON unescaped, so callers pass texts without quotes or
        // backslashes. Each call sends from patient_3004 to doctor_1001, with only the reservation
        // id varying.
        String answer = State.call("POST", "/standin/im/send", "{\"from\":\"patient_3004\",\"to\":\"doctor_1001\",\"type\":\"C2C\",\"reservationId\":\""
                + reservationId + "\",\"text\":\"" + text + "\"}");
        // The whole server answer becomes the failure message, so a refused send shows its status
        // and body.
        assertTrue(answer, answer.startsWith("200"));
    }

    private static String pulled(String user) throws Exception {
        // Returns the raw answer for the user's IM queue. Tests only search it with contains, so
        // no JSON parsing is needed.
        return State.call("GET", "/standin/im/pull?user=" + user, null);
    }

    private static List<String> shownTexts(View v, List<String> out) {
        // Buttons extend TextView, so their labels are collected too. A view counts only if
        // isShown, which also requires every ancestor to be visible.
        if (v instanceof TextView && v.isShown()) out.add(String.valueOf(((TextView) v).getText()));
        // The walk is depth-first in child order, and the same list is passed down and returned so
        // calls can be chained into a contains check.
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private View shownText(String text) {
        List<View> all = new ArrayList<>();
        // The whole tree is gathered first in pre-order. The match returned is therefore the first
        // visible TextView in that order whose text equals the argument exactly.
        collect(app.topActivity().getWindow().getDecorView(), all);
        for (View v : all) if (v instanceof TextView && v.isShown() && text.equals(String.valueOf(((TextView) v).getText()))) return v;
        // Throwing AssertionError rather than returning null makes the test fail with the missing
        // text named.
        throw new AssertionError("no shown text " + text);
    }

    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    private File photo() throws Exception {
        // The same path is overwritten on each call. The absolute path is then handed to the
        // "pick" step as the picture the camera returned.
        File f = new File("target/chat-photo.png");
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
        // A 40x30 bitmap filled with one opaque colour, written as PNG at quality 100.
        bm.eraseColor(0xFF3366CC);
        try (FileOutputStream out = new FileOutputStream(f)) {
            bm.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return f;
    }

    @Test
    public void roomLoadsHistorySendsTextImageVoiceRecallsAndMarksRead() throws Exception {
        // The seeded history has unread messages. The final check of 0 therefore shows that
        // leaving the room changed the count.
        assertTrue(Chats.unread("5004") > 0);
        openRoom();
        assertTrue(chatTexts().contains("早上量的是150/95，在吃硝苯地平，需要调整用药吗？"));

        app.play("type et_content 建议把硝苯地平加到每日两次").play("click btn_send").play("wait 1500");
        // Both the record's data and its sender are checked, and then the patient's queue. A send
        // must reach both the chat store and the IM relay.
        assertEquals("建议把硝苯地平加到每日两次", lastRecord("5004").get("data").getAsString());
        assertEquals("doctor_1001", lastRecord("5004").get("from").getAsString());
        assertTrue(pulled("patient_3004").contains("建议把硝苯地平加到每日两次"));

        // recall: long press on the own message, "撤回"
        shownText("建议把硝苯地平加到每日两次").performLongClick();
        // The wait lets the long-press menu appear before its entry is clicked.
        app.play("wait 300");
        app.play("click \"撤回\"").play("wait 1500");
        // The newest record is still the recalled one because nothing was sent in between. Recall
        // flags that record rather than adding a new one.
        assertTrue(lastRecord("5004").get("isRepeal").getAsBoolean());
        assertTrue(chatTexts().contains("你撤回了一条消息"));
        assertTrue(pulled("patient_3004").contains("RepealChatRecord"));

        // an image, taken with the picker's camera
        app.play("click btn_plus").play("wait 500").play("click \"图片\"").play("allow").play("click \"拍照\"")
                .play("pick " + photo().getAbsolutePath()).play("wait 2000");
        // Record type 1 is a picture. The same code maps to pictures when history is parsed in
        // ImMessageRulesTest.
        assertEquals(1, lastRecord("5004").get("type").getAsInt());
        // The data holds the server path of the uploaded file, not the local file path.
        assertTrue(lastRecord("5004").get("data").getAsString().contains("/standin/files/"));

        // a voice message: the button held for 2.5 s
        app.play("click btn_voice").play("hold recorder_button 2500").play("wait 2000");
        // Type 2 is a voice record. A 2500 ms hold is stored with runtime 2, so the seconds are
        // whole with the half second dropped.
        assertEquals(2, lastRecord("5004").get("type").getAsInt());
        assertEquals(2, lastRecord("5004").get("runtime").getAsInt());

        app.play("click btn_back").play("wait 1000"); // leaving marks the messages read
        assertEquals(HomeActivity.class, app.topActivity().getClass());
        assertEquals(0, Chats.unread("5004"));
    }

    @Test
    public void countdownRemindsAtOneMinute() {
        login();
        // The start is set 24*3600-66 = 86,334 seconds back, which leaves 66 seconds of a day. The
        // later waits of 1000 and 7000 ms bring that to about 58 seconds, under the one-minute
        // mark.
        Clinics.startedAgo("5004", 24 * 3600 - 66);
        app.play("click \"接诊中\"").play("wait 1000").play("item recyclerview 0").play("wait 7000");
        assertTrue(ShadowDialog.getLatestDialog() instanceof VideoCountdownDialog);
        assertTrue(shownTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), new ArrayList<>()).contains("图文问诊剩余1分钟，要继续看诊吗？"));
    }

    @Test
    public void timeUpFinishesTheConsultation() throws Exception {
        login();
        // With 24*3600-5 the clinic has 5 seconds left. The 1000 and 5000 ms waits pass its end,
        // so the timer shows the time-up text and the finish dialog.
        Clinics.startedAgo("5004", 24 * 3600 - 5);
        app.play("click \"接诊中\"").play("wait 1000").play("item recyclerview 0").play("wait 5000");
        assertEquals("咨询时间到", ((TextView) app.find("tv_time")).getText().toString());
        assertTrue(ShadowDialog.getLatestDialog() instanceof FinishReservationDialog);
        app.play("click btn_ok").play("wait 1500");
        // Confirming the dialog sets the clinic's status on the server to "5". The room also adds
        // a notice of its own and sends a FinishClinic action to the patient.
        assertEquals("5", Clinics.get("5004", "status"));
        assertFalse(app.find("et_content").isEnabled()); // the footer closes
        assertTrue(chatTexts().contains("我已结束本次问诊"));
        assertTrue(pulled("patient_3004").contains("FinishClinic"));
    }

    @Test
    public void patientMessageShowsInTheRoomElsewhereCountsAndIsKept() throws Exception {
        openRoom();
        patientSays("5004", "刚量了一次，145/90");
        // Both messages go to the same doctor and differ only in reservationId. The room therefore
        // filters incoming messages by reservation, not by sender.
        patientSays("5005", "这条是别的问诊的"); // another clinic's message stays out of this room
        app.play("wait 2500");
        assertTrue(chatTexts().contains("刚量了一次，145/90"));
        assertFalse(chatTexts().contains("这条是别的问诊的"));

        app.play("click btn_back").play("wait 1000");
        patientSays("5004", "医生，头有点晕");
        app.play("wait 4000");
        // After leaving the room the new message is not shown in a chat. It only raises the
        // counter on Home.
        TextView count = (TextView) app.find("tv_count"); // the message tab's counter, from the push notice
        assertEquals("1", count.getText().toString());
        // helper is private, so reflection reaches the ORMLite open helper behind the app's
        // DJHealthDao instance.
        java.lang.reflect.Field helper = DJHealthDao.class.getDeclaredField("helper");
        helper.setAccessible(true);
        com.j256.ormlite.dao.Dao<ChatReturnItemInfo, String> dao = ((OrmLiteSqliteOpenHelper) helper.get(DJHealthDao.getInstance()))
                .getDao(ChatReturnItemInfo.class);
        // The summary row is keyed by the reservation id as a string. It holds the latest
        // message's text and the new-notice flag.
        ChatReturnItemInfo kept = dao.queryForId("5004");
        assertEquals("医生，头有点晕", kept.data);
        assertTrue(kept.hasNewNotice);
    }

    @Test
    public void morePanelShowsTheFlavorsItemsAndTheVideoQueues() throws Exception {
        openRoom();
        app.play("click btn_plus").play("wait 300");
        List<String> shown = shownTexts(app.topActivity().getWindow().getDecorView(), new ArrayList<>());
        assertTrue(shown.contains("图片") && shown.contains("拍照") && shown.contains("写病历"));
        assertFalse(shown.contains("更多")); // only what the room handles
        assertFalse(shown.contains("挂断视频"));
        assertFalse(shown.contains("开单") || shown.contains("已开清单") || shown.contains("门诊预约"));

        // The "待接诊" queue's first row opens a video room. There the panel adds the hang-up item
        // that the image-text room left out.
        app.play("click btn_back").play("wait 1200").play("click \"待接诊\"").play("wait 1000").play("item recyclerview 0").play("wait 1500");
        app.play("click btn_plus").play("wait 300");
        assertTrue(shownTexts(app.topActivity().getWindow().getDecorView(), new ArrayList<>()).contains("挂断视频"));
        app.play("click tab_wait#2").play("wait 1000");
        assertEquals(2, ((RecyclerView) app.find("wait_listview")).getAdapter().getItemCount());
        app.play("click tab_called#2").play("wait 1000");
        // Expected count of called patients in the queue the room shows.
        assertEquals("已叫2人", ((TextView) app.find("tv_called_count")).getText().toString()); // 5006 finished today, 5003 being seen

        app.play("click btn_call_next").play("wait 1500"); // calls the first waiting patient
        assertTrue(pulled("patient_3001").contains("医生正在呼叫您"));
        // Changing the status on the server alone does not notify the room. Only the next tab
        // switch fetches the queue again.
        Clinics.set("5002", "status", "-1"); // the other waiting patient cancels meanwhile
        app.play("click tab_wait#2").play("wait 1000"); // each tab switch asks this room's queue anew
        // Two were waiting; the first was called and 5002 cancelled, which leaves 0.
        assertEquals(0, ((RecyclerView) app.find("wait_listview")).getAdapter().getItemCount());
    }

    /** At the next start the image-text consultation being seen is offered again, and 继续 opens its room. */
    @Test
    public void runningConsultationIsOfferedAtTheNextStart() {
        login();
        // All screens close, as if the process had ended, while the login session stays. The app
        // then starts again from the launcher.
        com.ha.cjy.common.ui.ActivitysManager.getInstance().finishAllExcept(null);
        // Unlike login(), which cancels the running-room offer, this run confirms it with btn_ok
        // once the splash has passed.
        app.play("wait 10").play("start com.dj.health.ui.activity.WelcomeActivity").play("wait 3000").play("click btn_ok").play("wait 1500");
        assertEquals(com.dj.health.ui.activity.DoctorChatActivity.class, app.topActivity().getClass());
        assertEquals("赵磊", ((TextView) app.find("tv_title")).getText().toString());
    }

    @Test
    public void phrasesListAddEditDeleteAndSend() throws Exception {
        openRoom();
        app.play("click btn_phrase").play("wait 1000");
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        // The seeded phrase list has 4 rows. Adding one makes 5, and the store kept by State under
        // "phrases" gains the new text.
        assertEquals(4, list.getAdapter().getItemCount());

        app.play("click btn_add_phrase").play("type et_content 请按时服药，一周后复查血压").play("click btn_save").play("wait 1500");
        assertEquals(5, list.getAdapter().getItemCount());
        assertTrue(State.get("phrases").contains("请按时服药，一周后复查血压"));

        // manage: the added phrase (last row) is edited, the older own one deleted
        app.play("click btn_manage").play("item recycler_view 4").play("click btn_edit#2")
                .play("type et_content 请按时服药，三天后复查血压").play("click btn_save").play("wait 1500");
        assertTrue(State.get("phrases").contains("请按时服药，三天后复查血压"));
        // The row is deleted through its own button. The seeded phrase checked next leaves the
        // server's store, and the list falls from 5 back to 4.
        app.play("item recycler_view 4").play("click btn_delete#1").play("wait 1500");
        assertFalse(State.get("phrases").contains("请按时服药，一周后复诊。"));
        assertEquals(4, list.getAdapter().getItemCount());

        // a tap puts the phrase into the input; sending it goes out as a message
        app.play("click btn_add_phrase").play("item recycler_view 0").play("click btn_send").play("wait 1500");
        assertEquals("您好，请详细描述一下您的症状。", lastRecord("5004").get("data").getAsString());
    }

    @Test
    public void finishedConsultationShowsItsChatHistory() {
        login();
        app.play("click \"已完成\"").play("wait 1000");
        RecyclerView rows = (RecyclerView) app.find("recyclerview");
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        int at = -1;
        // The row is found by reservation id because its position in the finished list is not
        // fixed. If 5009 were missing, at would stay -1 and the item step would fail.
        for (int i = 0; i < data.size(); i++) if (((DoctorPatientInfo) data.get(i)).reservationId == 5009) at = i;
        app.play("item recyclerview " + at).play("wait 2000");
        assertEquals(ChatHistoryActivity.class, app.topActivity().getClass());
        assertEquals("王芳", ((TextView) app.find("tv_title")).getText().toString());
        // The history screen shows the server's two seeded records of clinic 5009, oldest first.
        assertEquals(2, chat().size());
        assertEquals("我最近经常头晕，血压160/100", chat().get(0).content);
    }

    @Test
    public void imTestScreenSendsAndReceivesOnTheRelay() throws Exception {
        // This screen starts without login, since it talks to the relay under the users test1 and
        // test2.
        app.play("start com.dj.health.test.TXIMTestActivity").play("wait 1500");
        app.play("type et_content 你好test1").play("click btn_send_text").play("wait 1000");
        assertTrue(pulled("test1").contains("你好test1"));
        // A message addressed to test2 reaches the screen. The screen prints it under a header
        // line, separated by a newline.
        State.call("POST", "/standin/im/send", "{\"from\":\"test1\",\"to\":\"test2\",\"type\":\"C2C\",\"text\":\"test1回复：收到\"}");
        app.play("wait 2500");
        assertEquals("消息\ntest1回复：收到", ((TextView) app.find("tv_message")).getText().toString());
    }
}
