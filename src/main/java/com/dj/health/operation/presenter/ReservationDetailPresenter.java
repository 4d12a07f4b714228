/*
 * Drives the reservation detail screen. bindData stores the reservation and fetches its detail.
 * The response is cached in result and pushed into the view as patient, reservation and
 * medical-record data, plus any rejection reason. Cancelling, action buttons and paying all wait
 * until that detail has loaded. Payment goes either through the balance endpoint or through an
 * order whose callback is handed to PayManager's aliPay or wxPay. The outcome returns as EventBus
 * events that report it to the server, refresh the record list and reopen the detail. Those events
 * arrive only between subscribe and unsubscribe. While the reservation is in the paying status, a
 * countdown dialog keeps re-requesting the detail.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.dj.health.R;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.request.RejectSeenReqInfo;
import com.dj.health.bean.response.GetMoneyUrlRespInfo;
import com.dj.health.bean.response.PayRespInfo;
import com.dj.health.bean.response.ShowMedicalRecordRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IReservationDetailContract;
import com.dj.health.tools.HelpMangaer;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.ReservationUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.pay.PayManager;
import com.dj.health.tools.pay.PayModel;
import com.dj.health.ui.activity.ReservationDetailActivity;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.CancelReservationDialog;
import com.dj.health.views.dialog.CountdownDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * 预约详情
 */
public class ReservationDetailPresenter implements IReservationDetailContract.IPresenter {
    /**
     * Cast to Activity for finishing, for the cancel dialog and for the aliPay call, so callers
     * are expected to pass an Activity.
     */
    private Context mContext;
    private IReservationDetailContract.IView mView;
    private ReservationInfo mReservationInfo;
    /**
     * Latest detail response. It stays null until the first detail arrives, and clickAction,
     * clickPay, cancelReservation and showRefuseReason return early while it is null.
     */
    private ShowMedicalRecordRespInfo result;
    /**
     * Pay channel set by clickPayType and compared against "BAL", "ALI_APP" and "WX_APP" to choose
     * the payment path and the SDK call.
     */
    private String mPayType;
    /**
     * Order returned by PaySubscriber. Its outTradeNo is sent with the payment result. The balance
     * path never sets it.
     */
    private PayRespInfo payRespInfo;
    /**
     * Non-null only while a countdown is showing. startCountdown uses it as the guard against a
     * second dialog, and stopCountdown clears it.
     */
    private CountdownDialog countdownDialog;
    private boolean isShowMoney = true;
    private GetMoneyUrlRespInfo moneyRespInfo;

    public ReservationDetailPresenter(Context mContext, IReservationDetailContract.IView mView) {
        this.mContext = mContext;
        this.mView = mView;
    }

    @Override
    public void bindData(ReservationInfo reservationInfo) {
        // The loading dialog shown here is dismissed by GetReservationDetailSubscriber on both
        // success and error.
        this.mReservationInfo = reservationInfo;
        LoadingDialog.show(mContext);
        requestReservationDetail();
        getBalance(0);
    }

