/*
 * Declares a paged message list.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.MsgAdapter;
import com.dj.health.base.IBasePresenter;

public interface IMsgContract {

    interface IView{
        SwipeRefreshLayout getRefreshLayout();
        RecyclerView getRecyclerView();
        /**
         * The view supplies its own refresh listener, so the presenter can attach or trigger it
         * instead of creating one; refreshData is a separate presenter entry point.
         */
        SwipeRefreshLayout.OnRefreshListener getRefreshListener();
        MsgAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {
        void bindData();
        void requestData();
        void requestMoreData();
        void refreshData();
    }
}
