/*
 * Registers a new phone number through RegisterActivity's picture code, SMS code and profile
 * steps. It then logs in with the chosen password and checks that the new account's name came
 * back.
 */
package com.dj.health.login;

import static org.junit.Assert.assertEquals;

import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.tools.login.LoginManager;
import com.dj.standin.Codes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Register a new account (SMS code, the server's password rule) to the register-complete screen, then log in with it. */
public class RegisterTest extends LoginBase {

    @Test
    public void registerThenLogin() {
        // smscode_type=1 goes in as an intent extra; btn_send must come before Codes.sms, since
        // the SMS code exists on the server only after it was asked for.
        app.play("wait 2500").play("start com.dj.health.ui.activity.RegisterActivity smscode_type=1")
                .play("type et_phone 13700000007").play("type et_verify_pic " + Codes.pic()).play("click btn_send")
                .play("type et_smscode " + Codes.sms("13700000007")).play("wait 1100").play("click btn_next")
                .play("type et_username 吴新").play("type et_idno 110101199001010022").play("type et_pwd doctor2026")
                .play("click btn_complete");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new number stands for both arguments before the password.
        smsLogin("13700000007", "13700000007", "doctor2026");
        assertEquals(HomeActivity.class, app.topActivity().getClass());
        // The name typed at registration comes back in the logged-in user, so the registration
        // stored it.
        assertEquals("吴新", LoginManager.getInstance().getUser().userName);
    }
}
