/*
 * Declares the login and logout operations that a login manager provides.
 */
package com.dj.health.tools.login;

public interface ILoginManager {
    void login();
    void logout();
}
