/*
 * Contract for a settled list that shows a date and a patient name and exposes two adapters, one
 * for entries and one for projects. Its presenter binds data, handles date and patient selection,
 * and receives a patient and settlement pair.
 */
package com.dj.health.operation.inf;

import com.dj.health.adapter.SettledListAdapter;
import com.dj.health.adapter.SettledProjectListAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.SettleInfo;

public interface ISettledContract {

    interface IView {
        void setDate(String data);

        void setPatient(String name);

        SettledListAdapter getAdapter();

        SettledProjectListAdapter getProjectAdapter();

    }

    interface IPresenter extends IBasePresenter {
        void bindData();

        void clickSelectDate();

        void clickSelectPatient();

        /**
         * Receives the patient and settlement pair that the presenter works with.
         */
        void setSettleInfo(PatientInfo patientInfo, SettleInfo settleInfo);
    }
}
