/*
 * Drives the prescribing screens through scripted taps and typing, then checks both what the
 * screen shows and what the server stored. Each test starts logged in via in(), opens a screen
 * with open(), and feeds step strings to app.play through play() or westDrug(). api() asks the
 * server directly with the same token header the app sends. billsWith() and firstOrder() pick the
 * stored bills and orders out of those replies. Some tests seed data with api() before opening a
 * screen; others read the server back afterwards to prove a submit, edit or refusal reached it.
 */
package com.dj.drawbill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dj.drawbill.constants.Configs;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.tools.IntentUtil;
import com.dj.drawbill.ui.activity.DrugTemplateListActivity;
import com.dj.drawbill.ui.activity.MultiOpenBillActivity;
import com.dj.health.AppTest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

/** The prescribing module, each screen opened by its IntentUtil call, logged in, against the stand-in server. */
public class DrawbillTest extends AppTest {

    @Before
    public void in() {
        // Runs before every test, so each test body can open a screen without logging in itself.
        login();
    }

    private void play(String... steps) {
        // Steps run strictly in the order given; a "wait" step is what gives a picker or a request
        // time to finish before the next tap.
        for (String s : steps) app.play(s);
    }

    /** A start through IntentUtil; its one-second guard against double taps is let pass first. */
    private void open(Runnable start) {
        // The first wait covers a tap made just before; the second keeps the first tap on the
        // newly started screen from landing inside the same guard window.
        app.play("wait 1100");
        start.run();
        app.play("wait 1100");
    }

    private String text(String id) {
        // String.valueOf turns a null text into "null" rather than throwing, so an empty view
        // fails the assertion instead of the helper.
        return String.valueOf(((TextView) app.find(id)).getText());
    }

    private int rows(String id) {
        // Throws if the list has no adapter yet, so call it only after the screen has loaded its
        // rows.
        return ((RecyclerView) app.find(id)).getAdapter().getItemCount();
    }

    private static String toast() {
        // Gives null when no toast has been shown.
        return ShadowToast.getTextOfLatestToast();
    }

    /** What the stand-in server holds, asked as the app asks (its token). */
    private static JsonElement api(String method, String path, String body) throws Exception {
        // The base address comes from the dj.server system property, and path is appended as is,
        // so it must start with a slash and be URL-encoded already.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("dj.server") + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty("X-Authorization", Configs.accessToken);
        c.setRequestProperty("Content-Type", "application/json");
        // Only a non-null body switches the connection to output; GET calls pass null.
        if (body != null) {
            c.setDoOutput(true);
            try (OutputStream o = c.getOutputStream()) { o.write(body.getBytes(StandardCharsets.UTF_8)); }
        }
        // Replies of 400 and up are read from the error stream, so a refusal is parsed like a
        // success instead of throwing; the \A delimiter reads the whole reply as one token.
        try (Scanner s = new Scanner(c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream(), "UTF-8")) {
            // Only the "result" member is returned, and JsonObject.get gives null when it is
            // absent.
            return JsonParser.parseString(s.useDelimiter("\\A").next()).getAsJsonObject().get("result");
        }
    }

    /** The bills of a visit with an order of the given item code. */
    private static JsonArray billsWith(int reservationId, String code) throws Exception {
        JsonArray out = new JsonArray();
        // Each bill is added at most once: the inner loop stops at its first matching order, and
        // bills keep the server's order.
        for (JsonElement b : api("GET", "/api/orders/" + reservationId + "/list", null).getAsJsonArray())
            for (JsonElement o : b.getAsJsonObject().getAsJsonArray("orders"))
                if (code.equals(o.getAsJsonObject().get("code").getAsString())) { out.add(b); break; }
        return out;
    }

    private static JsonObject firstOrder(JsonElement bill) {
        // Throws if the bill has no orders.
        return bill.getAsJsonObject().getAsJsonArray("orders").get(0).getAsJsonObject();
    }

