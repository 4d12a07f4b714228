/*
 * Despite its name, it holds both a view that exposes a RecyclerView and refresh view, and a
 * presenter with a data request and a search click.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.base.IBasePresenter;

public interface IIndexFgPresenter {
    interface IView {
        RecyclerView getRecyclerView();

        SwipeRefreshLayout getRefreshView();
    }

    interface IPresenter extends IBasePresenter {
        void requestData();

        void clickSearch();
    }

}
