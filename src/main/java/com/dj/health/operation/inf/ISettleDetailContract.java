/*
 * The presenter takes an order number and a second string in bindData and handles clickPay. The
 * view shows the unsettled-order detail.
 */
package com.dj.health.operation.inf;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.response.GetUnsettledOrderDetailRespInfo;

/**
 * 待结算详情
 */
public interface ISettleDetailContract {

    interface IView {
        void setOrderDetail(GetUnsettledOrderDetailRespInfo info);
    }

    interface IPresenter extends IBasePresenter {
        void bindData(String orderNo, String startHospitData);

        void clickPay();
    }
}