    /** Picks a western drug with its route and frequency on the open drug page. */
    private void westDrug(String name, String frequency) {
        // Picking the drug first and then frequency and route fills every field the add button
        // checks; the waits let each picker load.
        play("click layout_search_medicine", "wait 600", "click \"" + name + "\"", "wait 300",
                "click layout_medicine_frequency", "wait 600", "click \"" + frequency + "\"",
                "click layout_medicine_give_style", "wait 600", "click \"口服\"");
    }

    // ---- the jobs ----

    @Test
    public void indexListsTheVisitsBillsByTypeAndDeletesOne() throws Exception {
        // Seeds one bill of type jy so the index has exactly one row.
        api("POST", "/api/orders", "{\"reservationId\":5004,\"orders\":[{\"orderType\":\"jy\",\"orders\":[{\"code\":\"L001\",\"quantity\":1}]}]}");
        open(() -> IntentUtil.startIndex(app.topActivity(), "5004"));
        assertEquals(1, rows("recycler_view"));
        // Filtering to another type hides that bill and leaves only the empty view.
        play("click \"西药\"", "wait 300");
        assertTrue(app.find("layout_empty").isShown());
        play("click \"全部\"", "wait 300", "click btn_more_action", "wait 300");
        assertEquals(4, rows("layout_action")); // the action dialog
        // After the cancel, the delete is clicked on the list row, and the server is then asked to
        // prove the bill is gone.
        play("click btn_cancel", "click \"删除\"", "wait 800");
        assertEquals("删除成功", toast());
        assertEquals(0, billsWith(5004, "L001").size());
    }

    @Test
    public void openBillsPicksItemsSetsAmountsAndSubmits() throws Exception {
        // Typing 2 into the quantity field sets the displayed total to 25.6.
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5001", false));
        assertEquals("西药开单", text("tv_title"));
        westDrug("阿莫西林胶囊", "每日三次");
        play("type et_content#3 2", "wait 200");
        assertEquals("25.6", text("tv_total"));
        play("click btn_add", "wait 300", "click \"检验\"", "wait 300", "click layout_select_project", "wait 600",
                "type et_keyword 无此项目", "wait 600");
        // Neither the typed count nor the detail field is filled until a real item is found and
        // picked.
        assertTrue(app.find("tv_empty_hint").isShown()); // a search that finds nothing leaves no rows to pick
        play("type et_keyword 血", "wait 600", "click \"血常规\"", "wait 300", "type et_number 2", "type et_detail 空腹", "click btn_add", "wait 300");
        assertEquals("总额：50.0", text("tv_total_price"));
        play("click btn_submit", "wait 1000");
        assertEquals("提交成功", toast());
        // The picked frequency and route names reach the server as their codes, tid and po.
        JsonObject drug = firstOrder(billsWith(5001, "X003").get(0));
        assertEquals(2, drug.get("quantity").getAsInt());
        assertEquals("tid", drug.get("frequencyCode").getAsString());
        assertEquals("po", drug.get("routeCode").getAsString());
        assertEquals("空腹", firstOrder(billsWith(5001, "L001").get(0)).get("remark").getAsString());
    }

    @Test
    public void aFrequencyPickedBeforeTheDrugIsSubmittedWithIt() throws Exception {
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5003", false));
        // Here frequency is chosen before the drug; the check shows that picking the drug
        // afterwards keeps the earlier frequency.
        play("click layout_medicine_frequency", "wait 600", "click \"每日一次\"",
                "click layout_search_medicine", "wait 600", "click \"阿莫西林胶囊\"", "wait 300",
                "click layout_medicine_give_style", "wait 600", "click \"口服\"",
                "click btn_add", "wait 300", "click btn_submit", "wait 1000");
        assertEquals("qd", firstOrder(billsWith(5003, "X003").get(0)).get("frequencyCode").getAsString());
    }

