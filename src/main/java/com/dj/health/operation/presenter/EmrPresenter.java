/*
 * Fetches the medical record and the prescription for one reservation and passes each to the view.
 * bindData(ReservationInfo) must run before either request, because both send reservationInfo.id.
 * The String overload, subscribe and unsubscribe do nothing. The record response is split across
 * several view setters, while the prescription response goes to the view whole.
 */
package com.dj.health.operation.presenter;

import android.content.Context;

import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.bean.response.GetPrescriptionDetailRespInfo;
import com.dj.health.operation.inf.IEmrContract;
import com.dj.health.tools.EmrUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import rx.Subscriber;

public class EmrPresenter implements IEmrContract.IPresenter {

    private Context context;
    private IEmrContract.IView mView;
    private ReservationInfo reservationInfo;

    public EmrPresenter(Context context, IEmrContract.IView view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void bindData(ReservationInfo info) {
        // Stored even when null. A later request then throws on the id, and its catch closes the
        // dialog.
        this.reservationInfo = info;

        if (reservationInfo == null) return;
    }

    @Override
    public void bindData(String id) {

    }

    @Override
    public void requestEmr() {
        try {
            // The dialog is dismissed in onNext, or in the catch when building the request throws.
            LoadingDialog.show(context);
            HttpUtil.getEmrDetail(String.valueOf(reservationInfo.id))
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object object) {
                            LoadingDialog.dismiss();
                            ResultInfo resultInfo = (ResultInfo) object;
                            if (resultInfo != null) {
                                GetEmrDetailRespInfo info = (GetEmrDetailRespInfo) resultInfo.result;
                                // Each part of the response goes to its own setter. EmrUtil builds
                                // the record text from record and diagnosis, and it is handed the
                                // view itself to apply the orders.
                                mView.setPatient(info.patient);
                                mView.setRecord(EmrUtil.creteaRecord(info.record, info.diagnosis));
                                EmrUtil.setOrders(mView, info.orders);
                                mView.setRemark(info.remark);
                            }
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void requestPrescription() {
        try {
            LoadingDialog.show(context);
            // Same reservation id as requestEmr, sent to the prescription endpoint.
            HttpUtil.getPrescriptionDetail(String.valueOf(reservationInfo.id))
                    .subscribe(new Subscriber() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Object object) {
                            LoadingDialog.dismiss();
                            ResultInfo resultInfo = (ResultInfo) object;
                            if (resultInfo != null) {
                                GetPrescriptionDetailRespInfo info = (GetPrescriptionDetailRespInfo) resultInfo.result;
                                // The whole response object goes to the view without any change.
                                mView.setResultData(info);
                            }
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
    }
}
