/*
 * Declares a paged, searchable news list.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.NewsListAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.BaseKeyVauleInfo;

public interface INewsListContract {
    interface IView{
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getRefreshLayout();
        NewsListAdapter getAdapter();
        void showSearchUI(boolean isShow);
        String getKeyword();
    }
    interface IPresenter extends IBasePresenter{
        void requestData();
        /**
         * The category arrives as a BaseKeyVauleInfo; resetData is a separate entry point from
         * requestData and search.
         */
        void setValueInfo(BaseKeyVauleInfo info);
        void search();

        void requestMoreData();

        void resetData();
    }
}
