package com.dj.health.utils;

/**
 * JSON through the common library's Gson wrapper, the same converter Retrofit uses for the beans.
 */
public class JsonUtil {

    public static String objectToString(Object object) {
        return com.ha.cjy.common.util.JsonUtil.toJson(object);
    }

    /**
     * Null for null or empty text.
     */
    public static <T> T parsData(String json, Class<T> cls) {
        return com.ha.cjy.common.util.JsonUtil.fromJson2(json, cls);
    }
}
