/*
 * Tests the rules behind the profile jobs. The review-status gate is checked in DoctorInfoUtil
 * directly, then on the edit screens. The tests also cover the licence upload's form checks and
 * review wait, face certification's need for the outside app, consult switches that return to
 * their old state when a save fails, and the doctor page showing only open consults. Most tests
 * log in as doctor 1002, whose seeded profile has one item under review and one failed. Two tests
 * stop the server or expire its tokens mid-test to force a failed save.
 */
package com.dj.health.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.tools.DoctorInfoUtil;
import com.dj.health.ui.activity.AuthPhotoActivity;
import com.dj.health.ui.activity.AuthPhotoUploadActivity;
import com.dj.health.ui.activity.EditDoctorInfoActivity;
import com.dj.health.ui.activity.SaveDoctorInfoActivity;
import com.dj.standin.StandInServer;
import com.dj.standin.State;
import com.ha.cjy.common.ui.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** The rules the profile jobs rest on: the edit gate of the review status, the consult switches, certification, following. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileRulesTest extends AppTest {

    String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    void personal(String jobNumber, String phone) {
        login(jobNumber, phone);
        app.play("check tab_personal_center").play("wait 500");
    }

    @Test
    public void reviewStatusGatesEditing() {
        Context c = RuntimeEnvironment.getApplication();
        // Of the codes tried, only 0 blocks editing; 1, 6 and null all allow it.
        assertFalse(DoctorInfoUtil.canEdit(c, "0"));
        for (String s : new String[]{"1", "6", null}) assertTrue(DoctorInfoUtil.canEdit(c, s));
        assertEquals("审核中", DoctorInfoUtil.getStatusText(c, "0"));
        assertEquals("审核未通过", DoctorInfoUtil.getStatusText(c, "6"));
        // An approved status gets no label, the empty string.
        assertEquals("", DoctorInfoUtil.getStatusText(c, "1"));

        // doctor 1002: his intro is under review (0), his good-at text failed review (6)
        personal("D1002", "13800000002");
        app.play("click layout_personal_info").play("wait 1000");
        assertEquals("审核中", text("tv_descript_status"));
        assertEquals("审核未通过", text("tv_goodat_status"));
        app.play("click btn_edit").play("wait 500").play("click tv_personal_info").play("wait 500");
        assertEquals(EditDoctorInfoActivity.class, app.topActivity().getClass()); // under review: no editing
        app.play("click tv_goodat").play("wait 500");
        // The text that failed review can be edited, so its save screen opens.
        assertEquals(SaveDoctorInfoActivity.class, app.topActivity().getClass());
        app.play("type et_content").play("click tv_right_text"); // an empty text is not sent
        assertEquals("请输入擅长哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(SaveDoctorInfoActivity.class, app.topActivity().getClass());
        // A non-empty text is saved and shown back on the profile page.
        app.play("type et_content 小儿哮喘、肺炎").play("click tv_right_text").play("wait 500");
        assertEquals("小儿哮喘、肺炎", text("tv_goodat"));
    }

    @Test
    public void failedLicenceShowsWhyAndAnUploadWaitsForReview() throws Exception {
        personal("D1002", "13800000002");
        app.play("click \"上传执业证\"").play("wait 1000");
        // The seeded licence failed review, and the form shows the reviewer's reason.
        assertEquals("审核状态：审核未通过", text("tv_zhiye_status"));
        app.play("click btn_zhiye").play("wait 500");
        assertEquals("审核意见：照片不清晰，请重新上传", text("tv_check_suggestion"));
        app.play("click iv_zizhi").play("allow").play("click \"拍照\"").play("pick " + PersonalTest.photo(0x808080)).play("click btn_upload");
        assertEquals("请输入证书编号", ShadowToast.getTextOfLatestToast()); // the form is checked before any upload
        assertEquals(AuthPhotoUploadActivity.class, app.topActivity().getClass());
        // With the number, date, type and scope filled in, the same upload now goes through.
        app.play("type et_cert_number2 L1002-2026").play("click tv_cert_date2").play("click \"确定\"").play("wait 1500")
                .play("click tv_cert_type").play("wait 500").play("item dialogplus_list 0").play("wait 1500")
                .play("click tv_cert_scope").play("wait 500").play("item dialogplus_list 3").play("wait 500")
                .play("click btn_upload").play("wait 1000");
        // After the upload the status is under review.
        assertEquals("审核状态：审核中", text("tv_zhiye_status"));
        app.play("wait 1000").play("click btn_zhiye").play("wait 500");
        assertEquals(AuthPhotoActivity.class, app.topActivity().getClass()); // under review: no new upload
        // The new number is in the stored profile, checked as raw JSON text.
        assertTrue(State.account("13800000002", "profile").contains("\"licenseNo\":\"L1002-2026\""));
    }

    @Test
    public void faceCertificationNeedsTheOutsideAppAndAPassedCheck() throws Exception {
        personal("D1002", "13800000002"); // not yet certified
        app.play("click tv_certify").play("click btn_ok").play("wait 300");
        assertEquals("请先安装支付宝", ShadowToast.getTextOfLatestToast());
        // An empty JSON array: the server recorded no certify request.
        assertEquals("[]", State.get("faceCertifies")); // nothing asked of the server
        app.play("app alipays").play("click tv_certify").play("click btn_ok").play("wait 500");
        // The request is recorded but not passed, since nothing called the pass endpoint this
        // time.
        assertTrue(State.get("faceCertifies").contains("\"passed\":false"));
        app.play("view jyfy://health.faceback").play("wait 500"); // back without certifying
        // Returning without a passed check leaves the label uncertified.
        assertEquals("未认证", text("tv_certify"));
    }

    @Test
    public void switchesFollowTheServerAndGoBackWhenSavingFails() throws Exception {
        personal("D1002", "13800000002"); // image-text open, video closed
        SwitchButton imgtext = (SwitchButton) app.find("btn_switch#1"), video = (SwitchButton) app.find("btn_switch#2");
        assertTrue(imgtext.isChecked());
        assertFalse(video.isChecked());
        app.play("click btn_switch#2").play("wait 500");
        assertTrue(video.isChecked());
        // The switch saved to the profile, so the server now has this doctor's video consults
        // open.
        assertTrue(State.account("13800000002", "profile").contains("\"isVideo\":true")); // his video consults open
        // The port is the text after the last colon of dj.server, since the greedy pattern removes
        // everything up to it; a base ending in :8080 gives 8080, so the server can restart on the
        // same port.
        int port = Integer.parseInt(System.getProperty("dj.server").replaceAll(".*:", ""));
        // With the server down, saving the image-text switch fails.
        StandInServer.stop();
        // The finally block restarts the server even when the assertion fails, so later tests
        // still reach it.
        try {
            app.play("click btn_switch#1").play("wait 1000");
            assertTrue(imgtext.isChecked()); // not saved: back on
        } finally {
            StandInServer.start(port);
        }
    }

    @Test
    public void aSwitchThatFailedToSaveIsSavedWhenToggledAgain() throws Exception {
        personal("D1001", "13800000001");
        app.play("click btn_settings").play("wait 500");
        SwitchButton tips = (SwitchButton) app.find("btn_switch"); // clinic tips on
        State.expireTokens(); // the save is answered 401, the session is renewed
        app.play("click btn_switch").play("wait 1000");
        assertTrue(tips.isChecked()); // not saved: back on
        // The second toggle is sent with the renewed session and saved, so a failed save does not
        // leave the switch stuck.
        app.play("click btn_switch").play("wait 1000");
        assertFalse(tips.isChecked());
        // The tip setting is stored as the string off.
        assertTrue(State.account("13800000001", "userSettings").contains("\"clinicTips\":\"off\""));
    }

    @Test
    public void doctorsPageShowsHisOpenConsultsAndTheFollowState() {
        login();
        String page = "start com.dj.health.ui.activity.DoctorDetailActivity data_doctor=parcel:com.dj.health.bean.DoctorInfo:{\"id\":1002}";
        app.play("wait 1000").play(page).play("wait 500");
        assertEquals("咨询", text("btn_reservation")); // his video consults are closed: the image-text shift only
        // app.find throws IllegalArgumentException when no such view exists, which is the expected
        // path; finding the view fails the test.
        try {
            app.find("btn_reservation#2");
            throw new AssertionError("a closed consult's shift is shown");
        } catch (IllegalArgumentException expected) {
            // one shift
        }
        app.topActivity().findViewById(R.id.btn_focus).performClick();
        // Leaving and reopening the page loads the follow state again, so the label shows the
        // follow was saved on the server.
        app.play("wait 500").play("click btn_back").play("wait 1000").play(page).play("wait 500");
        assertEquals("取消关注", ((TextView) app.topActivity().findViewById(R.id.btn_focus)).getText().toString());
    }
}
