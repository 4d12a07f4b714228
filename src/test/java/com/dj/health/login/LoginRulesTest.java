/*
 * Checks the rules under login and the account jobs by reading the latest toast after each step:
 * which empty field is reported first, how picture and SMS codes fail and expire, the server's
 * password rule on change, and what a 401 does at the next start and when a screen opens.
 */
package com.dj.health.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.dj.health.ui.activity.NewLoginActivity;
import com.dj.health.tools.login.LoginManager;
import com.dj.standin.Codes;
import com.dj.standin.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the login and account jobs rest on: field checks, code checks, the password rule, the 401 path. */
public class LoginRulesTest extends LoginBase {

    /**
     * Returns the latest toast, which may be an earlier one if the step showed none, so each
     * expected message must differ from the one before it.
     */
    private String after(String step) {
        app.play(step);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void emptyFieldsGetTheScreensOwnMessage() {
        app.play("wait 2500").play("click btn_login");
        // The first login tap only shows the consent dialog; agreeing carries on with the login
        // and reports the first empty field.
        assertEquals("请输入工号", after("click btn_ok")); // agreeing to the consent goes on to log in
        app.play("type et_account D1001");
        assertEquals("请输入手机号码", after("click btn_login"));
        app.play("type et_phone 13800000001");
        assertEquals("请输入密码", after("click btn_login"));
        app.play("type et_pwd abc12345");
        assertEquals("请输入短信验证码", after("click btn_login"));
        // The picture code is checked before the SMS code is sent, so the send is refused while
        // that field is empty.
        assertEquals("请输入图片验证码", after("click btn_send_smscode"));
        app.play("type et_phone 1380000000");
        app.play("type et_pic_code " + Codes.pic());
        // A ten-digit phone fails the format check once the picture code is present.
        assertEquals("手机号码格式不正确", after("click btn_send_smscode"));
    }

    @Test
    public void wrongCodesAndPasswordGetTheServersMessage() {
        app.play("wait 2500").play("type et_account D1001").play("type et_phone 13800000001").play("type et_pwd wrong1234");
        String pic = Codes.pic();
        // The wrong code is chosen so that it always differs from the real one.
        app.play("type et_pic_code " + (pic.equals("2222") ? "3333" : "2222"));
        assertEquals("图片验证码错误", after("click btn_send_smscode"));
        app.play("type et_pic_code " + pic); // a picture code is good for one try
        // The real code now fails as well, because the failed try used it up.
        assertEquals("图片验证码已失效，请刷新", after("click btn_send_smscode"));
        app.play("click iv_refresh").play("type et_pic_code " + Codes.pic()).play("click btn_send_smscode");
        String sms = Codes.sms("13800000001");
        app.play("type et_smscode " + (sms.equals("000000") ? "111111" : "000000")).play("click btn_login");
        // The first login tap shows the consent again, so the code check is reported only after
        // agreeing.
        assertEquals("短信验证码错误或已过期", after("click btn_ok"));
        app.play("type et_smscode " + sms);
        // A valid SMS code with a wrong password gets the password message, and that try uses up
        // the code.
        assertEquals("用户名或密码错误", after("click btn_login"));
        app.play("type et_pwd abc12345"); // an SMS code is good for one login
        assertEquals("短信验证码错误或已过期", after("click btn_login"));
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
    }

    @Test
    public void changePasswordFollowsTheServersRule() {
        login();
        app.play("click tab_personal_center").play("wait 1100").play("click btn_settings").play("wait 1100")
                .play("click btn_change_password").play("type et_old_pwd abc12345").play("type et_new_pwd 12345678")
                .play("type et_new_pwd_again 12345678");
        String rule = State.get("pwdPattern");
        // The expected message is pwd_msg, taken from the server's password rule, so the test
        // follows whatever rule the server holds.
        assertEquals(rule.replaceAll(".*\"pwd_msg\":\"([^\"]*)\".*", "$1"), after("click btn_complete"));
        // The confirmation is typed first, so the two entries differ when complete is tapped.
        app.play("type et_new_pwd_again abcd1234").play("type et_new_pwd abcd12345");
        assertEquals("两次输入的密码不一致", after("click btn_complete"));
        app.play("type et_new_pwd_again abcd12345").play("type et_old_pwd abcd12345");
        // Both new entries now match, so the next check reached is the old password.
        assertEquals("原密码错误", after("click btn_complete"));
    }

    @Test
    public void tokenUnknownAtTheNextStartEndsTheLogin() throws Exception {
        login();
        // Ending the server's sessions makes the stored token unknown, while the app still holds
        // it.
        State.endSessions();
        // Only the process restarts; the stored login is kept, so the app tries to log in again
        // with the dead token.
        restart();
        app.play("wait 2500"); // the first calls of the autologin are answered 401
        assertFalse(LoginManager.getInstance().isLogin());
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
    }

    @Test
    public void tokenEndingAsAScreenOpensLeavesHomeBehindItsGate() {
        login();
        app.play("click tab_personal_center").play("wait 1100");
        State.endSessions();
        // the screen's first call is answered 401: the login ends; the login screen, asked for
        // within a second of the last jump, is not opened (IntentUtil's double-tap guard)
        app.play("click layout_personal_info").play("click tab_message");
        assertFalse(LoginManager.getInstance().isLogin());
        // The login-ended dialog is shown with its 去登录 button instead of a jump to the login
        // screen.
        assertEquals("去登录", text("btn_ok"));
        // The personal center tab stays selected, showing that the tab tap was taken by the dialog
        // and not acted on.
        assertEquals(true, ((android.widget.RadioButton) app.find("tab_personal_center")).isChecked());
        // After more than a second the guard lets the jump through, so the button opens the login
        // screen.
        app.play("wait 1100").play("click btn_ok");
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
    }
}
