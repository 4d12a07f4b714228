/*
 * Pairs a view that shows a reservation, its patient, its medical record and the chosen payment
 * type with a presenter. The presenter is bound to a ReservationInfo and handles clicks for pay
 * type, appeal, cancel, pay and refuse.
 */
package com.dj.health.operation.inf;

import android.view.View;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.MedicalRecordInfo;

public interface IReservationDetailContract {
    interface IView {
        void setReservationInfo(ReservationInfo reservationInfo);

        void setPatientInfo(PatientInfo infoModel);

        void setMedicalRecord(MedicalRecordInfo model);

        void setSelectPay(String type);
    }

    interface IPresenter extends IBasePresenter {
        void clickAction(View view);

        void clickPayType(String type);

        void clickAppeal();

        void clickCancel();

        void clickPay();

        void clickRefuse();

        void bindData(ReservationInfo info);
    }
}
