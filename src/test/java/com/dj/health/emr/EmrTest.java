/*
 * Drives the app's EMR screens end to end: each test logs in, moves through the screens with
 * scripted steps through app.play, and then reads views by id. The fullList helper leads from the
 * finished-visit list into the patient's full EMR and report lists, and most tests start from
 * there. Besides screen text, the tests decode the drawn barcode, compare the text colors of
 * flagged values, count dark pixels on a rendered PDF page and look for the PDF saved on disk. The
 * last test calls EmrUtil directly, using Gson-built beans and a view that records what it is
 * given.
 */
package com.dj.health.emr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.R;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.bean.response.GetEmrDetailRespInfo.OrdersBeanX;
import com.dj.health.bean.response.GetPrescriptionDetailRespInfo;
import com.dj.health.operation.inf.IEmrContract;
import com.dj.health.tools.EmrUtil;
import com.dj.health.tools.PdfUtil;
import com.dj.health.ui.activity.CheckReportDetailActivity;
import com.dj.health.ui.activity.EmrInfoActivity;
import com.dj.health.ui.activity.EmrRecordActivity;
import com.dj.health.ui.activity.FullEmrListActivity;
import com.dj.health.ui.activity.ShowImageActivity;
import com.dj.health.ui.activity.ShowPdfActivity;
import com.dj.health.ui.activity.TestReportDetailActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.oned.Code128Reader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;