    @Test
    public void anOpenedBillIsEditedInPlace() throws Exception {
        // The POST result is the new bill's prescription number, later used both to tap its row
        // and to match the stored bill.
        String no = api("POST", "/api/orders", "{\"reservationId\":5002,\"orders\":[{\"orderType\":\"xy\",\"orders\":"
                + "[{\"code\":\"X001\",\"quantity\":1,\"dosage\":30,\"dosageUnit\":\"mg\",\"frequency\":\"每日一次\",\"frequencyCode\":\"qd\","
                + "\"route\":\"口服\",\"routeCode\":\"po\",\"usedDays\":7}]}]}").getAsString();
        open(() -> IntentUtil.startIndex(app.topActivity(), "5002"));
        play("click \"医嘱单号：" + no + "\"", "wait 1000");
        assertEquals("西药详情", text("tv_title"));
        // Changing the quantity to 3 and saving must update this bill, so the checks expect one
        // bill with the same number, not a second.
        play("click btn_edit", "wait 300", "type et_content#3 3", "click btn_add", "wait 300", "click btn_submit", "wait 1000");
        assertEquals("保存成功", toast());
        JsonArray bills = billsWith(5002, "X001");
        assertEquals(1, bills.size());
        assertEquals(no, bills.get(0).getAsJsonObject().get("prescNo").getAsString());
        assertEquals(3, firstOrder(bills.get(0)).get("quantity").getAsInt());
    }

    @Test
    public void templateModeSavesATemplate() throws Exception {
        // Mode 0 opens the template list, which starts with two templates.
        open(() -> IntentUtil.startOrderTemplate(app.topActivity(), 0));
        assertEquals(2, rows("recycler_view"));
        play("click btn_select", "wait 1000", "click \"中草药\"", "wait 300", "click layout_search_medicine", "wait 600",
                "click \"当归\"", "wait 300", "click btn_add", "wait 300", "type et_medicine_number 3", "click btn_submit", "wait 300",
                "click btn_ok");
        // Saving without a name is refused with a toast, and the dialog stays open for the name.
        assertEquals("请输入模板名称", toast());
        play("type et_content 当归单方", "click btn_ok", "wait 1000");
        assertEquals("保存模板成功", toast());
        assertEquals(DrugTemplateListActivity.class, app.topActivity().getClass());
        // After saving, the list screen is back on top with the new template as a third row.
        assertEquals(3, rows("recycler_view"));
        // The keyword is URL-encoded because it is appended to the path unchanged; the first hit
        // is taken as the new template.
        JsonObject t = api("GET", "/api/tmpl/order?keyword=" + java.net.URLEncoder.encode("当归单方", "UTF-8"), null).getAsJsonObject().getAsJsonArray("items").get(0).getAsJsonObject();
        JsonObject order = t.getAsJsonArray("orders").get(0).getAsJsonObject();
        assertEquals("cy", order.get("orderType").getAsString());
        // total holds the typed dose count 3.
        assertEquals(3, order.get("total").getAsInt());
    }

    @Test
    public void aTemplateIsUsedInABill() throws Exception {
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5003", false));
        play("click btn_select_template", "wait 1000", "click btn_select");
        // Pressing select before picking a template only shows a toast.
        assertEquals("请先选择医嘱模板", toast());
        play("click \"高血压常用方\"", "wait 600", "click btn_select", "wait 800");
        assertEquals(MultiOpenBillActivity.class, app.topActivity().getClass());
        // Choosing the template returns to the bill screen with its one drug already listed and
        // its route filled in.
        assertEquals(1, rows("recycler_view"));
        assertEquals("总额：25.6", text("tv_total_price")); // the template's drugs are the presenter's too
        assertEquals("口服", ((TextView) app.find("layout_medicine_give_style#2").findViewById(R.id.tv_tag)).getText().toString());
        play("click btn_submit", "wait 1000");
        assertEquals(1, billsWith(5003, "X001").size());
    }

