package com.dj.health.bean.request;

/**
 * 人脸认证: the body that starts a certification and, with certifyId, the query for its result.
 */
public class FaceCertifyRequestInfo {
    public String certName;//姓名
    public String certNo;//身份证号
    public String useTo;//用途
    public String returnUrl;//认证后回到app的地址
    public String certifyId;//认证id
}
