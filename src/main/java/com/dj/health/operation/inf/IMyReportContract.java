/*
 * Declares a paged, searchable report list bound with a PatientInfo.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.dj.health.adapter.ReportListAdapter;
import com.dj.health.adapter.SearchReportListAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.PatientInfo;

public interface IMyReportContract {
    interface IView{
        RecyclerView getRecyclerView();
        SwipeRefreshLayout getRefreshLayout();
        ReportListAdapter getAdapter();
        SearchReportListAdapter getSearchListAdapter();
        String getKeyword();
        void setPatient(String patient);
        /**
         * The view holds both a ReportListAdapter and a SearchReportListAdapter; this switch
         * chooses which UI is shown while search reads getKeyword.
         */
        void showSearchUI(boolean isShow);
    }
    interface IPresenter extends IBasePresenter{
        void bindData(PatientInfo data);
        void requestData();
        void requestMoreData();
        void search();
        void clickChoosePatient();
    }
}
