/*
 * Declares a paged drug list. bindData supplies a BaseKeyVauleInfo, and the view provides the
 * adapter, RecyclerView and SwipeRefreshLayout that requestData and requestMoreData work against.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.DrugListAdapter;
import com.dj.health.bean.BaseKeyVauleInfo;

public interface IDrugListContract {

    interface IView{
        DrugListAdapter getAdapter();
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getRefreshLayout();
    }

    interface IPresenter{
        void bindData(BaseKeyVauleInfo info);
        void requestData();
        void requestMoreData();
    }
}
