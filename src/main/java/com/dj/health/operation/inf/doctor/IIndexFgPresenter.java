/*
 * Despite its name, this holds both a view and a presenter contract for a list screen. The view
 * exposes its refresh layout and RecyclerView, a keyword field, start and end time labels, left
 * and right arrows, and time visibility. The presenter requests data or more data, filters by
 * type, and handles clear and the start and end time clicks.
 */
package com.dj.health.operation.inf.doctor;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.base.IBasePresenter;

public interface IIndexFgPresenter {

    interface IView {
        SwipeRefreshLayout getRefreshView();

        RecyclerView getRecyclerView();

        void setStartTime(String startTime);

        void setEndTime(String endTime);

        void setArrowRight(boolean isShow);

        void setArrowLeft(boolean isShow);

        String getKeyword();

        void setKeyword(String key);

        void setShowTime(boolean isShow);
    }

    interface IPresenter extends IBasePresenter {

        void requestData();

        void requestMoreData();

        void clickType(String type);

        void clickClear();

        void clickStartTime();

        void clickEndTime();
    }
}
