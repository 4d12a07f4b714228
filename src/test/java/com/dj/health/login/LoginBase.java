package com.dj.health.login;

import android.widget.TextView;

import com.dj.health.AppTest;
import com.dj.health.ui.activity.NewLoginActivity;
import com.dj.standin.Codes;
import com.dj.standin.State;

/** What the login and account job tests share. */
public abstract class LoginBase extends AppTest {

    /** The process ends and starts again; the stored preferences stay. */
    protected void restart() throws Exception {
        quit();
        host();
    }

    /** Logs in on the jyfy login screen (job number, phone, password, picture and SMS code). */
    protected void smsLogin(String account, String phone, String pwd) {
        app.play("click iv_refresh").play("type et_account " + account).play("type et_phone " + phone)
                .play("type et_pwd " + pwd).play("type et_pic_code " + Codes.pic()).play("click btn_send_smscode")
                .play("type et_smscode " + Codes.sms(phone)).play("wait 1100").play("click btn_login");
        if (app.topActivity() instanceof NewLoginActivity) app.play("click btn_ok"); // the consent, the first time
    }

    /** Logs the seeded doctor in as another device would: the status and answer of the server. */
    protected static String passwordLogin(String pwd) throws Exception {
        String token = State.call("GET", "/api/common/verify_code", null).replaceAll(".*\"verify_token\":\"(\\w+)\".*", "$1");
        return State.call("POST", "/api/doctor/account/login", "{\"loginType\":\"1\",\"username\":\"13800000001\",\"password\":\""
                + pwd + "\",\"verify_code\":\"" + Codes.pic() + "\",\"verify_token\":\"" + token + "\"}");
    }

    protected String text(String id) {
        return ((TextView) app.find(id)).getText().toString();
    }
}
