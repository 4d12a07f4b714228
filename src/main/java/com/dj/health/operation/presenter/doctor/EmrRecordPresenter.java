/*
 * Fetches the record named by recordNo and hands its parts to the view. bindData stores the number
 * and requests at once. A response is split into patient, a record that EmrUtil builds from record
 * and diagnosis, orders, and remark. The ReservationInfo binding, prescription request and
 * subscription methods do nothing here.
 */
package com.dj.health.operation.presenter.doctor;

import android.content.Context;

import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.operation.inf.IEmrContract;
import com.dj.health.tools.EmrUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import rx.Subscriber;

public class EmrRecordPresenter implements IEmrContract.IPresenter {
    private Context context;
    private IEmrContract.IView mView;
    private String recordNo;

    public EmrRecordPresenter(Context context, IEmrContract.IView view) {
        this.context = context;
        this.mView = view;
    }

    @Override
    public void bindData(String recordNo) {
        this.recordNo = recordNo;
        requestEmr();
    }

    @Override
    public void requestEmr() {
        // Uses the recordNo from the last bindData call; the loading dialog is dismissed in onNext
        // or when building the request throws.
        try {
            LoadingDialog.show(context);
            HttpUtil.getEmrRecord(recordNo).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    ResultInfo<GetEmrDetailRespInfo> resultInfo = (ResultInfo<GetEmrDetailRespInfo>) o;
                    // When the response or its result is null, nothing reaches the view and it
                    // keeps what it showed before.
                    if (resultInfo != null && resultInfo.result != null) {
                        GetEmrDetailRespInfo result = resultInfo.result;

                        mView.setPatient(result.patient);
                        mView.setRecord(EmrUtil.creteaRecord(result.record, result.diagnosis));
                        // EmrUtil receives the view itself and writes the orders into it.
                        EmrUtil.setOrders(mView, result.orders);
                        mView.setRemark(result.remark);
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Override
    public void bindData(ReservationInfo item) {

    }

    @Override
    public void requestPrescription() {

    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {

    }



}