    //余额
    private void getMoney(int type) {
        if (mReservationInfo == null) return;
        try {
            HttpUtil.getBalance(String.valueOf(type))
                    .subscribe(new Subscriber<ResultInfo>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(ResultInfo resultInfo) {
                            if (resultInfo != null) {
                                GetMoneyUrlRespInfo balance = (GetMoneyUrlRespInfo) resultInfo.result;
                                if (balance != null) {
                                    moneyRespInfo = balance;
                                    refreshMoneyUI();
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void getBalance(int type) {
    }

    private void refreshMoneyUI() {
    }

    @Override
    public void clickRefuse() {
    }

    @Override
    public void clickCancel() {
        // The dialog is shown only on a live Activity, because showing a dialog on a finishing
        // Activity fails. The cancellation itself runs in cancelReservation when a
        // CancelReservationEvent arrives.
        if (mContext != null && mContext instanceof Activity
                && !((Activity) mContext).isFinishing()) {
            CancelReservationDialog.showDialog(mContext);
        }
    }

    @Override
    public void clickAppeal() {
        try {
            String title;
            // An appealStatus of -1 selects the refund-appeal title and any other value selects
            // the appeal-details title. A null mReservationInfo throws here and is only logged by
            // the catch.
            if (mReservationInfo.appealStatus != -1) {
                title = "申诉详情";
            } else {
                title = "退费申诉";
            }
            HelpMangaer.getInstance().requestAppealUrl(mContext, String.valueOf(mReservationInfo.id), title);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消预约
     */
    private void cancelReservation() {
        // Cancelling requires the loaded detail. On success it toasts, posts
        // RefreshRecordListEvent so list screens reload, then closes this screen.
        if (result == null) return;
        try {
            HttpUtil.cancelReservation(mReservationInfo.id)
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onError(Throwable throwable) {
                            throwable.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Object objectResultInfo) {
                            ToastUtil.showToast(mContext, "取消预约成功");
                            //刷新列表
                            EventBus.getDefault().post(new Event.RefreshRecordListEvent());
                            finish();
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void clickAction(View v) {
        // Action buttons carry their status code as an Integer tag. ReservationUtil picks the
        // action from that code and the current reservation. A view without a tag does nothing.
        if (result == null) return;
        ReservationInfo info = mReservationInfo;
        if (v != null) {
            Object obj = v.getTag();
            if (obj != null) {
                int status = (Integer) obj;
                ReservationUtil.clickAction(mContext, info, status);
            }
        }
    }

    @Override
    public void clickPayType(String type) {
        this.mPayType = type;
        // Echoed back to the view so the chosen channel is shown as selected.
        mView.setSelectPay(type);
    }

    @Override
    public void clickPay() {
        if (result == null) return;
        try {
            LoadingDialog.show(mContext);
            //先判断是否余额支付
            if ("BAL".equals(mPayType)) {
                // Balance payment completes on the server, so onNext goes straight to paySuccess
                // with no SDK step.
                HttpUtil.payByBalance(mReservationInfo.id)
                        .subscribe(new Subscriber<ResultInfo>() {
                            @Override
                            public void onError(Throwable e) {
                                e.printStackTrace();
                            }

                            @Override
                            public void onCompleted() {

                            }

                            @Override
                            public void onNext(ResultInfo resultInfo) {
                                LoadingDialog.dismiss();
                                paySuccess();
                            }
                        });
            } else {
                // Other channels first place an order. PaySubscriber hands its callback to the
                // SDK, and the final result comes back later as a PayResultEvent.
                HttpUtil.pay(mReservationInfo.id, mPayType)
                        .subscribe(new PaySubscriber());
            }
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void requestReservationDetail() {
        if (mReservationInfo == null) return;
        try {
            HttpUtil.findReservationDetail(mReservationInfo.id)
                    .subscribe(new GetReservationDetailSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 得到预约详情subscriber
     */
    class GetReservationDetailSubscriber extends Subscriber<ResultInfo> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }

        @Override
        public void onNext(ResultInfo resultInfo) {
            LoadingDialog.dismiss();
            if (resultInfo != null) {
                // The server's reservation replaces mReservationInfo, so later calls such as
                // paying, cancelling and event refreshes use the fresh id and status.
                result = (ShowMedicalRecordRespInfo) resultInfo.result;
                mReservationInfo = result.reservation;
                mView.setPatientInfo(result.patient);
                mView.setReservationInfo(result.reservation);
                mView.setMedicalRecord(result.medicalRecord);
                showRefuseReason();
                // The countdown starts only for the PAYING status. startCountdown ignores calls
                // while a dialog exists, so the refreshes the countdown itself triggers do not
                // stack dialogs.
                if (Constants.PAYING.equals(result.reservation.status)) {
                    startCountdown();
                }
            }
        }
    }

    /**
     * 统一下单subscriber
     */
    class PaySubscriber extends Subscriber<ResultInfo> {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onNext(ResultInfo s) {
            LoadingDialog.dismiss();
            if (s != null) {
                payRespInfo = (PayRespInfo) s.result;
                // The callback is channel-specific. For "ALI_APP" it is passed as-is to aliPay.
                // For "WX_APP" it is parsed from JSON into ReturnDataBean for wxPay.
                String callback = payRespInfo.callback;
                if ("ALI_APP".equals(mPayType)) {
                    PayManager.getInstance().aliPay((Activity) mContext, callback);
                } else if ("WX_APP".equals(mPayType)) {
                    PayModel.ReturnDataBean wxPayModel = JsonUtil.parsData(callback,
                            PayModel.ReturnDataBean.class);
                    PayManager.getInstance().wxPay(wxPayModel);
                } else if ("BAL".equals(mPayType)) {
                    IntentUtil.startReservationDetail(mContext, mReservationInfo);
                }
            }
        }
    }

    /**
     * 支付结果上送
     */
    private void payResult(String result) {
        try {
            // On the balance path no order was placed, so an empty trade number is sent.
            String outTradeNo = payRespInfo == null ? "" : payRespInfo.outTradeNo;
            // Fire-and-forget report: the outcome does not change the screen, and errors are only
            // logged.
            HttpUtil.payResult(String.valueOf(mReservationInfo.id), outTradeNo, result)
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onNext(Object o) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 支付成功
     */
    private void paySuccess() {
        // Steps run in this order: report SUCCESS, refresh the record list, open a fresh detail
        // screen, then finish this one so the new screen replaces it.
        ToastUtil.showToast(mContext, "支付成功");
        payResult("SUCCESS");
        //刷新记录列表
        EventBus.getDefault().post(new Event.RefreshRecordListEvent());
        //打开预约详情
        IntentUtil.startReservationDetail(mContext, mReservationInfo, true);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onErrorEvent(Event.ErrorEvent event) {
        if (event != null && mContext != null) {
            int code = event.code;
            GetMoneyUrlRespInfo urlInfo = event.balance;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResultEvent(Event.PayResultEvent event) {
        if (event != null) {
            // Result 1 is success, 2 is failure and 3 is user cancel. Both 2 and 3 are reported as
            // "FAIL". Any other code is ignored.
            switch (event.result) {
                case 1:
                    paySuccess();
                    break;
                case 2:
                    ToastUtil.showToast(mContext, "支付失败");
                    payResult("FAIL");
                    break;
                case 3:
                    ToastUtil.showToast(mContext, "取消支付");
                    payResult("FAIL");
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSigninEvent(Event.SigninEvent event) {
        // After sign-in the detail is re-fetched.
        requestReservationDetail();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateReservationEvent(Event.UpdateReservationEvent event) {
        if (event != null) {
            // The old countdown is stopped before switching reservation so it stops polling. The
            // new detail restarts it if the new reservation is still paying.
            stopCountdown();
            mReservationInfo = event.info;
            requestReservationDetail();
        }
    }

    /**
     * 取消预约事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelReservationEvent(Event.CancelReservationEvent event) {
        cancelReservation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubmitAppealEvent(Event.SubmitAppealEvent event) {
        if (event != null) {
            //提交成功，刷新详情列表
            requestReservationDetail();
        }
    }

    @Override
    public void subscribe() {
        // Registration delivers payment results, cancel confirmations and refresh triggers. It
        // must be paired with unsubscribe.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        // The dialog is dismissed before unregistering so its callbacks stop issuing detail
        // requests once the screen is gone.
        stopCountdown();
        EventBus.getDefault().unregister(this);
    }


    /**
     * 开启倒计时
     */
    private void startCountdown() {
        if (countdownDialog == null) {
            countdownDialog = CountdownDialog.showDialog(mContext, true);
            // Counts down from 30. onCallback refreshes whenever the value is a multiple of 5: for
            // example 25 and 20 trigger a request, while 24 does not.
            countdownDialog.bindData(30);
            countdownDialog.setContent(R.string.txt_wait_pay_countdown);
            countdownDialog.setCallback(new CountdownDialog.CompleteCallback() {
                @Override
                public void onComplete() {
                    // Clearing the dialog first lets the refreshed detail start a new countdown if
                    // the status is still paying.
                    stopCountdown();
                    //倒计时结束，需要刷新状态
                    requestReservationDetail();
                }

                @Override
                public void onCallback(long value) {
                    if (value % 5 == 0) {
                        requestReservationDetail();
                    }
                }
            });
        }
    }

    /**
     * 取消倒计时对话框
     */
    private void stopCountdown() {
        if (countdownDialog != null) {
            countdownDialog.dismiss();
            countdownDialog = null;
        }
    }

    /**
     * 预约拒绝原因
     */
    private void showRefuseReason() {
        if (result == null) return;
        // The refuse-reason view is added through the concrete Activity type. Any other view
        // implementation gets no reason text.
        if (mView instanceof ReservationDetailActivity) {
            RejectSeenReqInfo reject = result.reject;
            if (reject == null) return;
            List<String> rejectType = reject.rejectType;
            // Each reject type goes on its own line, followed by the advice. For example, types
            // ["A","B"] with advice "C" give "A\nB\nC".
            StringBuffer sb = new StringBuffer();
            if (!Util.isCollectionEmpty(rejectType)) {
                int size = rejectType.size();
                for (int i = 0; i < size; i++) {
                    sb.append(rejectType.get(i) + "\n");
                }
            }
            sb.append(reject.advice);
            ((ReservationDetailActivity) mView).addRefuseReasonView(sb.toString());
        }
    }
}
