/*
 * Loads the patient of a bound room and hands it to the view. bindData must run before
 * requestData, because the bound room's reservationId selects the medical record that HttpUtil
 * fetches. When the answer arrives, that record's patient is passed to IView.setPatientInfo on the
 * subscriber's callback.
 */
package com.dj.health.operation.presenter.doctor;

import android.content.Context;

import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.bean.response.ShowMedicalRecordRespInfo;
import com.dj.health.operation.inf.doctor.IPatientInfoContract;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;

import rx.Subscriber;

/**
 * Patient of the room: the visit record of the room's reservation supplies the patient shown.
 */
public class PatientInfoPresenter implements IPatientInfoContract.IPresenter {
    private Context mContext;
    private IPatientInfoContract.IView mView;
    /**
     * Set only by bindData and null until then, which turns requestData into a no-op.
     */
    private GetRoomInfoRespInfo mRoomInfo;

    public PatientInfoPresenter(Context context, IPatientInfoContract.IView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void bindData(GetRoomInfoRespInfo info) {
        this.mRoomInfo = info;
    }

    /**
     * Nothing is requested until a room is bound.
     */
    @Override
    public void requestData() {
        if (mRoomInfo == null) {
            return;
        }
        try {
            // onError only logs, so on a failed request the view keeps whatever it showed before.
            HttpUtil.findMedicalRecord(mRoomInfo.reservationId).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    // The raw Subscriber gets an Object that must be cast; a null answer or a null
                    // record leaves the view unchanged.
                    ResultInfo<ShowMedicalRecordRespInfo> resultInfo = (ResultInfo<ShowMedicalRecordRespInfo>) o;
                    if (resultInfo != null && resultInfo.result != null) {
                        mView.setPatientInfo(resultInfo.result.patient);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
