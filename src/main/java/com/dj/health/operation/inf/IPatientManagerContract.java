/*
 * Declares a patient list whose view exposes a PatientAdapter. setFrom passes an int origin code
 * to the presenter.
 */
package com.dj.health.operation.inf;

import com.dj.health.adapter.PatientAdapter;
import com.dj.health.base.IBasePresenter;

public interface IPatientManagerContract {
    interface IView{
        PatientAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {
        void initData();
        void clickAdd();

        void setFrom(int from);
    }
}
