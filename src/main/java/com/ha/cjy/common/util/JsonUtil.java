package com.ha.cjy.common.util;

import com.google.gson.Gson;

/**
 * JSON through Gson. toJson2/fromJson2 are the same conversions under the names some callers use.
 */
public class JsonUtil {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    public static String toJson2(Object object) {
        return toJson(object);
    }

    public static <T> T fromJson2(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }
}
