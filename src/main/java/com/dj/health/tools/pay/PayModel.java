package com.dj.health.tools.pay;

/**
 * Payment data of the pay answer.
 */
public class PayModel {

    /**
     * The WeChat pay order of the pay answer's callback JSON. The pay stand-in does not read it,
     * so it carries no fields.
     */
    public static class ReturnDataBean {
    }
}
