/*
 * Names the string codes for bill states: check states, reservation states and charge states, plus
 * two-digit codes that pair a charge state with a reservation or check state. These are instance
 * fields, so they are reached through a BillStatus object rather than the class name.
 */
package com.dj.drawbill.constants;

public class BillStatus {

    /**
     * 检查状态,1-未检查,2-已签收,3-已检查,4-已报告
     */
    public final String CHECK_STATUS_UNDO = "1";
    public final String CHECK_STATUS_SIGNED = "2";
    public final String CHECK_STATUS_CHECKED = "3";
    public final String CHECK_STATUS_REPORTED = "4";

    /**
     * 预约状态,5-未预约,6-已预约,7-取消预约
     */
    public final String RESERVATION_STATUS_UNDO = "5";
    public final String RESERVATION_STATUS_DONE = "6";
    public final String RESERVATION_STATUS_CANCEL = "7";

    /**
     * 缴费状态,8-未缴费,9-已缴费(含部分缴费),10-已退费,11-已删除,85:开单未收费,96:已收费已预约,97:已预约已退费
     */
    public final String CHARGE_STATUS_UNPAY = "8";
    public final String CHARGE_STATUS_PAYED = "9";
    public final String CHARGE_STATUS_REFUND = "10";
    public final String CHARGE_STATUS_DELETE = "11";
    /**
     * Each combined code is a separate string from the single-state ones, so comparing a status
     * against CHARGE_STATUS_UNPAY alone matches none of them.
     */
    public final String CHARGE_STATUS_UNPAY_AND_CRESERVATION_STATUS_UNDO = "85";
    public final String CHARGE_STATUS_UNPAY_AND_RESERVATION_STATUS_DONE = "86";
    public final String CHARGE_STATUS_UNPAY_AND_RESERVATION_STATUS_CANCEL = "87";
    public final String CHARGE_STATUS_UNPAY_AND_CHECK_STATUS_UNDO = "95";
    public final String CHARGE_STATUS_PAYED_AND_RESERVATION_STATUS_DONE = "96";
    public final String CHARGE_STATUS_PAYED_AND_CHECK_STATUS_SIGNED = "92";
    public final String CHARGE_STATUS_PAYED_AND_CHECK_STATUS_CHECKED = "93";
    public final String CHARGE_STATUS_PAYED_AND_CHECK_STATUS_REPORTED = "94";
    public final String CHARGE_STATUS_PAYED_AND_RESERVATION_STATUS_CANCEL = "97";


}
