package com.ha.cjy.common.ui.constants;

/**
 * How a third-party sign-in ended.
 */
public enum ELoginStaute {
    E_FAILD, E_CANCEL, E_SUCCESS
}
