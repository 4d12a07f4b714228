/*
 * Resets the password from the login screen with the job number, phone, picture code and SMS code,
 * then logs in twice: the old password is refused and the new one reaches Home.
 */
package com.dj.health.login;

import static org.junit.Assert.assertEquals;

import com.dj.health.ui.activity.HomeActivity;
import com.dj.standin.Codes;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Forgot password: reset it with an SMS code, then only the new one logs in. */
public class ForgotPasswordTest extends LoginBase {

    @Test
    public void forgotPasswordThenLoginWithTheNewOne() {
        // The long first wait lets the login screen appear before its forgot-password button is
        // tapped.
        app.play("wait 3500").play("click btn_forget_pwd").play("type et_username D1001").play("type et_phone 13800000001")
                .play("type et_verify_pic " + Codes.pic()).play("click btn_send")
                .play("type et_smscode " + Codes.sms("13800000001")).play("wait 1100").play("click btn_next")
                .play("type et_pwd reset2024").play("click btn_complete");
        assertEquals("找回密码成功", ShadowToast.getTextOfLatestToast());
        // smsLogin fetches fresh picture and SMS codes each time, so each of the two logins stands
        // on its own.
        smsLogin("D1001", "13800000001", "abc12345");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        smsLogin("D1001", "13800000001", "reset2024");
        assertEquals(HomeActivity.class, app.topActivity().getClass());
    }
}
