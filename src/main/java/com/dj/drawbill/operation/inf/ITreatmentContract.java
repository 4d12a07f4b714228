/*
 * Declares the view and presenter for a form whose view combines an order-type tab strip, backed
 * by fragments, with a total price shown as a string. The presenter picks projects, runs searches,
 * handles the sample, section, size and run-dept choices, and submits. bindView takes a
 * TreatmentProjectView, and setProjectData receives a DrugBean with an isSearch flag.
 */
package com.dj.drawbill.operation.inf;

import android.app.Activity;

import com.dj.drawbill.base.IBasePresenter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.views.view.TreatmentProjectView;
import com.ha.cjy.common.ui.base.BaseFragment;

import java.util.List;

public interface ITreatmentContract {

    interface IView {

        void createOrderTypeView(List<OrderTypeInfo> orderTypeInfoList);

        void refreshOrderTypeUI(int position, boolean isClick, OrderTypeInfo orderTypeInfo);

        void initViewPageAdapter();

        List<BaseFragment> getFragments();

        void setTotalPrice(String totalPrice);

        void createProject(boolean isClick);

        Activity getActivity();
    }

    interface IPresenter extends IBasePresenter {

        /**
         * setPrescNo and bindData both accept a prescNo, so the value can be set apart from
         * binding the OrderTypeInfo.
         */
        void setPrescNo(String prescNo);

        void bindData(OrderTypeInfo orderTypeInfo, String prescNo);

        void bindView(TreatmentProjectView view);

        void setType(int type);

        void calTotalPrice();

        void clickAdd();

        void clickProject();

        void clickSearch(int type, String keyword);

        void clickBack();

        void clickOrderTypeTab(int position);

        void clickSubmit();

        void clickRemove(DrugBean drugBean);

        void clickRunDept();

        void clickSection();

        void clickSample();

        void clickProjectSize();

        void setProjectData(DrugBean drugBean, boolean isSearch);
    }
}
