/*
 * Replaces the doctor's bound phone through the info editor, using the SMS code sent to the new
 * number, then checks the number shown and the account the new number maps to.
 */
package com.dj.health.login;

import static org.junit.Assert.assertEquals;

import com.dj.standin.Codes;
import com.dj.standin.State;

import org.junit.Test;

/** Change the bound phone from the doctor's info, with an SMS code. */
public class ChangePhoneTest extends LoginBase {

    @Test
    public void changeBoundPhoneWithSmsCode() {
        login();
        app.play("click tab_personal_center").play("wait 1100").play("click layout_personal_info").play("wait 1100")
                .play("click btn_edit").play("wait 1100").play("click tv_phone").play("type et_phone 13900000009")
                .play("click btn_send_smscode").play("type et_smscode " + Codes.sms("13900000009")).play("click btn_ok");
        assertEquals("13900000009", text("tv_phone"));
        // The account stored under the new number still has the seeded doctor's id, so the phone
        // moved rather than creating a new account.
        assertEquals("1001", State.account("13900000009", "id"));
    }
}
