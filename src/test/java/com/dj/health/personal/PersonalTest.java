/*
 * Walks the personal centre and the doctor's profile screens after login. It covers the header and
 * rows, the consult switches, editing the profile with an avatar, the licence and ID-card uploads,
 * face certification, appraisals, the WeChat code, the share QR code and the doctor page. Helpers
 * read view texts, parse account values from State as JSON, and make temporary PNG files that the
 * pick command hands to the camera screens. After each action, both what is shown and what the
 * server stored are checked. Native graphics mode gives bitmaps real pixels, needed to decode the
 * QR code and save the code image.
 */
package com.dj.health.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.constants.FileConstants;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.ui.activity.AuthPhotoActivity;
import com.dj.health.ui.activity.DoctorInfoActivity;
import com.dj.health.ui.activity.MyWxacodeActivity;
import com.dj.health.ui.activity.ShareAppActivity;
import com.dj.health.ui.web.WebviewActivity;
import com.dj.standin.State;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.ha.cjy.common.ui.widget.SwitchButton;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/** The personal centre and the doctor's profile, each job from the login on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonalTest extends AppTest {

    /**
     * Static so photo-free callers in other tests and text(String) share one way of reading a
     * view's text.
     */
    static String text(TextView v) {
        return v.getText().toString();
    }

    String text(String id) {
        return text((TextView) app.find(id));
    }

    /**
     * State.account gives the stored value as JSON text; parsing it lets tests read fields such as
     * video or isVideo.
     */
    static JsonObject account(String phone, String key) {
        return JsonParser.parseString(State.account(phone, key)).getAsJsonObject();
    }

    /** A photo the camera "takes": a plain picture file. */
    static File photo(int rgb) throws Exception {
        // createTempFile picks a unique name, so each call makes a new file.
        File f = File.createTempFile("photo", ".png");
        BufferedImage img = new BufferedImage(120, 80, BufferedImage.TYPE_INT_RGB);
        // Every one of the 120 by 80 pixels gets the same colour, so pictures differ only by the
        // rgb passed in.
        for (int x = 0; x < 120; x++) for (int y = 0; y < 80; y++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "png", f);
        return f;
    }

    /** The personal tab after login. */
    void personal(String jobNumber, String phone) {
        login(jobNumber, phone);
        // The 500 ms wait gives the personal tab time to load before its views are read.
        app.play("check tab_personal_center").play("wait 500");
    }

    List<String> rows() {
        List<String> l = new ArrayList<>();
        // No upper bound: it reads tv_desc#1, #2 and onward until app.find throws for the first
        // missing index, so six rows end when #7 is asked for.
        for (int i = 1; ; i++) {
            try {
                l.add(text("tv_desc#" + i));
            } catch (IllegalArgumentException end) {
                return l;
            }
        }
    }

    static String decodeQr(Bitmap bm) throws Exception {
        // getPixels fills one int per pixel, row by row, with the stride equal to the width, the
        // layout RGBLuminanceSource reads.
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader; decode throws
        // when no code is found, which fails the test.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText();
    }

    @Test
    public void personalCentreShowsHeaderRowsAndSavesTheSwitches() {
        personal("D1001", "13800000001");
        assertEquals("张明", text("tv_user_name"));
        assertEquals("D1001", text("tv_cardno"));
        // The rows come out in screen order through the list's toString.
        assertEquals("[图文咨询, 视频咨询, 我的二维码, 我的评价, 上传执业证, 医生工作室]", rows().toString());
        // The second switch is the video-consult one, following the row order above.
        SwitchButton video = (SwitchButton) app.find("btn_switch#2");
        assertTrue(video.isChecked()); // as the server has it
        app.play("click btn_switch#2").play("wait 500");
        assertFalse(video.isChecked());
        // Turning video off is written in two places on the server: the setting as the string 0
        // and the profile's isVideo flag.
        assertEquals("0", account("13800000001", "doctorSetting").get("video").getAsString());
        assertFalse(account("13800000001", "profile").get("isVideo").getAsBoolean());
        app.play("click btn_switch#2").play("wait 500");
        // Switching back on writes 1, so each click saves its own state.
        assertEquals("1", account("13800000001", "doctorSetting").get("video").getAsString());
    }

    @Test
    public void profileIsEditedWithAnUploadedAvatar() throws Exception {
        personal("D1001", "13800000001");
        app.play("click layout_personal_info").play("wait 1000");
        assertTrue(text("tv_name").startsWith("张明"));
        // The intro is edited on a text screen where tv_right_text saves.
        app.play("click btn_edit").play("wait 500").play("click tv_personal_info")
                .play("type et_content 从事内科临床工作十五年。").play("click tv_right_text").play("wait 500");
        assertEquals("从事内科临床工作十五年。", text("tv_personal_info"));
        // The avatar is a plain colour file handed to the camera choice, then uploaded.
        app.play("click iv_avatar").play("click \"拍照\"").play("pick " + photo(0x1e78c8)).play("wait 1000");
        String avatar = account("13800000001", "profile").get("avatarUrl").getAsString();
        // dj.server holds the server's base URL; the stored avatar must point at its files path.
        assertTrue(avatar, avatar.startsWith(System.getProperty("dj.server") + "/standin/files/"));
        app.play("click btn_back").play("wait 500");
        // Going back returns to the profile page, which must show the saved intro.
        assertEquals(DoctorInfoActivity.class, app.topActivity().getClass());
        assertEquals("从事内科临床工作十五年。", text("tv_descript"));
    }

    @Test
    public void licencePhotoIsPickedUploadedAndSaved() throws Exception {
        personal("D1001", "13800000001");
        // The licence form needs a photo, number, date, type and scope; the list items pick
        // entries from the dialogs, and the waits let each list load before it is used.
        app.play("click \"上传执业证\"").play("wait 1000").play("click btn_zhiye").play("wait 500")
                .play("click iv_zizhi").play("allow").play("click \"拍照\"").play("pick " + photo(0xc89620))
                .play("type et_cert_number2 L1001-2026").play("click tv_cert_date2").play("click \"确定\"").play("wait 1500")
                .play("click tv_cert_type").play("wait 500").play("item dialogplus_list 0").play("wait 1500")
                .play("click tv_cert_scope").play("wait 500").play("item dialogplus_list 1").play("wait 500")
                .play("click btn_upload").play("wait 1000");
        assertEquals(AuthPhotoActivity.class, app.topActivity().getClass());
        assertEquals("审核状态：审核中", text("tv_zhiye_status"));
        JsonObject licence = account("13800000001", "profile").getAsJsonObject("license");
        assertEquals("L1001-2026", licence.get("licenseNo").getAsString());
        // The scope chosen as item 1 is stored by its name.
        assertEquals("外科专业", licence.get("licenseScopeName").getAsString());
        // The photo was uploaded, so the stored link points at the server's files path.
        assertTrue(licence.get("licenseUrl").getAsString().contains("/standin/files/"));
    }

    @Test
    public void oneSideOfTheIdCardIsUploadedAlone() throws Exception {
        personal("D1001", "13800000001");
        // Only the front side is picked, and the upload still goes through.
        app.play("click \"上传执业证\"").play("wait 1000").play("click btn_idcard").play("wait 500")
                .play("click iv_idcard_front").play("allow").play("click \"拍照\"").play("pick " + photo(0x3c78b4))
                .play("click btn_upload").play("wait 1000");
        assertEquals(AuthPhotoActivity.class, app.topActivity().getClass());
        assertTrue(account("13800000001", "profile").getAsJsonObject("idCard").get("idCardUrl").getAsString().contains("/standin/files/"));
    }

    @Test
    public void faceCertificationHandsOverAndFetchesTheResult() throws Exception {
        // Doctor 1002 starts uncertified.
        personal("D1002", "13800000002");
        assertEquals("未认证", text("tv_certify"));
        // app alipays makes the outside app look installed; ProfileRulesTest shows the flow
        // stopping without it.
        app.play("app alipays").play("click tv_certify").play("click btn_ok").play("wait 500");
        JsonArray certifies = JsonParser.parseString(State.get("faceCertifies")).getAsJsonArray();
        // The last entry is the request just made, since the list keeps them in order.
        JsonObject certify = certifies.get(certifies.size() - 1).getAsJsonObject();
        assertEquals("李华", certify.get("certName").getAsString());
        // the request takes them from the logged-in doctor, whom the profile call leaves whole
        assertEquals("110101198502020022", LoginManager.getInstance().getUser().idNo);
        // the outside app opens the certifying page, then its link brings the doctor back to Home
        assertTrue(State.call("GET", "/standin/face/pass?certifyId=" + certify.get("certifyId").getAsString(), null).startsWith("200"));
        // The server has marked this certify id passed, so the return link's result fetch turns
        // both the label and the account certified.
        app.play("view jyfy://health.faceback").play("wait 500");
        assertEquals("人脸识别成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已认证", text("tv_certify"));
        assertEquals("true", State.account("13800000002", "isCertified"));
    }

    @Test
    public void myAppraisalsListAndOpenOnesPage() {
        personal("D1001", "13800000001");
        app.play("click \"我的评价\"").play("wait 500");
        // Two appraisals are listed for this doctor.
        assertEquals(2, ((RecyclerView) app.find("recycler_view")).getAdapter().getItemCount());
        assertEquals("医生很耐心，讲解很清楚。", text("tv_appraise_content"));
        app.play("item recycler_view 0").play("wait 500");
        assertEquals(WebviewActivity.class, app.topActivity().getClass());
        // An appraisal row opens the survey link as a web page.
        assertTrue(shadowOf((WebView) app.find("webView")).getLastLoadedUrl().endsWith("/standin/page/survey?id=5008"));
    }

    @Test
    public void myWechatCodeIsShownAndSaved() throws Exception {
        personal("D1001", "13800000001");
        app.play("click \"我的二维码\"").play("wait 500");
        assertEquals(MyWxacodeActivity.class, app.topActivity().getClass());
        assertNotNull(((BitmapDrawable) ((ImageView) app.find("iv_wxacode")).getDrawable()).getBitmap());
        // Saving needs the storage permission, which allow grants.
        app.play("click btn_download_wxacode").play("allow").play("wait 300");
        File saved = new File(FileConstants.SHARE_APP_FILE_PATH, "doctor_wxacode.jpg");
        // ImageIO reads the saved JPEG back, so a full image was written, not just an empty file.
        assertEquals(240, ImageIO.read(saved).getWidth());
    }

    @Test
    public void shareTheAppFromSettingsQrCode() throws Exception {
        personal("D1001", "13800000001");
        app.play("click btn_settings").play("wait 500").play("click iv_qrcode").play("wait 500");
        assertEquals(ShareAppActivity.class, app.topActivity().getClass());
        Bitmap qr = ((BitmapDrawable) ((ImageView) app.find("iv_qrcode")).getDrawable()).getBitmap();
        // The QR code must encode the invite link with doctor id 1001 under the server's base URL.
        assertEquals(System.getProperty("dj.server") + "/standin/page/invite?type=d&user=1001", decodeQr(qr));
        app.play("click btn_share");
        // Sharing needs WeChat, which is not installed here, so a toast shows instead.
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void workStatisticsOpensTheServersPage() {
        personal("D1001", "13800000001");
        app.play("click \"医生工作室\"").play("wait 500");
        assertEquals("医生工作室", text("tv_title"));
        // The work page is the server's statement page for doctor 1001, loaded in the web view.
        assertEquals(System.getProperty("dj.server") + "/standin/page/statement?doctor=1001",
                shadowOf((WebView) app.find("webView")).getLastLoadedUrl());
    }

    @Test
    public void doctorsPageShowsShiftsAndIsFollowedAndUnfollowed() {
        login();
        // The page gets a DoctorInfo parcel built from JSON holding only the id, so it must fetch
        // the rest from the server.
        app.play("wait 1000").play("start com.dj.health.ui.activity.DoctorDetailActivity data_doctor=parcel:com.dj.health.bean.DoctorInfo:{\"id\":1001}")
                .play("wait 500");
        // The four shift buttons come in shift order, each showing its state: consult, book, full,
        // stopped.
        assertEquals("咨询", text("btn_reservation#1"));
        assertEquals("预约", text("btn_reservation#2"));
        assertEquals("已约满", text("btn_reservation#3"));
        assertEquals("停诊", text("btn_reservation#4"));
        // the follow button is hidden on this page, yet its click works as the code has it
        TextView focus = app.topActivity().findViewById(R.id.btn_focus);
        // performClick runs the click listener even though the view is hidden.
        focus.performClick();
        app.play("wait 500");
        assertEquals("取消关注", text(focus));
        // Following puts the id in the account's focus list as a JSON array; unfollowing empties
        // it again.
        assertEquals("[\"1001\"]", State.account("13800000001", "focus"));
        focus.performClick();
        app.play("wait 500");
        assertEquals("关注", text(focus));
        assertEquals("[]", State.account("13800000001", "focus"));
    }
}