    @Test
    public void aTemplateOpensAfterTheListIsNarrowedBelowTheOneOpenedBefore() {
        // Mode 1 opens the list; one template is opened, the list is narrowed by keyword, and a
        // template that was not the one opened before is tapped.
        open(() -> IntentUtil.startOrderTemplate(app.topActivity(), 1));
        play("click \"益气养血方\"", "wait 600", "type et_keyword 高血压", "wait 600", "click \"高血压常用方\"", "wait 600");
        assertEquals(1, rows("recycler_view"));
        assertTrue(app.find("layout_medicine").isShown());
    }

    @Test
    public void aTemplatesTreatmentItemsStayInTheBill() throws Exception {
        // Seeds a treatment template with one item, 45 each and quantity 2, so the treatment tab
        // shows 45 x 2 = 90.0.
        api("POST", "/api/tmpl/order", "{\"name\":\"针灸方\",\"sort\":0,\"type\":\"cz\",\"orders\":[{\"orderType\":\"cz\",\"orders\":"
                + "[{\"code\":\"Z001\",\"name\":\"针灸\",\"price\":45,\"quantity\":2,\"orderType\":\"cz\"}]}]}");
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5003", false));
        play("click btn_select_template", "wait 1000", "click \"针灸方\"", "wait 600", "click btn_select", "wait 800",
                "click \"治疗\"", "wait 300");
        assertEquals("总额：90.0", text("tv_total_price"));
        play("click layout_select_project", "wait 600", "click \"中频理疗\"", "wait 300", "click btn_add", "wait 300",
                "click btn_submit", "wait 1000");
        // The template's item and the one added by hand end up in the same stored bill, two
        // orders.
        assertEquals(2, billsWith(5003, "Z001").get(0).getAsJsonObject().getAsJsonArray("orders").size());
    }

