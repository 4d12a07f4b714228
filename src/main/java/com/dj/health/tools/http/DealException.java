package com.dj.health.tools.http;

import com.dj.health.tools.login.LoginManager;

/**
 * 401 handling: the login is no longer valid (a request answered 401 with no refresh token held
 * or its refresh failed, the IM session was kicked out or its ticket expired), so the doctor is
 * logged out. LoginManager.clearUser drops the stored session and posts LogoutEvent, on which the
 * home screen closes the others and opens login.
 */
public class DealException {

    /**
     * Acts once per session: when the user is already cleared (401s of requests still in flight,
     * the IM logout that clearUser itself starts, the IM timer's next tick) it does nothing.
     */
    public static void deal401() {
        LoginManager loginManager = LoginManager.getInstance();
        if (loginManager.getUser() == null) {
            return;
        }
        loginManager.clearUser();
    }
}
