package com.dj.health.utils;

/**
 * Request beans as query maps: objectToMap comes from the common library's MapUtil.
 */
public class MapUtil extends com.ha.cjy.common.util.MapUtil {
}