    @Test
    public void rationalDrugCheckAndCaSignWhenTheEnvironmentIsXk() throws Exception {
        // This is a static field, so it is set before the screen opens for the check and signing
        // steps to apply.
        Configs.appEnvironment = "xk_doctor_release";
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5005", false));
        westDrug("阿莫西林胶囊", "每日三次");
        // Here 2 goes into the first content field, the single dose, which the check rejects as
        // above the 1 g maximum; a second warning asks for a skin test.
        play("type et_content 2", "click btn_add", "wait 300", "click btn_submit", "wait 1000");
        assertEquals("单次剂量 2.0g 超过最大剂量 1g", text("tv_question_desc"));
        assertEquals("该药品使用前需皮试", text("tv_question_desc#2"));
        play("click btn_ok", "wait 300", "click btn_ok");
        // Confirming the warnings without a remark is refused.
        assertEquals("请输入备注说明", toast());
        play("type et_content 病情需要", "click btn_ok", "wait 1500");
        assertEquals("签名成功", toast());
        // The remark typed while signing is stored on the bill.
        assertEquals("病情需要", billsWith(5005, "X003").get(0).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void theSingleDrugBillSubmitsARecipe() throws Exception {
        open(() -> IntentUtil.startDrug(app.topActivity(), Constants.MEDICINE_TYPE_WESTERN, "5005"));
        assertEquals("开西药", text("tv_title"));
        play("click btn_submit");
        // Submitting an empty recipe is refused before any request.
        assertEquals("请先添加药品", toast());
        westDrug("布洛芬缓释胶囊", "每日两次");
        play("type et_content#3 2", "click btn_add", "wait 300");
        westDrug("阿莫西林胶囊", "每日三次");
        play("click btn_add", "wait 300");
        // Each drug becomes its own row, but both are sent together.
        assertEquals(2, rows("recycler_view"));
        assertEquals("总额：42.8", text("tv_total_price"));
        play("click btn_submit", "wait 1000");
        JsonObject bill = billsWith(5005, "X004").get(0).getAsJsonObject();
        // Both drugs land in one stored bill, the first with the quantity 2 typed for it.
        assertEquals(2, bill.getAsJsonArray("orders").size());
        assertEquals(2, firstOrder(bill).get("quantity").getAsInt());
    }

    @Test
    public void theTextTemplatePickerPicksAddsAndEdits() {
        open(() -> IntentUtil.startSupersound(app.topActivity(), "5001"));
        play("click btn_template", "wait 600");
        assertEquals("检查目的模板", text("tv_title"));
        // Submitting with no template chosen only shows a toast.
        play("click btn_submit");
        assertEquals("请选择模板", toast());
        play("click btn_add", "wait 300", "type et_name 复查", "click btn_submit");
        // A new template needs content as well as a name.
        assertEquals("请输入模板内容", toast());
        play("type et_content 三个月后复查", "click btn_submit", "wait 300");
        // A newly added template is listed first, so the second row is the older one edited next.
        assertEquals("三个月后复查", text("tv_content")); // the new one first
        play("click btn_edit#2", "wait 300", "type et_content 半年后复查", "click btn_submit", "wait 300");
        assertEquals("半年后复查", text("tv_content#2"));
        play("click \"复查\"", "click btn_submit", "wait 300");
        assertEquals("三个月后复查", text("tv_name#2"));
    }

    @Test
    public void theOtherScreensOpenByTheirIntentUtilCalls() {
        open(() -> IntentUtil.startRatiate(app.topActivity(), "5001"));
        // Picking a region, a part and a method, then closing the picker, adds a row named part
        // plus method in brackets.
        play("click btn_add_section", "wait 1000", "click \"胸部\"", "wait 800", "click \"心脏\"", "wait 800",
                "click \"增强\"", "click btn_close", "wait 300");
        assertEquals("心脏【增强】", text("tv_name#2"));
        open(() -> IntentUtil.startTreatment(app.topActivity(), Constants.APPLY_BILL_TYPE_TREATMENT, "5001"));
        assertEquals("治疗处置", text("tv_title"));
        open(() -> IntentUtil.startSelectSection(app.topActivity(), null));
        play("click btn_add_section", "wait 1000", "click \"头颈部\"", "wait 800", "click \"颈部\"", "wait 800",
                "click \"平扫\"", "click btn_close", "wait 300");
        assertEquals("已选部位（1）", text("tv_selected_total_count"));
        // The activity is kept before submit because submitting ends it and topActivity would then
        // be another screen.
        Activity sections = app.topActivity();
        play("click btn_submit");
        // The picked section comes back to the caller as a string extra that names the part.
        assertTrue(shadowOf(sections).getResultIntent().getStringExtra(Constants.DATA_SELECTED_SECTION).contains("颈部"));
        open(() -> IntentUtil.startCyManager(app.topActivity(), Constants.ORDERTYPE_CHINESE_DRUG));
        // A one-character keyword narrows the herb list; tapping the match leaves one row.
        play("type et_keyword 黄", "wait 800", "click \"黄芪\"", "wait 300");
        assertEquals(1, rows("recycler_view"));
    }

    @Test
    public void theSectionRowsArrowOpensTheSectionPicker() {
        open(() -> IntentUtil.startRatiate(app.topActivity(), "5001"));
        // The arrow on the row opens the same picker the add button does and adds the same kind of
        // row.
        play("click layout_img", "wait 1000", "click \"胸部\"", "wait 800", "click \"心脏\"", "wait 800",
                "click \"增强\"", "click btn_close", "wait 300");
        assertEquals("心脏【增强】", text("tv_name#2"));
    }

    // ---- the rules they rest on ----

    @Test
    public void herbTotalsAndTheRequestCarryTheDoseCountAndDecoction() throws Exception {
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5002", false));
        // 当归 is added without typing a dose, so it keeps 10 g; the decoction box, route and
        // frequency apply to the whole herb bill.
        play("click \"中草药\"", "wait 300", "click layout_search_medicine", "wait 600", "click \"黄芪\"", "wait 300",
                "type et_content 20", "click btn_add", "wait 300", "click layout_search_medicine", "wait 300", "click \"当归\"",
                "click btn_add", "wait 300", "type et_medicine_number 3", "check ck_daijian",
                "click layout_medicine_give_style", "wait 600", "click \"水煎服\"", "click layout_medicine_frequency", "wait 600",
                "click \"一日一剂\"");
        // (20 g x 0.12 + 10 g x 0.2) x 3 doses
        assertEquals(13.2, Float.parseFloat(text("tv_total_price").substring(3)), 0.001);
        // substring(3) drops the three-character 总额： label before parsing: (2.4 + 2.0) x 3 = 13.2.
        play("click btn_submit", "wait 1000");
        JsonObject bill = billsWith(5002, "C001").get(0).getAsJsonObject();
        // The dose count, decoction flag, route and frequency codes, and the fee are stored on the
        // bill itself, not on its orders.
        assertEquals(3, bill.get("total").getAsInt());
        assertEquals("1", bill.get("isDecoct").getAsString());
        assertEquals("jf", bill.get("routeCode").getAsString());
        assertEquals("yjyr", bill.get("frequencyCode").getAsString());
        assertEquals(13.2, bill.get("totalFee").getAsDouble(), 0.001);
    }

    @Test
    public void theHerbRoutePickerSearches() {
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5002", false));
        play("click \"中草药\"", "wait 300", "click layout_search_medicine", "wait 600", "click \"黄芪\"", "wait 300",
                "type et_content 20", "click btn_add", "wait 300", "click layout_medicine_give_style", "wait 600", "type et_keyword 冲", "wait 600");
        // A one-character keyword narrows the route list to a single match, and a keyword with no
        // match shows the empty hint.
        assertEquals(1, rows("listview_project"));
        play("type et_keyword 无此用法", "wait 600");
        assertTrue(app.find("tv_empty_hint").isShown());
    }

    @Test
    public void aTemplatesDoseCountShowsWhenItOpens() {
        open(() -> IntentUtil.startOrderTemplate(app.topActivity(), 0));
        // Opening a saved herb template fills its dose count of 7 and the total: (1.8 + 2.0 +
        // 0.48) x 7 = 29.96.
        play("click \"益气养血方\"", "wait 1500");
        assertEquals("草药模板详情", text("tv_title"));
        assertEquals("7", text("et_medicine_number"));
        // (15 x 0.12 + 10 x 0.2 + 6 x 0.08) x 7
        assertEquals(29.96, Float.parseFloat(text("tv_total_price").substring(3)), 0.001);
    }

    @Test
    public void validationMessagesAndTheServersRefusals() throws Exception {
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5003", false));
        play("click btn_submit");
        // Each check below fires in turn: no bills, no frequency, no route, then a herb dose of
        // just "." counts as no dose.
        assertEquals("没有任何的开单数据，请先添加", toast());
        play("click layout_search_medicine", "wait 600", "click \"硝苯地平控释片\"", "wait 300", "click btn_add");
        assertEquals("请选择频次", toast());
        play("click layout_medicine_frequency", "wait 600", "click \"每日一次\"", "click btn_add");
        assertEquals("请选择给药方式", toast());
        play("click \"中草药\"", "wait 300", "click layout_search_medicine", "wait 600", "click \"黄芪\"", "wait 300",
                "type et_content .", "click btn_add");
        assertEquals("请输入剂量", toast());
        // Cancel closes the bill screen so the index for visit 5006 opens next.
        play("click btn_cancel");
        open(() -> IntentUtil.startIndex(app.topActivity(), "5006")); // a finished visit's charged bills
        assertEquals(2, rows("recycler_view"));
        play("click \"删除\"", "wait 800");
        // A charged bill is refused at delete, and the server still lists both bills.
        assertEquals("处方已收费，不能修改", toast());
        assertEquals(2, api("GET", "/api/orders/5006/list", null).getAsJsonArray().size());
        open(() -> IntentUtil.startMultiOpenBill(app.topActivity(), "5006", false));
        westDrug("硝苯地平控释片", "每日一次");
        play("click btn_add", "wait 300", "click btn_submit", "wait 1000");
        // The server's refusal comes back as a toast and the bill screen stays on top.
        assertEquals("就诊已结束，不能开单", toast());
        assertTrue(app.topActivity() instanceof MultiOpenBillActivity);
    }
}
