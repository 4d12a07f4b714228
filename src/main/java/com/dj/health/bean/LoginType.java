package com.dj.health.bean;

/**
 * 登录类型
 */
public class LoginType {
    /**
     * 默认登录方式
     */
    public static final String LOGIN_DEFAULT="1";
    /**
     * 手机号+验证码，短信验证码登录
     */
    public static final String LOGIN_SMSCODE="2";
    /**
     * 身份证登录
     */
    public static final String LOGIN_IDCARD="3";
    /**
     * 验证码密码登陆
     */
    public static final String LOGIN_ACCOUNT_SMSCODE="4";
}
