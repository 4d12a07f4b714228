/*
 * Converts strings to and from Base64 of their UTF-8 bytes without line breaks, and returns the
 * input unchanged when it is empty or the charset lookup fails.
 */
package com.ha.cjy.common.util;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Util {

    /**
     * Base64加密
     */
    public static String encode(String password) {
        // Null or empty input skips encoding and is returned as given. For example, abc encodes to
        // YWJj.
        String result = password;
        try {
            if (!StringUtil.isEmpty(password)) {
                result = Base64.encodeToString(password.getBytes("utf-8"), Base64.NO_WRAP);
                CLog.error("Tag", " encode wrods = " + result);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decode(String password) {
        String result = password;
        try {
            // There is no empty check here, and invalid Base64 makes Base64.decode throw
            // IllegalArgumentException, which is not caught.
            result = new String(Base64.decode(password, Base64.NO_WRAP), "utf-8");
            // CLog.error has an empty body, so this line does nothing at run time.
            CLog.error("Tag", "decode wrods = " + result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }
}
