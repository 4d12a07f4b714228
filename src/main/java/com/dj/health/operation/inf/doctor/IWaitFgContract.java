/*
 * The doctor-side wait view shows hospital and department, the current name, waiting and called
 * counts, and a status, and exposes a WaitAdapter. Its presenter is bound to room info and a wait
 * flag, requests data, and calls a given patient or the next one.
 */
package com.dj.health.operation.inf.doctor;

import com.dj.health.adapter.WaitAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;

/**
 * 医生诊间的待诊Fragment
 *
 */
public interface IWaitFgContract {

    interface IView {
        void setDoctorInfo(String hosptial, String department);

        void setCurrentName(String name);

        void setWaitCount(String name);

        void setCalleCount(String name);

        void setStatus(String status);

        WaitAdapter getAdapter();
    }

    interface IPresenter extends IBasePresenter {
        /**
         * Unlike IWaitContract's no-argument clickCall, this one names the patient to call.
         */
        void clickCall(DoctorPatientInfo patientInfo);

        void clickCallNext();

        void bindData(GetRoomInfoRespInfo info);

        void bindIsWait(int isWait);

        void requestData();
    }
}
