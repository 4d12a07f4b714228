/*
 * Declares the view and presenter for a tabbed screen that keeps a list of fragments under a view
 * pager and builds its tabs from OrderTypeInfo items, with template save and select actions and a
 * submit step.
 */
package com.dj.drawbill.operation.inf;

import com.dj.drawbill.base.IBasePresenter;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.PatientInfo;
import com.ha.cjy.common.ui.base.BaseFragment;

import java.util.List;

public interface IMultiOpenBillContract {

    interface IView {

        List<BaseFragment> getFragments();

        void initViewPageAdapter();

        void setPatientInfo(PatientInfo patientInfo);

        void createOrderTypeView(List<OrderTypeInfo> orderTypeInfoList);

        /**
         * Receives the tab position, whether the change came from a click, and the OrderTypeInfo
         * for that tab.
         */
        void refreshOrderTypeUI(int position, boolean isClick, OrderTypeInfo orderTypeInfo);
    }

    interface IPresenter extends IBasePresenter {

        void bindData(String prescNo, BillBean bean , boolean isDelete);

        void clickSaveTemplate();

        void clickSelectTemplate();

        void clickOrderTypeTab(int position);

        void clickSubmit();
    }
}
