// Stand-in for the Umeng share SDK (com.umeng.socialize, not served by any registry here):
// the SDK's switches; this stand-in shows no toasts or dialogs of its own either way.
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
    public static boolean IsToastTip = true;
    public static boolean dialogSwitch = true;
}
