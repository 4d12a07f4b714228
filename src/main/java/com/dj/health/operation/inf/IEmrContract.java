/*
 * Declares a record detail screen. The view receives patient and record beans, plain text sections
 * and prescription result data.
 */
package com.dj.health.operation.inf;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.bean.response.GetPrescriptionDetailRespInfo;

public interface IEmrContract {

    interface IView{
        void setPatient(GetEmrDetailRespInfo.PatientBean patientBean);
        void setRecord(GetEmrDetailRespInfo.RecordBean recordBean);
        void setCheck(String check);
        void setDrug(String drug);
        void setTest(String test);
        void setRemark(String remark);
        void setResultData(GetPrescriptionDetailRespInfo resultData);
    }

    interface IPresenter extends IBasePresenter {
        /**
         * bindData is overloaded with a String tag or a ReservationInfo; the prescription and
         * record details are then fetched through the two request methods.
         */
        void bindData(String tag);
        void bindData(ReservationInfo info);
        void requestPrescription();
        void requestEmr();
    }
}
