package com.ha.cjy.common.ui.constants;

/**
 * The sign-in type a LoginResultEvent reports.
 */
public enum ELoginType {
    E_NONE, E_QQ, E_WEIXIN, E_SINA
}
