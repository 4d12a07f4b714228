/*
 * Declares the contract for a reservation confirmation form. The view exposes several history
 * section views, a description, an upload image adapter and a time layout. The presenter is bound
 * with a DoctorInfo and handles patient, disease, history, date, agreement and submit actions.
 */
package com.dj.health.operation.inf;

import android.view.View;

import com.dj.health.adapter.UploadImageViewAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.DoctorInfo;

import java.util.List;

public interface IConfirmReservationContract {

    interface IView{
        UploadImageViewAdapter getAdapter();
        View getFamilyHistory();
        View getMarriesHistory();
        View getAllneryHistory();
        View getPastHistory();
        View getPersonalHabitHistory();
        String getDesc();
        View getLayoutTime();
        /**
         * Takes a vertical pixel offset, so the presenter can scroll the form to a section found
         * through the View getters above.
         */
        void scrollTo(int y);
        View getExampleView();
        void setDateTime(String date);
        void setPatient(String patient);
        void setDoctorText(DoctorInfo data);
        /**
         * Returns a layout id as an int rather than a View.
         */
        int getRootViewId();
        /**
         * Receives a history type key together with its display text; clickPersonalHistory takes a
         * type as a String as well.
         */
        void setSelectHistory(String type,String desc);
    }

    interface IPresenter extends IBasePresenter {
        void bindData(DoctorInfo data);
        void clickChoosePatient();
        void clickDiseases(List<BaseKeyVauleInfo> list);
        void clickAgreeView();
        void clickExample(View view);
        void clickCheckBox(boolean isCheck);
        void clickPersonalHistory(String type);
        void clickChooseDate();
        void clickSubmit();
    }
}
