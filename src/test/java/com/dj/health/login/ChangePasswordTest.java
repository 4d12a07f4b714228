/*
 * Changes the logged-in doctor's password from Settings, then checks through direct password
 * logins that the server answers 400 for the old password and 200 for the new one.
 */
package com.dj.health.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Change the password from Settings: the old one stops working. */
public class ChangePasswordTest extends LoginBase {

    @Test
    public void changePasswordFromSettings() throws Exception {
        login();
        app.play("click tab_personal_center").play("wait 1100").play("click btn_settings").play("wait 1100")
                .play("click btn_change_password").play("type et_old_pwd abc12345").play("type et_new_pwd newpass88")
                .play("type et_new_pwd_again newpass88").play("click btn_complete");
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());
        // passwordLogin returns the status followed by the answer, so the prefix is the status
        // code.
        assertTrue(passwordLogin("abc12345").startsWith("400"));
        assertTrue(passwordLogin("newpass88").startsWith("200"));
    }
}
