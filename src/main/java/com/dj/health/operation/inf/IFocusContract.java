/*
 * Declares a paged focus list whose view provides the RecyclerView, refresh layout and adapter.
 * requestData, requestFocusList and requestMoreData are three separate load entry points.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.FocusListAdapter;
import com.dj.health.base.IBasePresenter;

public interface IFocusContract {

    interface IView{
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getRefreshLayout();
        FocusListAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {
        void requestData();
        void requestFocusList();
        void requestMoreData();
    }
}
