/*
 * Drives a reservation's medical-record detail screen: it fetches the record for the bound
 * reservation id, fills the patient, reservation and medical-record sections, and adds a
 * refusal-reason block when the response holds a reject. Clicked actions, read from view tags, go
 * to DoctorPatientUtil with the reservation id. After subscribe registers it on EventBus, update
 * and call-patient events for the same reservation id start refetches. The appeal, pay-type,
 * cancel and pay callbacks are empty.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.request.RejectSeenReqInfo;
import com.dj.health.bean.response.ShowMedicalRecordRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IReservationDetailContract;
import com.dj.health.tools.DoctorPatientUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.FindMedicalRecordDetailActivity;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class FindMedicalRecordDetailPresenter implements IReservationDetailContract.IPresenter {
    private Context mContext;
    private IReservationDetailContract.IView mView;
    /**
     * Reservation being shown; events replace it, and the call-patient handler uses a new object
     * that holds only the id.
     */
    private ReservationInfo mReservationInfo;

    /**
     * Last response body; null until a response arrives, and set back to null by a response whose
     * result is null, which turns clickAction off.
     */
    private ShowMedicalRecordRespInfo result;

    public FindMedicalRecordDetailPresenter(Context context, IReservationDetailContract.IView view) {
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void bindData(ReservationInfo info) {
        this.mReservationInfo = info;
        LoadingDialog.show(mContext);
        requestMedicalRecordDetail();
    }

    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void clickAction(View view) {
        // Actions are ignored until a detail response with a result has arrived.
        if (result == null) {
            return;
        }
        try {
            ReservationInfo info = mReservationInfo;
            // The tag must hold an Integer action code; a missing or other tag throws here and is
            // caught and printed.
            int action = (int) view.getTag();
            DoctorPatientUtil.clickAction(mContext, info.id, action);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickAppeal() {

    }

    @Override
    public void clickPayType(String id) {

    }

    @Override
    public void clickCancel() {

    }

    @Override
    public void clickPay() {
    }

    @Override
    public void clickRefuse() {
        // Opens the refuse-reason screen for the current reservation.
        IntentUtil.startRefuseReason(mContext, mReservationInfo);
    }

    private void requestMedicalRecordDetail() {
        if (mReservationInfo == null)
            return;
        try {
            LoadingDialog.show(mContext);
            // The reservation id is sent as its string form.
            HttpUtil.findMedicalRecord(String.valueOf(mReservationInfo.id)).subscribe(new FindMedicalRecordDetailSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateReservationEvent(Event.UpdateReservationEvent event) {
        // Only an event for the same reservation id replaces the stored reservation and refetches.
        if (event != null && mReservationInfo.id == event.info.id) {
            mReservationInfo = event.info;
            requestMedicalRecordDetail();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPatientEvent(Event.CallPatientEvent event) {
        // Only an event for the reservation shown here counts. Action 2 refetches and then runs
        // action 104; 3 or 5 only refetch; any other action does nothing more.
        if (event != null) {
            ReservationInfo info = new ReservationInfo();
            info.id = event.reservationId;
            int id = mReservationInfo.id;
            int action = event.action;
            if (id == info.id) {
                mReservationInfo = info;
                if (action == Constants.CALL_PATIENT) {
                    requestMedicalRecordDetail();
                    DoctorPatientUtil.clickAction(mContext, info.id, Constants.ENTER_ROOM);
                } else if (action == Constants.SUBMIT_FINISH_CLINIC || action == Constants.HANGUP_VIDEO) {
                    requestMedicalRecordDetail();
                }
            }
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dismisses the dialog on both paths. It stores the result even when null, and runs
     * showRefuseReason for any non-null ResultInfo.
     */
    class FindMedicalRecordDetailSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo<ShowMedicalRecordRespInfo> resultInfo = (ResultInfo<ShowMedicalRecordRespInfo>) o;
            if (resultInfo != null) {
                ShowMedicalRecordRespInfo result = resultInfo.result;
                FindMedicalRecordDetailPresenter.this.result = result;
                if (result != null) {
                    mView.setPatientInfo(result.patient);
                    mView.setReservationInfo(result.reservation);
                    mView.setMedicalRecord(result.medicalRecord);
                }
                showRefuseReason();
            }
        }
    }

    /**
     * 展示拒绝就诊理由
     */
    private void showRefuseReason() {
        if (result == null)
            return;

        // Only an activity view gets the block. Each reject type is put on its own line, followed
        // by the advice: types ["A", "B"] and advice "C" give "A\nB\nC".
        if (mView instanceof FindMedicalRecordDetailActivity) {
            RejectSeenReqInfo reject = result.reject;
            if (reject == null)
                return;
            List<String> rejectType = reject.rejectType;
            StringBuffer buffer = new StringBuffer();
            if (!Util.isCollectionEmpty(rejectType)) {
                int size = rejectType.size();
                for (int i = 0; i < size; i++) {
                    buffer.append(rejectType.get(i)).append("\n");
                }
            }
            buffer.append(reject.advice);
            ((FindMedicalRecordDetailActivity) mView).addRefuseReasonView(buffer.toString());
        }
    }
}
