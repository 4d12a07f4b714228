/*
 * The view shows a PatientInfo. Its presenter, which does not extend IBasePresenter, is bound to
 * room info and requests data.
 */
package com.dj.health.operation.inf.doctor;

import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;

/**
 * 医生诊间的患者基本信息
 *
 */
public interface IPatientInfoContract {

    interface IView {
        void setPatientInfo(PatientInfo info);
    }

    interface IPresenter {
        void bindData(GetRoomInfoRespInfo info);

        void requestData();
    }
}
