package com.ha.cjy.common.util.download.util;

/**
 * Debug log of the download code, written to android.util.Log.
 */
public class Log {

    public static void print(String tag, String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs long text whole: android.util.Log cuts a line after about 4000 characters, so the text
     * goes out in 4000-character pieces.
     */
    public static void d4(String tag, String msg) {
        String text = String.valueOf(msg);
        for (int i = 0; i < text.length(); i += 4000) {
            android.util.Log.d(tag, text.substring(i, Math.min(text.length(), i + 4000)));
        }
    }
}
