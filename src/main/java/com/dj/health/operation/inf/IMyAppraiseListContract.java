/*
 * Declares a paged appraisal list whose view provides the RecyclerView, refresh layout and adapter
 * for requestData and requestMoreData.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.AppraiseListAdapter;
import com.dj.health.base.IBasePresenter;

public interface IMyAppraiseListContract {

    interface IView{
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getRefreshLayout();
        AppraiseListAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter{
        void requestData();
        void requestMoreData();
    }
}
