package com.dj.health.utils;

/**
 * Toasts: showToast(context, msg) comes from the common library's ToastUtil.
 */
public class ToastUtil extends com.ha.cjy.common.util.ToastUtil {
}
