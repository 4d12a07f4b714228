package com.dj.health.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.DoctorDetailActivity;
import com.dj.health.ui.activity.FindMedicalRecordDetailActivity;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.ui.activity.test.TestMesageDetailActivity;
import com.dj.health.ui.web.WebviewActivity;
import com.dj.standin.State;

import org.junit.Test;

/** The message box (the Home tab): the server's notifications, each opening what its type says. */
public class MessageTest extends AppTest {

    private String title(int row) {
        RecyclerView list = (RecyclerView) app.find("msg_listview");
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(com.dj.health.R.id.tv_name)).getText().toString();
    }

    private Class<?> open(int row) {
        app.play("wait 1100").play("item msg_listview " + row).play("wait 500"); // a jump within 1 s of the last one is dropped
        return app.topActivity().getClass();
    }

    @Test
    public void eachTypeOpensItsScreen() {
        login();
        app.play("click tab_message").play("wait 1000");
        assertEquals("患者已签到", title(0)); // newest first
        assertEquals(FindMedicalRecordDetailActivity.class, open(0)); // reservation: the record detail
        assertEquals("王芳", ((TextView) app.find("tv_user_name")).getText().toString());
        app.play("back");
        assertEquals(WebviewActivity.class, open(2)); // survey: the link in its text
        assertTrue(shadowOf((WebView) app.find("webView")).getLastLoadedUrl().endsWith("/standin/page/survey?id=5008"));
        app.play("back");
        assertEquals(DoctorDetailActivity.class, open(3)); // doctor: his page
        app.play("back");
        assertEquals(TestMesageDetailActivity.class, open(4)); // a test message: by its notify type
        assertEquals("wjzyj", app.topActivity().getIntent().getStringExtra("data_type"));
        app.play("back");
        assertEquals(HomeActivity.class, open(5)); // system: nothing to open
    }

    @Test
    public void theTypeInExtrasDecidesAndPagesFollow() throws Exception {
        // a notification whose entity is carried in its extras JSON, and 10 more: two pages
        StringBuilder l = new StringBuilder("[{\"id\":1,\"doctorId\":1001,\"title\":\"问诊提醒\",\"content\":\"x\",\"entityType\":\"clinic\",\"creationTime\":\"2099-01-01 00:00:00\","
                + "\"extras\":\"{\\\"entityType\\\":\\\"reservation\\\",\\\"entityId\\\":\\\"5004\\\"}\"}");
        for (int i = 2; i <= 11; i++) l.append(",{\"id\":").append(i).append(",\"doctorId\":1001,\"title\":\"通知").append(i)
                .append("\",\"content\":\"c\",\"entityType\":\"system\",\"extras\":\"\",\"creationTime\":\"2020-01-").append(10 + i).append(" 00:00:00\"}");
        assertTrue(State.call("PUT", "/standin/state/notifications", l + "]").startsWith("200"));
        login();
        app.play("click tab_message").play("wait 1000");
        RecyclerView list = (RecyclerView) app.find("msg_listview");
        assertEquals(10, ((com.dj.health.adapter.MsgAdapter) list.getAdapter()).getData().size());
        list.scrollToPosition(10); // the load-more row comes into view and asks for page 2
        app.play("wait 1000");
        assertEquals(11, ((com.dj.health.adapter.MsgAdapter) list.getAdapter()).getData().size());
        assertEquals(FindMedicalRecordDetailActivity.class, open(0));
        assertEquals("赵磊", ((TextView) app.find("tv_user_name")).getText().toString());
    }
}
