/*
 * Exercises the screen for writing a consultation's medical record, reached from the chat room's
 * plus panel: filling its fields, picking diagnoses from the template screen, the order in which
 * missing fields are reported, and the Xk screen opened by intent. Every test starts from the
 * seeded server state and closes its screens afterwards. Saved records are read back through
 * Clinics by consultation id, and messages to the patient through State's pull call.
 */
package com.dj.health.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.ui.activity.DiagnoseTmplActivity;
import com.dj.health.ui.activity.DoctorChatActivity;
import com.dj.health.ui.activity.WriteMedicalActivity;
import com.dj.health.ui.activity.XKWriteMedicalActivity;
import com.dj.standin.Clinics;
import com.dj.standin.State;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The medical record of a consultation written from the room's "+" panel (写病历), its diagnosis
 * template picker, the rules the record is checked by, and the Xk variant of the screen.
 */
public class WriteMedicalTest extends AppTest {

    @Before
    public void seeded() throws Exception {
        server(); // each test from the seeded state
    }

    @After
    public void closeAll() {
        // Screens left open by one test are closed so the next test's top activity starts from its
        // own steps.
        closeScreens();
    }

    /** Logs in, opens the first room of the queue tab and its record screen from the "+" panel. */
    private void openRecord(String tab) {
        login();
        // The tab is found by its visible label and its first room is opened; the longer waits let
        // the room and then the record screen load.
        app.play("click \"" + tab + "\"").play("wait 1000").play("item recyclerview 0").play("wait 1500");
        app.play("click btn_plus").play("wait 300").play("click \"写病历\"").play("wait 1500");
    }

