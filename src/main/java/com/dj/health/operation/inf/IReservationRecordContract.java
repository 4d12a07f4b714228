/*
 * Contract for a record list whose presenter is bound to a patient id and can refresh or load
 * more. The view gives it the patient and record adapters and the swipe-refresh widget, and shows
 * a count.
 */
package com.dj.health.operation.inf;

import android.support.v4.widget.SwipeRefreshLayout;

import com.dj.health.adapter.ChoosePatientAdapter;
import com.dj.health.adapter.ReservationRecordAdapter;
import com.dj.health.base.IBasePresenter;

/**
 * 问诊记录
 */
public interface IReservationRecordContract {

    interface IView {

        void setCount(int count);

        ChoosePatientAdapter getPatientAdapter();

        ReservationRecordAdapter getRecordAdapter();

        SwipeRefreshLayout getRefreshLayout();
    }

    interface IPresenter extends IBasePresenter {
        void loadMore();

        void refreshData();

        void bindData(String patientId);
    }
}
