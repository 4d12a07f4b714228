/*
 * Process-wide mutable string settings, each empty until code assigns it.
 */
package com.dj.drawbill.constants;

public class Configs {
    public static String appId = "";
    public static String appEnvironment = "";
    public static String apiUrl = "";
    public static String accessToken = "";
}
