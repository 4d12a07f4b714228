/*
 * The view shows a count and exposes a DoctorPatientAdapter and a refresh layout. Its presenter
 * refreshes the records or loads more of them.
 */
package com.dj.health.operation.inf.doctor;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dj.health.adapter.DoctorPatientAdapter;
import com.dj.health.base.IBasePresenter;

/**
 * 医生诊间的查询病历记录
 */
public interface IMedicalRecordContract {

    interface IView {

        void setCount(int count);

        DoctorPatientAdapter getRecordAdapter();

        SwipeRefreshLayout getRefreshLayout();
    }

    interface IPresenter extends IBasePresenter {
        void loadMore();

        void refreshData();
    }
}
