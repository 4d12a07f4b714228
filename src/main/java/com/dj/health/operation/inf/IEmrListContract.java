/*
 * Declares a paged, searchable report list filtered by patient and a start and end time. The view
 * exposes separate list and search adapters, a keyword getter, and switches for the time row,
 * arrows and search UI. The presenter is bound with a PatientInfo.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.ReportListAdapter;
import com.dj.health.adapter.SearchReportListAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.PatientInfo;

public interface IEmrListContract {
    interface IView{
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getRefreshLayout();
        ReportListAdapter getAdapter();
        SearchReportListAdapter getSearchListAdapter();
        String getKeyword();
        void setPatient(String patient);
        void setShowTime(boolean showTime);
        void setStartTime(String time);
        void setEndTime(String time);
        /**
         * Each arrow setter takes isDown, so the left and right arrows can point different ways
         * independently.
         */
        void setArrowLeft(boolean isDown);
        void setArrowRight(boolean isDown);
        void showSearchUI(boolean isShow);

    }
    interface IPresenter extends IBasePresenter{
        void bindData(PatientInfo data);
        void requestData();
        void requestMoreData();
        void clickChoosePatient();
        void clickStartTime();
        void clickEndTime();
        void search();
    }
}
