package com.dj.health.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.AppTest;
import com.dj.health.adapter.ChatAdapter;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.ui.activity.PrescriptionActivity;
import com.dj.health.ui.activity.PrescriptionInfoActivity;

import org.junit.Test;

import java.util.List;

/**
 * The prescription list of a visit, opened from the room's "您已开处方" notice after a bill is
 * submitted, and the prescription of a finished visit's EMR, opened from its chat history.
 */
public class PrescriptionTest extends AppTest {

    private String text(String id) {
        return String.valueOf(((TextView) app.find(id)).getText());
    }

    /** Opens the chat history of a finished (or refused) visit from the home list. */
    private void history(int reservationId) {
        app.play("click \"已完成\"").play("wait 1000");
        List<?> rows = ((BaseQuickAdapter<?, ?>) ((RecyclerView) app.find("recyclerview")).getAdapter()).getData();
        for (int i = 0; i < rows.size(); i++)
            if (((DoctorPatientInfo) rows.get(i)).reservationId == reservationId) app.play("item recyclerview " + i).play("wait 2000");
    }

    @Test
    public void billSubmittedInTheRoomIsListedFromItsNotice() {
        login();
        app.play("click \"接诊中\"").play("wait 1000").play("item recyclerview 0").play("wait 1500").play("wait 1100");
        // the room's 开单 item (shown in debug builds) opens the bill as ChatFgPresenter does
        com.dj.drawbill.tools.IntentUtil.startMultiOpenBill(app.topActivity(), "5004", false);
        app.play("wait 1100").play("click layout_search_medicine").play("wait 600").play("click \"阿莫西林胶囊\"").play("wait 300")
                .play("click layout_medicine_frequency").play("wait 600").play("click \"每日三次\"")
                .play("click layout_medicine_give_style").play("wait 600").play("click \"口服\"")
                .play("type et_content#3 2").play("click btn_add").play("wait 300").play("click btn_submit").play("wait 1500");
        List<ChatBeanItem> chat = ((ChatAdapter) ((RecyclerView) app.find("chat_listview")).getAdapter()).getData();
        assertEquals("您已开处方", chat.get(chat.size() - 1).content);

        app.play("click prescription_detail").play("wait 1500");
        assertEquals(PrescriptionActivity.class, app.topActivity().getClass());
        assertEquals("赵磊 男 28", text("tv_name"));
        assertTrue(text("tv_prescription_time").startsWith("开单时间：20"));
        assertEquals("西药1", text("tv_prescription_number"));
        assertEquals("阿莫西林胶囊  示例药业股份公司", text("tv_name#2"));
        assertEquals("x2", text("tv_number"));
        assertEquals("用法用量：0.5g 每日三次 口服", text("tv_remark"));
    }

    @Test
    public void finishedVisitsPrescriptionShowsItsDiagnosisAndDrugsOrNone() {
        login();
        history(5008);
        // 查看处方 of the history screen (its row is kept hidden in this build), as a tap would
        app.topActivity().findViewById(com.dj.health.R.id.btn_find_perscription).performClick();
        app.play("wait 1500");
        assertEquals(PrescriptionInfoActivity.class, app.topActivity().getClass());
        assertEquals("姓名：刘强", text("tv_name"));
        assertEquals("2型糖尿病", text("tv_my_illness_history").trim());
        assertTrue(text("tv_px").startsWith("1、盐酸二甲双胍缓释片"));
        app.play("click btn_back").play("wait 300").play("click btn_back").play("wait 1200");

        history(5007); // refused: no bill
        app.topActivity().findViewById(com.dj.health.R.id.btn_find_perscription).performClick();
        app.play("wait 1500");
        assertTrue(app.find("layout_empty").isShown());
    }
}
