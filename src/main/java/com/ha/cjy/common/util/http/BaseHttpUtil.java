package com.ha.cjy.common.util.http;

/**
 * Base of the modules' HttpUtil classes, which hold their requests.
 */
public class BaseHttpUtil {
}
