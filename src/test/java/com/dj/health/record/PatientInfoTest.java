package com.dj.health.record;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.NewPatientInfoActivity;
import com.dj.health.ui.web.WebviewActivity;

import org.junit.Test;

/** The patient's info opened from the image-text room (5004, 赵磊): the patient's avatar, 本次病历. */
public class PatientInfoTest extends AppTest {

    private String text(String id) {
        return String.valueOf(((TextView) app.find(id)).getText());
    }

    @Test
    public void patientsAvatarInTheRoomShowsTheirInfoAndHistories() {
        login();
        app.play("click \"接诊中\"").play("wait 1000").play("item recyclerview 0").play("wait 1500");
        app.play("click iv_avatar").play("wait 1500");
        assertEquals(NewPatientInfoActivity.class, app.topActivity().getClass());
        app.play("click btn_back").play("wait 1100");
        app.play("click \"本次病历\"").play("wait 1500"); // before the consultation ends: the patient's info too
        assertEquals(NewPatientInfoActivity.class, app.topActivity().getClass());
        assertEquals("赵磊", text("tv_name"));
        assertEquals("男\u00a0\u00a0\u00a028", text("tv_sex"));
        assertEquals("身份证号：110101199604040051", text("tv_idno"));
        assertEquals("就诊卡号：C003004", text("tv_card_number"));
        assertEquals("病情描述：最近血压有点高", text("tv_illness_result")); // the illness told with this consultation
        assertEquals("过敏史：", text("tv_tag#3"));
        assertEquals("海鲜", text("tv_my_illness_history#3"));
        // this hospital's build offers all of the patient's records, as a page of the hospital
        assertEquals(View.VISIBLE, app.find("layout_all_medical").getVisibility());
        app.play("click layout_all_medical").play("wait 1500");
        assertEquals(WebviewActivity.class, app.topActivity().getClass());
        assertTrue(app.topActivity().getIntent().getStringExtra("EXTRA_URL").endsWith("/standin/page/ccd?patient=3004")); // 赵磊's records
        app.topActivity().finish();
        app.play("wait 100");
    }
}