    private String text(String id) {
        // String.valueOf gives the text "null" for a null text instead of throwing.
        return String.valueOf(((TextView) app.find(id)).getText());
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Asserting the latest dialog is showing keeps one closed earlier from passing the check.
        assertTrue(d.isShowing());
        return String.valueOf(((TextView) d.findViewById(R.id.tv_content)).getText());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void recordWrittenWithATemplateIsSavedTellsThePatientAndLoadsAgain() throws Exception {
        openRecord("接诊中"); // 5004, image-text
        assertEquals(WriteMedicalActivity.class, app.topActivity().getClass());
        app.play("type et_write_subject 头晕三天").play("type et_write_current_illness 血压偏高")
                .play("type et_write_past_illness 高血压五年");
        // Subject and both histories are filled, so the only missing field reported is the advice.
        app.play("click btn_save_medicine");
        assertEquals("请输入诊疗建议", toast()); // an image-text record needs the advice
        app.play("type et_write_advise 低盐饮食，按时服药");

        app.play("click btn_diagnose_tmpl").play("wait 1500");
        assertEquals(DiagnoseTmplActivity.class, app.topActivity().getClass());
        // A group is opened, its item picked and confirmed; the diagnosis field then holds the
        // template's name.
        app.play("click \"循环系统疾病\"").play("wait 300").play("click \"原发性高血压\"").play("click btn_ok").play("wait 1000");
        assertEquals("原发性高血压", text("et_diagnose"));
        // rb_yes marks the diagnosis confirmed, which the saved record shows as isConfirm 1;
        // saving it adds the first numbered diagnosis.
        app.play("click rb_yes").play("click btn_save").play("wait 300");
        assertEquals("诊断一", text("tv_diagnose_tag"));

        // A saved record returns to the room with a success toast.
        app.play("click btn_save_medicine").play("wait 1500");
        assertEquals("提交成功", toast());
        assertEquals(DoctorChatActivity.class, app.topActivity().getClass());
        String record = Clinics.get("5004", "medicalRecord");
        // The record is stored as JSON text, so fields are checked as substrings; diagCode I10 was
        // never typed, so it comes from the picked template.
        assertTrue(record, record.contains("\"subjective\":\"头晕三天\"") && record.contains("\"advice\":\"低盐饮食，按时服药\""));
        assertTrue(record, record.contains("\"diagCode\":\"I10\"") && record.contains("\"isConfirm\":\"1\""));
        // Pulling the patient's messages shows a SaveMedicalRecord message was sent besides the
        // save.
        String toPatient = State.call("GET", "/standin/im/pull?user=patient_3004", null);
        assertTrue(toPatient, toPatient.contains("SaveMedicalRecord"));
        app.play("wait 300");
        // The last chat item is the note added after the save.
        java.util.List<com.dj.health.bean.ChatBeanItem> chat = ((com.dj.health.adapter.ChatAdapter) ((RecyclerView) app.find("chat_listview")).getAdapter()).getData();
        assertEquals("我已保存诊疗建议", chat.get(chat.size() - 1).content);

        // Reopening the screen from the room loads the saved record, so the subject and diagnosis
        // come back.
        app.play("wait 1000").play("click \"写病历\"").play("wait 1500");
        assertEquals("头晕三天", text("et_write_subject"));
        assertEquals("原发性高血压", text("tv_desc"));
        // a loaded record that is edited asks before it is left
        app.play("type et_write_past_illness 高血压六年").play("click btn_back");
        assertEquals("当前病历的内容有变化，确定要退出吗？", dialogText());
        // Cancel keeps the edited screen open; on the second back, OK leaves it for the room.
        app.play("click btn_cancel");
        assertEquals(WriteMedicalActivity.class, app.topActivity().getClass());
        app.play("click btn_back").play("click btn_ok").play("wait 300");
        assertEquals(DoctorChatActivity.class, app.topActivity().getClass());
    }

    @Test
    public void templatePickerSearchesClearsAndAsksBeforeItOverwrites() {
        openRecord("接诊中");
        app.play("click btn_diagnose_tmpl").play("wait 1500");
        RecyclerView list = (RecyclerView) app.find("recycler_view");
        // Five group rows show while none is open; a search or an opened group changes this count.
        assertEquals(5, list.getAdapter().getItemCount()); // the groups, closed
        ((TextView) app.find("et_keyword")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键字", toast()); // a search needs a keyword
        app.play("type et_keyword 胃").play("wait 800");
        // The keyword narrows the list to its one matching group; the wait lets the search take
        // effect.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("消化系统疾病", text("tv_section"));
        app.play("type et_keyword 没有的病").play("wait 800");
        // A keyword with no match shows the empty layout in place of the list.
        assertTrue(app.find("layout_empty").isShown());
        app.play("click btn_clear").play("wait 800");
        assertEquals(5, list.getAdapter().getItemCount());
        // one group open at a time
        app.play("click \"呼吸系统疾病\"").play("wait 300").play("click \"消化系统疾病\"").play("wait 300");
        // Six rows are the five groups plus one item row, so opening the second group left the
        // first one closed.
        assertEquals(6, list.getAdapter().getItemCount());
        app.play("click \"慢性胃炎\"");
        // Picking an item asks in a dialog naming it before it fills the field; after cancel and
        // back the field is still empty.
        assertTrue(dialogText().contains("【慢性胃炎】"));
        app.play("click btn_cancel");
        assertEquals(DiagnoseTmplActivity.class, app.topActivity().getClass());
        app.play("click btn_back").play("wait 300");
        assertEquals("", text("et_diagnose"));
    }

    @Test
    public void templatePicksTakeTheirOwnNumbersAndANewRecordAsksBeforeItIsLeft() {
        openRecord("待接诊"); // 5003, no record saved yet
        app.play("click btn_diagnose_tmpl").play("wait 1500").play("click \"循环系统疾病\"").play("wait 300")
                .play("click \"原发性高血压\"").play("click btn_ok").play("wait 1000").play("click btn_save").play("wait 300");
        // btn_add starts a second entry before the next pick, so the two saved diagnoses are
        // numbered one and two.
        app.play("click btn_add").play("click btn_diagnose_tmpl").play("wait 1500").play("click \"呼吸系统疾病\"").play("wait 300")
                .play("click \"急性上呼吸道感染\"").play("click btn_ok").play("wait 1000").play("click btn_save").play("wait 300");
        assertEquals("诊断一", text("tv_diagnose_tag"));
        assertEquals("诊断二", text("tv_diagnose_tag#2"));
        app.play("click btn_back");
        // A new record with saved diagnoses asks before it is left, as an edited loaded record
        // does.
        assertEquals("当前病历的内容有变化，确定要退出吗？", dialogText());
    }

    @Test
    public void videoRecordNeedsASavedDiagnosisAndTheHistories() {
        openRecord("待接诊"); // 5003, video
        // Missing parts are reported one at a time in this order: a saved diagnosis, unsaved
        // diagnosis text, subject, present illness, past history.
        app.play("click btn_save");
        assertEquals("请先填写诊断", toast());
        app.play("click btn_save_medicine");
        assertEquals("请先填写诊断并保存", dialogText());
        app.play("click btn_ok").play("type et_diagnose 急性支气管炎").play("click btn_save_medicine");
        // A typed but unsaved diagnosis is reported before any missing history field.
        assertEquals("您有正在填写的诊断内容尚未保存，请先保存！", dialogText());
        app.play("click btn_ok").play("click btn_save").play("click btn_save_medicine");
        assertEquals("请输入主诉", toast());
        app.play("type et_write_subject 咳嗽一周").play("click btn_save_medicine");
        assertEquals("请输入现病史", toast());
        app.play("type et_write_current_illness 夜间加重").play("click btn_save_medicine");
        assertEquals("请输入既往史", toast());
        app.play("type et_write_past_illness 无").play("click btn_save_medicine").play("wait 1500");
        assertEquals("提交成功", toast());
        assertTrue(Clinics.get("5003", "medicalRecord").contains("急性支气管炎"));
    }

    @Test
    public void recordScreenOpensWithoutARoom() {
        login();
        // Started by class name with no room extra, the screen still comes up on top.
        app.play("start com.dj.health.ui.activity.WriteMedicalActivity").play("wait 1000");
        assertEquals(WriteMedicalActivity.class, app.topActivity().getClass());
    }

    @Test
    public void xkVariantKeepsEachTypedDiagnosisAndSignsTheRecord() {
        login();
        app.play("click \"待接诊\"").play("wait 1000").play("item recyclerview 0").play("wait 1500");
        // as IntentUtil.startWriteMedical opens it when the flavor is Xk: the room's info as extra
        Activity room = app.topActivity();
        Intent intent = new Intent(room, XKWriteMedicalActivity.class);
        // The room's info is copied from the room's own intent under the same key.
        intent.putExtra("data_room_info", (Parcelable) room.getIntent().getParcelableExtra("data_room_info"));
        room.startActivity(intent);
        app.play("wait 1500");
        assertEquals(XKWriteMedicalActivity.class, app.topActivity().getClass());
        // Two typed diagnoses are saved; the first delete button then removes the earlier one,
        // which the saved record confirms.
        app.play("click btn_add").play("type et_diagnose 上呼吸道感染").play("click btn_save").play("wait 300");
        app.play("click btn_add").play("type et_diagnose 咽炎").play("click btn_save").play("wait 300");
        app.play("click btn_delete").play("wait 300"); // the first one
        app.play("click btn_save_medicine").play("wait 1500");
        // This screen reports the save as a signing.
        assertEquals("签名成功", toast());
        String record = Clinics.get("5003", "medicalRecord");
        assertTrue(record, record.contains("咽炎") && !record.contains("上呼吸道感染"));
    }
}