/** A visit's EMR, the patient's EMR and report lists, the report details and their PDF and image viewers. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp-xhdpi")
public class EmrTest extends AppTest {

    /**
     * Non-breaking spaces become plain ones, so an expected string such as "男   39岁" matches
     * whichever kind of space the view holds.
     */
    private String text(String id) {
        return ((TextView) app.find(id)).getText().toString().replace('\u00a0', ' ');
    }

    /** Home, the finished list, the record of the row, its 全部病历: the patient's EMR and report lists. */
    private void fullList(int row) {
        // Each wait gives the next screen time to load its data before the following step looks
        // for a view on it.
        login();
        app.play("click \"已完成\"").play("wait 1000").play("item recyclerview " + row).play("wait 1000")
                .play("click layout_all_medical").play("wait 1000");
        // Failing here shows that navigation stopped early, and callers may assume they are on the
        // full list.
        assertEquals(FullEmrListActivity.class, app.topActivity().getClass());
    }

    @Test
    public void visitEmrFromTheWorkStatementWithItsBarcode() throws Exception {
        login();
        // The record is reached from the personal center's work statement by tapping the link with
        // the record's text.
        app.play("click tab_personal_center").play("wait 1000").play("click \"医生工作室\"").play("wait 1000")
                .play("link 病历5006").play("wait 1000");
        assertEquals(EmrInfoActivity.class, app.topActivity().getClass());
        assertEquals("周涛   男   39岁", text("tv_patient_name"));
        assertEquals("开单医生：张明", text("tv_doctor_name"));
        assertEquals("腰痛一周", text("tv_my_illness_history"));
        assertEquals("1、布洛芬缓释胶囊\n用法用量：口服 每日两次\n", text("tv_content#3"));
        assertEquals("注意休息，避免久坐", text("tv_remark"));
        assertEquals(View.GONE, app.topActivity().findViewById(R.id.layout_sign).getVisibility()); // no signature photo
        // Reads the barcode image's pixels as ints, one per pixel and row by row, because the
        // stride equals the width; the array is therefore width times height long.
        Bitmap bm = ((BitmapDrawable) ((ImageView) app.find("iv_barcode")).getDrawable()).getBitmap();
        int[] px = new int[bm.getWidth() * bm.getHeight()];
        bm.getPixels(px, 0, bm.getWidth(), 0, 0, bm.getWidth(), bm.getHeight());
        // Code128Reader reads a row of the binarized image and throws if it finds no barcode, so
        // the test fails through its throws clause rather than on the assertion.
        assertEquals("3006", new Code128Reader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bm.getWidth(), bm.getHeight(), px)))).getText());
    }

    @Test
    public void emrListOpensTheEmrByRecordNumberAndFiltersByDate() {
        // The list shows the visit serial number before any filter is applied.
        fullList(1); // 王芳 (3001)
        assertEquals("就诊流水号：MR5009", text("tv_dept"));
        // Tapping the row by its department and doctor text opens the full record.
        app.play("click \"内科 张明\"").play("wait 1000");
        assertEquals(EmrRecordActivity.class, app.topActivity().getClass());
        assertEquals("王芳   女   45岁", text("tv_patient_name"));
        assertEquals("硝苯地平控释片 30mg 每日一次", text("tv_my_illness_history#6"));
        assertEquals("1、硝苯地平控释片\n用法用量：口服 每日一次\n", text("tv_content#3"));
        // the list from a start date on: the visit of a year ago falls out; an end before the start is refused
        app.play("back").play("wait 500").play("click btn_start_time").play("wait 300").play("click \"确定\"").play("wait 1000");
        // Confirming the start picker without changing it sets today's date, formatted as
        // yyyy-MM-dd, which is what the label then shows.
        assertEquals(new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()), text("tv_start_time"));
        assertEquals("暂无数据", text("tv_empty_text"));
        app.play("click btn_end_time").play("wait 300");
        ((android.widget.NumberPicker) app.find("numberpicker_input").getParent()).setValue(2025);
        // With the end year set to 2025, the test expects the end date to fall before the start
        // date just chosen; the picker refuses it with a toast and the label keeps its
        // placeholder.
        app.play("click \"确定\"").play("wait 300");
        assertEquals("结束时间不能小于开始时间", ShadowToast.getTextOfLatestToast());
        assertEquals("结束时间", text("tv_end_time"));
        // 清空 drops the start filter, so the label goes back to its placeholder and the full list,
        // with its record, returns.
        app.play("click btn_start_time").play("wait 300").play("click \"清空\"").play("wait 1000");
        assertEquals("开始时间", text("tv_start_time"));
        assertEquals("就诊流水号：MR5009", text("tv_dept"));
    }

    @Test
    public void emrListSearchesByTheKeywordAndOpensTheRecord() {
        fullList(1); // the 病历 tab, as the page opens
        // The field is kept because typing alone does not search: the search runs only when the
        // editor action is fired on it.
        TextView keyword = (TextView) app.find("et_keyword");
        app.play("click et_keyword").play("type et_keyword 高血压");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.play("wait 1000");
        assertEquals("内科 张明", text("tv_name"));
        // Only the weekday part is checked, so the assertion holds whatever the visit date is.
        assertTrue(text("tv_date").contains("(星期"));
        app.play("item search_recycler_view 0").play("wait 1000");
        assertEquals(EmrRecordActivity.class, app.topActivity().getClass());
        // A keyword that matches nothing gives the empty text rather than leaving the earlier
        // results on screen.
        app.play("back").play("wait 500").play("type et_keyword 感冒");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.play("wait 1000");
        assertEquals("暂无数据", text("tv_empty_text"));
    }

    @Test
    public void reportListSearchesByTheKeywordAndOpensTheLabReportWithItsImage() {
        fullList(1);
        app.play("click tab_report").play("wait 1000");
        // The three reports are expected in this order, by the list's view ids.
        assertEquals("血常规", text("tv_project"));
        assertEquals("胸部CT平扫", text("tv_project#2"));
        assertEquals("肝功能", text("tv_project#3"));
        TextView keyword = (TextView) app.find("et_keyword");
        app.play("click et_keyword");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // nothing typed yet
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        app.play("type et_keyword 血常");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        app.play("wait 1000");
        assertEquals("血常规", text("tv_name"));
        assertTrue(text("tv_date").contains("(星期"));
        app.play("item search_recycler_view 0").play("wait 1000");
        assertEquals(TestReportDetailActivity.class, app.topActivity().getClass());
        assertEquals("血常规检验报告", text("tv_title"));
        // The value 108 is flagged, so its text is colored dark green, while an unflagged value
        // keeps the default black_33 color.
        assertEquals("108", text("tv_value#2"));
        Activity detail = app.topActivity();
        assertEquals(detail.getResources().getColor(R.color.color_dark_green), ((TextView) app.find("tv_value#2")).getCurrentTextColor()); // low
        assertEquals(detail.getResources().getColor(R.color.color_black_33), ((TextView) app.find("tv_value")).getCurrentTextColor());
        // The longer wait lets the viewer load the report image before its loading layer is
        // checked.
        app.play("click btn_find_report_file").play("wait 2000");
        assertEquals(ShowImageActivity.class, app.topActivity().getClass());
        // The loading layer is a sibling of the image, so it is found through the image's parent.
        assertEquals(View.GONE, ((View) app.find("imageview").getParent()).findViewById(R.id.layout_loading).getVisibility());
        assertNotNull(((ImageView) app.find("imageview")).getDrawable());
        app.play("click rootview").play("wait 500"); // a tap closes the viewer
        assertEquals(TestReportDetailActivity.class, app.topActivity().getClass());
    }

    @Test
    public void examReportOpensItsPdfDownloadedOnce() {
        fullList(1);
        app.play("click tab_report").play("wait 1000").play("click \"胸部CT平扫\"").play("wait 1000");
        assertEquals(CheckReportDetailActivity.class, app.topActivity().getClass());
        assertEquals("CT检查报告", text("tv_title"));
        assertEquals("胸部CT平扫未见明显异常。", text("tv_check_result_content"));
        assertEquals("审核医生：陈刚", text("tv_checker"));
        app.play("click btn_find_report_file").play("wait 2000");
        assertEquals(ShowPdfActivity.class, app.topActivity().getClass());
        // The toast appears only when the file is downloaded, which is what tells the first open
        // apart from the second.
        assertEquals("下载文件成功", ShadowToast.getTextOfLatestToast());
        ViewPager pager = (ViewPager) app.find("viewpager");
        assertEquals(1, pager.getAdapter().getCount());
        android.graphics.drawable.Drawable d = ((ImageViewTouch) app.find("iv_pdf")).getDrawable();
        // The page drawable is drawn into a bitmap at its own size; createBitmap throws if that
        // size is zero.
        Bitmap page = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        d.setBounds(0, 0, page.getWidth(), page.getHeight());
        d.draw(new android.graphics.Canvas(page));
        int dark = 0;
        // Every fourth pixel in each direction is sampled, and a pixel counts as dark when its red
        // channel is below 128; more than 50 dark samples means text was drawn on the page.
        for (int y = 0; y < page.getHeight(); y += 4) for (int x = 0; x < page.getWidth(); x += 4) if (Color.red(page.getPixel(x, y)) < 128) dark++;
        assertTrue("the page's text is drawn", dark > 50);
        String url = System.getProperty("dj.server") + "/standin/reports/E0001.pdf";
        // The PDF is saved under PdfUtil.FILE_PDF_DIR, named by the MD5 of its URL plus .pdf, so
        // the same URL maps to the same file.
        assertTrue(new File(PdfUtil.FILE_PDF_DIR + com.ha.cjy.common.util.MD5Util.md5(url) + ".pdf").canRead());
        // opened again, the saved file is shown without a download
        app.play("back").play("wait 500");
        // Clearing the toasts lets the null check below prove that no new download toast was
        // shown.
        ShadowToast.reset();
        app.play("click btn_find_report_file").play("wait 1000");
        assertEquals(ShowPdfActivity.class, app.topActivity().getClass());
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        assertEquals(1, ((ViewPager) app.find("viewpager")).getAdapter().getCount());
        // a report without its original file offers no button
        app.play("back").play("wait 500").play("back").play("wait 500").play("click et_keyword").play("type et_keyword 肝功能");
        ((TextView) app.find("et_keyword")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The liver-function report is found by search and opened from the first result.
        app.play("wait 1000").play("item search_recycler_view 0").play("wait 1000");
        assertEquals("肝功能检验报告", text("tv_title"));
        assertEquals(View.GONE, app.topActivity().findViewById(R.id.layout_bottom).getVisibility());
    }

    /** The EMR's orders: JC to the checks, JY to the tests, every XY drug merged; diagnoses indented by their flag; no images, no viewer. */
    @Test
    public void ordersGoToTheirSectionsDiagnosesIndentAndNoImageClosesTheViewer() {
        // Each set call is recorded with a prefix, so both the order of the calls and their text
        // can be compared as a single list.
        final List<String> shown = new ArrayList<>();
        // Only the test, check and drug setters record anything; the others are left empty.
        IEmrContract.IView view = new IEmrContract.IView() {
            public void setPatient(GetEmrDetailRespInfo.PatientBean p) { }
            public void setRecord(GetEmrDetailRespInfo.RecordBean r) { }
            public void setTest(String t) { shown.add("test " + t); }
            public void setCheck(String c) { shown.add("check " + c); }
            public void setDrug(String d) { shown.add("drug " + d); }
            public void setRemark(String r) { }
            public void setResultData(GetPrescriptionDetailRespInfo d) { }
        };
        // The suffix closes each drug's object with its route and frequency. Gson's lenient
        // reading accepts the unquoted names and values around it.
        String drug = ",\"route\":\"口服\",\"frequency\":\"每日一次\"}";
        // The input holds five groups in the order XY, JC, JY, XY, CZ; the CZ group is expected to
        // produce no call.
        EmrUtil.setOrders(view, beans("[{orderType:XY,orders:[{orderContent:甲药" + drug + "]},{orderType:JC,orders:[{orderContent:胸片},{orderContent:心电图}]},"
                + "{orderType:JY,orders:[{orderContent:血常规}]},{orderType:XY,orders:[{orderContent:乙药" + drug + "]},{orderType:CZ,orders:[{orderContent:理疗}]}]", OrdersBeanX.class));
        // The checks come first, then the tests, then the drugs, whatever the input order. Both XY
        // groups are numbered together as 1 and 2, each drug followed by a line of route and
        // frequency.
        assertEquals(Arrays.asList("check 1、胸片\n2、心电图\n", "test 1、血常规\n",
                "drug 1、甲药\n用法用量：口服 每日一次\n2、乙药\n用法用量：口服 每日一次\n"), shown);
        // With flag 1 the diagnosis has no indent; with flag -2 it is preceded by eight HTML
        // non-breaking spaces. Each entry ends with a newline.
        assertEquals("高血压\n&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;头晕\n", EmrUtil.createCheckResult(
                beans("[{diagDesc:高血压,supDiagFlag:1},{diagDesc:头晕,supDiagFlag:-2}]", GetEmrDetailRespInfo.DiagnosisBean.class)));
        // Started with no image to show, the viewer toasts its failure.
        app.play("start com.dj.health.ui.activity.ShowImageActivity").play("wait 300");
        assertEquals("查看图片失败", ShadowToast.getTextOfLatestToast());
        try {
            // The message is built before fail runs, so a topActivity that throws
            // IllegalStateException because no screen is left skips fail and passes; any screen
            // still open ends in an AssertionError, which this catch does not catch.
            fail("the viewer stays open on " + app.topActivity());
        } catch (IllegalStateException closed) {
            // the viewer closed: no screen is left
        }
    }

    /**
     * TypeToken.getParameterized builds List<T> for the given class, so Gson creates beans of that
     * type rather than maps.
     */
    private static <T> List<T> beans(String json, Class<T> type) {
        return new com.google.gson.Gson().fromJson(json, com.google.gson.reflect.TypeToken.getParameterized(List.class, type).getType());
    }
}
