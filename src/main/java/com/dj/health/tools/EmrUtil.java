/*
 * Turns an electronic medical record's diagnosis and order lists into display text. Diagnoses
 * become indented lines stored in the record's checkResult. Orders are split by orderType into
 * check, test and drug text, which setOrders pushes into an IEmrContract.IView. Each order builder
 * numbers entries from 1 and ends every line with a newline.
 */
package com.dj.health.tools;

import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.operation.inf.IEmrContract;
import com.dj.health.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class EmrUtil {

    /**
     * Mutates and returns the same record object. A null record returns null, and the diagnosis
     * list is not read.
     */
    public static GetEmrDetailRespInfo.RecordBean creteaRecord(GetEmrDetailRespInfo.RecordBean recordBean, List<GetEmrDetailRespInfo.DiagnosisBean> diagnosisResList) {
        if (recordBean != null) {
            recordBean.checkResult = createCheckResult(diagnosisResList);
        }
        return recordBean;
    }

    /**
     * Writes one line per diagnosis, each ending in "\n". supDiagFlag 1 gets no indent. Any other
     * value is indented by |flag| groups of four &nbsp;, so 0 gives none and -2 gives eight. A
     * null or empty list gives "".
     */
    public static String createCheckResult(List<GetEmrDetailRespInfo.DiagnosisBean> diagnosisResList) {
        String checkResult = "";
        StringBuffer stringBuffer = new StringBuffer();
        if (!Util.isCollectionEmpty(diagnosisResList)) {
            int size = diagnosisResList.size();
            for (int i = 0; i < size; i++) {
                GetEmrDetailRespInfo.DiagnosisBean info = diagnosisResList.get(i);
                String orderNumber = info.ordinal;
                String diagDesc = info.diagDesc;
                int flagNumber = info.supDiagFlag;

                if (flagNumber == 1) {
                    stringBuffer.append(diagDesc + "\n");
                } else {
                    // Math.abs(Integer.MIN_VALUE) stays negative, so that flag adds no indent, the
                    // same as 0.
                    int repeatNumber = Math.abs(flagNumber);
                    for (int j = 0; j < repeatNumber; j++) {
                        stringBuffer.append("&nbsp;&nbsp;&nbsp;&nbsp;");
                    }
                    stringBuffer.append(diagDesc + "\n");
                }
            }
            checkResult = stringBuffer.toString();
        }
        return checkResult;
    }

    /**
     * Nothing reaches the view for a null or empty list. setCheck and setTest are called once per
     * matching group, so two JC groups mean two calls. Drug groups are merged first, and setDrug
     * is called once, with "" if there were no drugs.
     */
    public static void setOrders(IEmrContract.IView view, List<GetEmrDetailRespInfo.OrdersBeanX> orderList) {
        if (!Util.isCollectionEmpty(orderList)) {
            int size = orderList.size();
            List<GetEmrDetailRespInfo.OrdersBeanX.OrdersBean> drugList = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                GetEmrDetailRespInfo.OrdersBeanX orderListInfo = orderList.get(i);
                // Order types other than JC, JY and XY are skipped.
                if ("JC".equals(orderListInfo.orderType)) {
                    view.setCheck(getCheck(orderListInfo.orders));
                } else if ("JY".equals(orderListInfo.orderType)) {
                    view.setTest(getTest(orderListInfo.orders));
                } else if ("XY".equals(orderListInfo.orderType) || "XY".equals(orderListInfo.orderType)) {
                    drugList.addAll(orderListInfo.orders);
                }
            }
            view.setDrug(getDrug(drugList));
        }
    }

    /**
     * For example, orderContent values A and B give 1、A and 2、B on two lines. A null orderContent
     * prints as null through string concatenation.
     */
    public static String getTest(List<GetEmrDetailRespInfo.OrdersBeanX.OrdersBean> orderList) {
        if (Util.isCollectionEmpty(orderList)) {
            return "";
        }
        int size = orderList.size();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            GetEmrDetailRespInfo.OrdersBeanX.OrdersBean orderInfo = orderList.get(i);
            stringBuffer.append((i + 1) + "、" + orderInfo.orderContent + "\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Uses the same numbering as getTest and is applied to JC groups.
     */
    public static String getCheck(List<GetEmrDetailRespInfo.OrdersBeanX.OrdersBean> orderList) {
        if (Util.isCollectionEmpty(orderList)) {
            return "";
        }
        int size = orderList.size();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            GetEmrDetailRespInfo.OrdersBeanX.OrdersBean orderInfo = orderList.get(i);
            stringBuffer.append((i + 1) + "、" + orderInfo.orderContent + "\n");
        }
        return stringBuffer.toString();
    }

    /**
     * Each drug takes two lines: the numbered content, then 用法用量： followed by route and frequency
     * joined by a space. A null field prints as null.
     */
    public static String getDrug(List<GetEmrDetailRespInfo.OrdersBeanX.OrdersBean> orderList) {
        if (Util.isCollectionEmpty(orderList)) {
            return "";
        }
        int size = orderList.size();
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < size; i++) {
            GetEmrDetailRespInfo.OrdersBeanX.OrdersBean orderInfo = orderList.get(i);
            stringBuffer.append((i + 1) + "、" + orderInfo.orderContent + "\n");
            stringBuffer.append("用法用量：" + orderInfo.route + " " + orderInfo.frequency + "\n");
        }
        return stringBuffer.toString();
    }
}
