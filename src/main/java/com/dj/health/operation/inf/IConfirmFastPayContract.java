/*
 * bindData carries four values at once, a title, drug id, patient id and a flag for whether the
 * pickup way may be chosen. Address and pickup-way clicks then feed the view's address display.
 */
package com.dj.health.operation.inf;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.AddressInfo;

public interface IConfirmFastPayContract {
    interface IView{
        void showAddress(boolean isShow);
        void showAddressRootLayout(boolean isShow);
        void setAddress(AddressInfo data);
    }

    interface IPresenter extends IBasePresenter {
        void bindData(String title, String drugId, String patientId, boolean canSelectWay);
        void clickAddress();
        void clickTakeMedWay(String way);
        void clickPay();
    }
}
