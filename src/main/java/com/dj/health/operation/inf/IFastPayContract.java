/*
 * Declares a settlement list with an edit mode. The view shows the selected count and price as
 * strings and toggles edit, combined-action and empty views.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dj.health.adapter.SettleAdapter;
import com.dj.health.base.IBasePresenter;

public interface IFastPayContract {

    interface IView{
        void showEditView(boolean isShow);
        void showTogetherAction(boolean isShow);
        void setEmptyView(boolean isShow);
        void setSelectedCount(String count,String price);
        SwipeRefreshLayout getRefreshLayout();
        SettleAdapter getAdapter();
        void setPatient(String patient);
        void setRightText(String text);
    }

    interface IPresenter extends IBasePresenter {
        void requestData();
        void clickChoosePatient();
        void clickEdit();
        /**
         * The only query method; it lets the view ask whether the presenter is in edit mode rather
         * than keeping that flag itself.
         */
        boolean isEdit();
        void clickPay();
        void complete();
    }
}
