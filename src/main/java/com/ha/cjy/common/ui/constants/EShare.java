package com.ha.cjy.common.ui.constants;

/**
 * Share targets: WeChat friend, WeChat moments, QQ and Sina.
 */
public enum EShare {
    E_WEIXIN, E_PYQ, E_QQ, E_SINA
}
