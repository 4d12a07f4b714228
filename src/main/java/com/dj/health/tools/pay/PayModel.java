package com.dj.health.tools.pay;

import com.google.gson.annotations.SerializedName;

/**
 * Payment data of the pay answer.
 */
public class PayModel {

    /**
     * The WeChat pay order of the pay answer's callback JSON, the fields of WeChat's APP pay request.
     */
    public static class ReturnDataBean {
        public String appid;
        public String partnerid;
        public String prepayid;
        @SerializedName("package")
        public String packageValue;
        public String noncestr;
        public String timestamp;
        public String sign;
    }
}
