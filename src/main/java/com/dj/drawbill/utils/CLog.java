/*
 * Thin wrapper over android.util.Log's five levels. Each call writes only when isLogDebug is true
 * and the message is non-null; otherwise it does nothing.
 */
package com.dj.drawbill.utils;

import android.util.Log;

public class CLog {
    /**
     * 初始化的日志  调试模式为true，可以打印，否则不打印
     */
    public static final boolean isLogDebug = true;

    public static void v(String tag, String msg) {

        // A null message is skipped here rather than passed to Log, and the same check repeats in
        // every level.
        if (isLogDebug && msg != null) {
            Log.v(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (isLogDebug && msg != null) {
            Log.e(tag, msg);
        }
    }


    public static void w(String tag, String msg) {
        if (isLogDebug && msg != null) {
            Log.w(tag, msg);
        }
    }


    public static void d(String tag, String msg) {
        if (isLogDebug && msg != null) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (isLogDebug && msg != null) {
            Log.i(tag, msg);
        }
    }

}
