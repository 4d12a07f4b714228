/*
 * Drives the app through its login and account screens with scripted play commands, then checks
 * both the UI and the server's recorded account state. Each test starts from login() or the
 * launcher and acts through taps, typed text and waits. It then compares the top activity, view
 * texts and toasts with what State reports for the account. restart() checks what survives a new
 * start. State.endSessions and State.expireTokens change the server's sessions between steps so
 * that both 401 paths are exercised.
 */
package com.dj.health.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.dj.health.tools.im.IMManager;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.push.JPushManager;
import com.dj.health.ui.activity.HomeActivity;
import com.dj.health.ui.activity.NewLoginActivity;
import com.dj.health.ui.web.WebviewActivity;
import com.dj.health.utils.SharedPreUtil;
import com.ha.cjy.common.util.MD5Util;
import com.dj.health.views.dialog.HaveRoomRunningDialog;
import com.dj.standin.Codes;
import com.dj.standin.State;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The login and account jobs, each from the launcher through the stand-in server. */
public class LoginTest extends LoginBase {

    @Test
    public void loginLoadsProfileImAndPushThenHome() {
        login();
        assertEquals("张明", LoginManager.getInstance().getUser().userName);
        assertTrue(IMManager.getInstance().isLogin());
        // State.account returns the stored value as JSON text, so the registration id saved as a
        // string comes back in double quotes.
        assertEquals("\"" + JPushManager.getInstance().getRegisterId() + "\"", State.account("13800000001", "jpushId"));
        // The name and certification label are read again from the personal tab, so the profile
        // reached both the LoginManager user and the screen.
        app.play("click tab_personal_center");
        assertEquals("张明", text("tv_user_name"));
        assertEquals("已认证", text("tv_certify"));
    }

    @Test
    public void consentTextsComeFromTheServer() {
        // The wait lets the start-up screens pass before the consent controls are looked up.
        app.play("wait 3500");
        assertTrue(((android.widget.CheckBox) app.find("btn_check")).isChecked()); // as the login takes it
        app.play("click btn_private");
        // The privacy button opens the in-app web page, whose title text is checked against the
        // server's page.
        assertEquals(WebviewActivity.class, app.topActivity().getClass());
        assertEquals("隐私政策", text("tv_title"));
        app.play("back").play("wait 1100").play("click btn_login").play("click \"《用户服务协议》\""); // the dialog's link
        assertEquals("用户服务协议", text("tv_title"));
        // Cancelling the consent dialog must leave the login screen on top without recording
        // agreement.
        app.play("back").play("wait 1100").play("click btn_cancel").play("show");
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
        // getBoolean defaults to false, so this passes whether the flag was never written or was
        // written false.
        assertFalse(SharedPreUtil.getBoolean(app.topActivity(), "isAgreePrivate", false));
    }

    @Test
    public void storedTokenOpensHomeOnNextStart() throws Exception {
        login();
        String token = LoginManager.getInstance().getAccessToken();
        // restart() begins a new app start; the 2500 ms wait gives the start-up path time to route
        // by the stored session.
        restart();
        app.play("wait 2500");
        assertEquals(HomeActivity.class, app.topActivity().getClass());
        // The token is unchanged after the restart, so the stored session was reused rather than a
        // new login made.
        assertEquals(token, LoginManager.getInstance().getAccessToken());
    }

    @Test
    public void logoutForgetsTheToken() throws Exception {
        login();
        // Logout is reached through Settings under the personal tab and is confirmed with btn_ok
        // in a dialog.
        app.play("click tab_personal_center").play("wait 1100").play("click btn_settings").play("wait 1100")
                .play("click btn_logout").play("click btn_ok");
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
        assertFalse(LoginManager.getInstance().isLogin());
        // Landing on the login screen again after a restart shows the token was removed from
        // storage, not only from memory.
        restart();
        app.play("wait 2500");
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
    }

    @Test
    public void anotherDoctorsLoginShowsHisHome() {
        login();
        app.play("click tab_personal_center").play("wait 1100").play("click btn_settings").play("wait 1100")
                .play("click btn_logout").play("click btn_ok");
        // The second doctor logs in within the same process after the first logged out, so the
        // checks below catch anything left over from the first account.
        login("D1002", "13800000002");
        app.play("click tab_home");
        assertEquals("李华", text("tv_name"));
        assertEquals("工号：D1002", text("tv_account"));
        // tv_name#2 is the second view with that id on the Home tab.
        assertTrue(text("tv_name#2").startsWith("赵磊")); // his own queue
        // Two dialogs are counted because ShadowDialog.getShownDialogs keeps every dialog shown
        // during the test, one from each login.
        assertEquals(2, ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof HaveRoomRunningDialog).count()); // each is offered his running room
    }

    @Test
    public void unknownTokenGoesBackToLogin() {
        login();
        // With the sessions gone, the old token is unknown to the server and the next request must
        // send the doctor back to login, unlike the expired case below.
        State.endSessions();
        app.play("wait 1100").play("click tab_message");
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void expiredTokenIsRenewedByTheRefreshToken() throws Exception {
        login();
        String token = LoginManager.getInstance().getAccessToken(), refresh = LoginManager.getInstance().getRefreshToken();
        // The access token now answers 401, so the client has to fall back on its refresh token.
        State.expireTokens();
        app.play("wait 1100").play("click tab_message").play("wait 500"); // answered 401: the session is renewed
        assertEquals(HomeActivity.class, app.topActivity().getClass());
        assertFalse(ShadowToast.showedToast("登录已失效，请重新登录"));
        // Both tokens differ afterwards: the refresh handed out a new pair.
        assertNotEquals(token, LoginManager.getInstance().getAccessToken());
        assertNotEquals(refresh, LoginManager.getInstance().getRefreshToken());
        // State.call returns the status first; replaying the used refresh token must get 400, so
        // each refresh token works only once.
        assertTrue(State.call("GET", "/api/doctor/account/refresh/" + refresh, null).startsWith("400")); // spent
    }

    @Test
    public void homeTabsNeedLogin() {
        // Home is started directly with no session, so the personal tab offers a login button
        // instead of the profile.
        app.play("start com.dj.health.ui.activity.HomeActivity").play("click tab_personal_center");
        assertEquals("去登录", text("btn_ok"));
        app.play("click btn_ok");
        assertEquals(NewLoginActivity.class, app.topActivity().getClass());
    }

    @Test
    public void passwordLoginOnTheOtherFlavorsScreen() {
        // This screen needs a picture code: iv_refresh loads one and Codes.pic() supplies its
        // current value; btn_ok closes the dialog that follows the login.
        app.play("start com.dj.health.ui.activity.XKNewLoginActivity").play("click iv_refresh")
                .play("type et_phone 13800000001").play("type et_pwd abc12345").play("type et_pic_code " + Codes.pic())
                .play("click btn_login").play("click btn_ok");
        assertEquals(HomeActivity.class, app.topActivity().getClass());
        // the password is kept only as its digest
        assertEquals(MD5Util.toMd5Hex("abc12345"), SharedPreUtil.getString(app.topActivity(), "password"));
    }

    @Test
    public void idCardLoginOnTheOtherFlavorsScreen() {
        // The same flow with the ID-card radio button selected, so the account is found by its ID
        // number instead of the phone.
        app.play("start com.dj.health.ui.activity.XKNewLoginActivity").play("click rb_idcard")
                .play("type et_idcard_number 110101198001010011").play("type et_pwd abc12345")
                .play("type et_pic_code " + Codes.pic()).play("click btn_login").play("click btn_ok");
        assertEquals(HomeActivity.class, app.topActivity().getClass());
    }
}
