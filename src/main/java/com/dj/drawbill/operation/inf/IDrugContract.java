/*
 * Defines a two-sided contract for a drug order form. The view exposes widgets, entered text and
 * display setters. The presenter, which extends IBasePresenter, receives clicks, order data and
 * search results, and sends totals and selections back through the view. bindData takes an
 * OrderTypeInfo together with a prescNo string. calTotalPrice returns nothing and reports its
 * result as a ready-formatted string through setTotalPrice.
 */
package com.dj.drawbill.operation.inf;

import android.app.Activity;
import android.widget.ImageView;

import com.dj.drawbill.base.IBasePresenter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.PatientInfo;
import com.ha.cjy.common.ui.base.BaseView;

public interface IDrugContract {

    interface IView {

        void setPatientInfo(PatientInfo patientInfo);

        void setRoute(String title);

        void setFrequency(String title);

        ImageView getGSView();

        ImageView getMFView();

        String getRemark();

        String getNumber();

        void setTotalPrice(String totalPrice);

        Activity getActivity();

        /**
         * Receives the target ImageView as a parameter, so one method can act on either image view
         * returned by the two getters above.
         */
        void setArrow(ImageView view, boolean isOpen);

    }

    interface IPresenter extends IBasePresenter {

    void setPrescNo(String prescNo);

        void bindData(OrderTypeInfo orderTypeInfo, String prescNo);

        void bindView(BaseView view);

        void clickBack();

        void clickRemove(DrugBean drugBean);

        void clickAdd();

        void clickSearch(int type, String keyword);

        void clickSelectDrug();

        void clickRemark();

        void calTotalPrice();

        void clickDoseUnit();

        void clickNumberUnit();

        void clickGiveStyle();

        void clickGroup();

        void clickFrequency();

        void writeRemark();

        void clickSubmit();

        void setDrugData(DrugBean itemBean, boolean isSearch);

        void updateData();

        void setType(int type);

        void setIsBoilMedicine(boolean isChecked);

    }


}
