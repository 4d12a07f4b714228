package com.ha.cjy.common.ui.constants;

/**
 * Third-party sign-in platforms.
 */
public enum ELogin {
    E_WEIXI, E_SINA, E_QQ
}
