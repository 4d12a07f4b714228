package com.dj.health.utils;

/**
 * String helpers: isEmpty comes from the common library's StringUtil.
 */
public class StringUtil extends com.ha.cjy.common.util.StringUtil {
}
