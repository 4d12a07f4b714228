// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here):
// keeps the WeChat app key and secret that were set.
package com.umeng.socialize;

public class PlatformConfig {
    static String weixinId, weixinSecret;

    public static void setWeixin(String id, String secret) {
        weixinId = id;
        weixinSecret = secret;
    }
}
