package com.dj.health.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import com.dj.health.AppTest;
import com.dj.health.tools.LoganUtil;
import com.dj.health.tools.push.JPushManager;
import com.dj.standin.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

/** Send the logs: the Logan stand-in's log file of the chosen day goes to the server's upload. */
public class SendLogTest extends AppTest {

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private static void pickers(View v, List<NumberPicker> out) {
        if (v instanceof NumberPicker) out.add((NumberPicker) v);
        else if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) pickers(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits (app time) until the server holds one more upload; returns its name. */
    private String nextUpload(Set<String> before) {
        for (int i = 0; i < 20; i++) {
            Set<String> now = State.files();
            now.removeAll(before);
            if (!now.isEmpty()) return now.iterator().next();
            app.play("wait 200");
        }
        return null;
    }

    @Test
    public void todaysLogIsUploaded() {
        login();
        app.play("click tab_personal_center").play("wait 1000").play("click btn_settings").play("wait 1000").play("click btn_sendlog");
        Set<String> before = State.files();
        app.play("click btn_send");
        assertEquals("已上报", ShadowToast.getTextOfLatestToast());
        String name = nextUpload(before);
        assertTrue(name, name.startsWith("logan_" + today()));
        // what the app logged at login, as the Logan stand-in wrote it
        assertTrue(State.file(name).contains("极光推送的注册id：" + JPushManager.getInstance().getRegisterId()));
    }

    @Test
    public void onlyTheChosenDayIsSent() throws Exception {
        LoganUtil.w("今天的一行", 1);
        app.play("start com.dj.health.ui.activity.SendLogActivity");
        List<NumberPicker> wheels = new ArrayList<>();
        pickers(app.topActivity().getWindow().getDecorView(), wheels);
        NumberPicker day = wheels.get(2);
        int today = day.getValue();
        // the day wheel moves one day (as a tap on the wheel does): a day without a log
        java.lang.reflect.Method move = NumberPicker.class.getDeclaredMethod("setValueInternal", int.class, boolean.class);
        move.setAccessible(true);
        move.invoke(day, today > 1 ? today - 1 : today + 1, true);
        Set<String> before = State.files();
        app.play("click btn_send").play("wait 1500");
        assertEquals(before, State.files());
        // back to today: its log goes up
        move.invoke(day, today, true);
        app.play("click btn_send");
        String name = nextUpload(before);
        assertTrue(State.file(name).contains("今天的一行"));
    }
}
