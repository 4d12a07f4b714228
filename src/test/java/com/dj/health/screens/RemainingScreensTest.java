/*
 * Opens the app's remaining screens directly by class with the extras their callers pass, and
 * checks what each shows or does: scanning a QR code picked from the gallery, the test and HTML
 * screens, the personal history picker, and the patient, report and tag screens. The class runs in
 * Robolectric's native graphics mode, and the codes are drawn with ZXing and written as PNG files.
 * Changes on the server are read back through State.
 */
package com.dj.health.screens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.DoctorDetailActivity;
import com.dj.health.ui.activity.PatientManagerActivity;
import com.dj.health.ui.activity.ScanQrCodeActivity;
import com.dj.health.ui.activity.SpecialTagListActivity;
import com.dj.standin.State;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/** The remaining screens, each opened with the extras its caller (IntentUtil) gives it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RemainingScreensTest extends AppTest {
    /**
     * A parcel extra with one patient, passed to the personal history and tag screens.
     */
    private static final String PATIENT = "data_info=parcel:com.dj.health.bean.PatientInfo:{\"id\":3004,\"name\":\"赵磊\",\"sex\":\"男\",\"age\":\"30\"}";

    /** A picture of a QR code holding the text, as a file in the gallery. */
    private static File qr(String text) throws Exception {
        // Headless mode lets BufferedImage and ImageIO run without a display.
        System.setProperty("java.awt.headless", "true");
        // The matrix is asked for at 300 by 300, the same size as the image, so each bit maps to
        // one pixel.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        BufferedImage img = new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB);
        // Set bits become black pixels and the rest white.
        for (int x = 0; x < 300; x++) for (int y = 0; y < 300; y++) img.setRGB(x, y, m.get(x, y) ? 0 : 0xffffff);
        File f = File.createTempFile("qrcode", ".png");
        ImageIO.write(img, "png", f);
        return f;
    }

    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }

    @Test
    public void scannedDoctorCodeOpensTheDoctor() throws Exception {
        login();
        // The code's JSON names doctor 1002 with the find_doctor type, which opens that doctor's
        // detail.
        app.play("wait 1000").play("start com.dj.health.ui.activity.ScanQrCodeActivity").play("click \"从相册选择二维码\"")
                .play("pick " + qr("{\"doctor_id\":\"1002\",\"type\":\"find_doctor\"}")).play("wait 500");
        assertEquals(DoctorDetailActivity.class, app.topActivity().getClass());
        assertTrue(text("tv_name").startsWith("李华"));
    }

    @Test
    public void scannerKeepsOtherCodesAndPictures() throws Exception {
        // A URL code is picked without logging in.
        app.play("start com.dj.health.ui.activity.ScanQrCodeActivity").play("click \"从相册选择二维码\"").play("pick " + qr("https://example.com/other"));
        assertEquals(ScanQrCodeActivity.class, app.topActivity().getClass()); // not a doctor's code
        File blank = File.createTempFile("blank", ".png");
        // A new TYPE_INT_RGB image is all black with no code, so decoding fails with a toast.
        ImageIO.write(new BufferedImage(50, 50, BufferedImage.TYPE_INT_RGB), "png", blank);
        app.play("click \"从相册选择二维码\"").play("pick " + blank);
        assertEquals("解析二维码失败", ShadowToast.getTextOfLatestToast());
        // The other scanner screen only needs to open and show its title.
        app.play("start com.dj.health.ui.activity.ZBarScanActivity");
        assertEquals("扫描", text("tv_title"));
    }

    @Test
    public void testAndHtmlScreens() {
        app.play("start com.dj.health.ui.activity.test.TestMesageDetailActivity data_type=drug_list");
        assertEquals("药品列表", text("tv_title"));
        // Tapping the image opens a drug's detail, which reuses the same title view.
        app.play("wait 1000").play("click img");
        assertEquals("地高辛片", text("tv_title"));
        app.play("start com.dj.health.ui.activity.test.TestMesageDetailActivity data_type=suifang");
        assertEquals("随访管理", text("tv_title"));
        app.play("start com.dj.health.test.HtmlTestActivity");
        assertTrue(text("tv_text").contains("百度一下"));
    }

    @Test
    public void personalHistoryChoiceGoesBack() {
        app.play("start com.dj.health.ui.activity.PersonalHistoryActivity data_title_tag=PersonalHistory data_content=偶尔饮酒 " + PATIENT).play("wait 500");
        assertEquals("个人史", text("tv_title"));
        assertEquals("偶尔饮酒", text("et_desc"));
        // After row 0 is picked and confirmed the screen finishes; being the only screen,
        // topActivity then throws IllegalStateException, which is the pass path.
        app.play("item listview 0").play("click btn_sure");
        try {
            app.topActivity();
            throw new AssertionError("the screen closes with the choice");
        } catch (IllegalStateException closed) {
            // expected: the only screen closed
        }
    }

    @Test
    public void patientsReportsAndTags() {
        login();
        app.play("wait 1000").play("start com.dj.health.ui.activity.MyReportActivity").play("wait 500"); // as 我的 opens it, with no patient
        assertTrue(text("tv_project").length() > 0); // the default patient's reports
        app.play("back").play("start com.dj.health.ui.activity.PatientManagerActivity from=0").play("wait 500");
        assertEquals(PatientManagerActivity.class, app.topActivity().getClass());
        assertEquals("周涛", text("tv_patient_name"));
        // Setting the default is checked both as a toast and in the account's defaultPatient,
        // stored as a quoted JSON string.
        app.play("click \"设为默认\"").play("wait 500");
        assertEquals("设置默认就诊人成功", ShadowToast.getTextOfLatestToast());
        assertEquals("\"3003\"", State.account("13800000001", "defaultPatient"));
        app.play("click btn_delete").play("wait 500");
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The check is loose: any removed id containing 300 passes.
        assertTrue(State.account("13800000001", "removedPatients").contains("300"));
        app.play("back").play("start com.dj.health.ui.activity.SpecialTagListActivity " + PATIENT).play("wait 500");
        assertEquals(SpecialTagListActivity.class, app.topActivity().getClass());
        app.play("click \"糖尿病随访\"").play("click btn_ok").play("wait 500");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The picked tag is stored as T2 in that patient's tags.
        assertTrue(State.get("patients").contains("\"tags\":[\"T2\"]"));
    }
}
