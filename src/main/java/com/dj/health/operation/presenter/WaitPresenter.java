/*
 * Backs a clinic waiting-queue page. It fetches the queue for a reservation, fills the adapter
 * with either the waiting list or the called list, and shows a once-per-second clock with a
 * countdown of the estimated wait. Data flows bindData -> bindIsWait/switchTab -> requestData ->
 * WaitTipsSubscriber.onNext -> initData and setTime -> timer. bindData must come first, or the
 * request fails inside requestData's catch. Each successful response restarts the countdown from
 * zero, and unsubscribe stops the timer as well as leaving EventBus.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;

import com.dj.health.R;
import com.dj.health.bean.CallInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.WaitTipsRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IWaitContract;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 类描述：等待页面
 */

public class WaitPresenter implements IWaitContract.IPresenter{
    private IWaitContract.IView mView;
    private Context mContext;
    private ReservationInfo mReservationInfo;
    /**
     * Adapter data. After each response, index 0 is the header row built by initData, followed by
     * the selected tab's rows.
     */
    private List<CallInfo> mDatas = new ArrayList<>();
    /**
     * In onNext, any value other than 1 is handled as the called tab.
     */
    private int mTabPosition;  //1待诊  2已呼叫
    private boolean openTimer = true;
    private String name;
    private WaitTipsRespInfo result;
    /**
     * Milliseconds elapsed since the last response; each timer tick adds 1000.
     */
    private int timeNumber = 0;
    /**
     * Countdown length in milliseconds, set from waitMinutes. A response with waitMinutes <= 0
     * leaves the previous value in place.
     */
    private int maxTimeNumber;

    private String currTime;
    private int waitMinutes;
    private int isWait;
    public WaitPresenter(Context context, IWaitContract.IView view) {
        mContext = context;
        mView = view;
    }


    private void initData(){
        CallInfo titleInfo = new CallInfo();
        titleInfo.sortNo = mContext.getString(R.string.txt_tag_sequence);
        titleInfo.queueNo = mContext.getString(R.string.txt_tag_number);
        titleInfo.name = mContext.getString(R.string.txt_tag_name);

        // isWait, not mTabPosition, decides the status text and whether rows show an action
        // button.
        if (isWait == Constants.WAITING){
            mView.setStatus(mContext.getString(R.string.txt_waitiing_quene));
            mView.getAdapter().setShowAction(true);
        }else {
            mView.setStatus(mContext.getString(R.string.txt_called));
            mView.getAdapter().setShowAction(false);
        }
        // The header row's callTime column holds the label for the action column.
        titleInfo.callTime = "操作";
        mDatas.add(0, titleInfo);
    }

    @Override
    public void bindData(ReservationInfo reservationInfo) {
        mReservationInfo = reservationInfo;
        refreshUI();
    }

    @Override
    public void bindIsWait(int isWait) {
        this.isWait=isWait;
        if (isWait == Constants.WAITING){
            switchTab(1);
        }else {
            switchTab(2);
        }

    }


    private void refreshUI() {
        if (mReservationInfo != null){
            mView.setDoctorInfo(mReservationInfo.doctorName, mReservationInfo.avatarUrl);
        }

    }


    @Override
    public void switchTab(int tabPosition) {
        mTabPosition = tabPosition;
        requestData();
    }



    @Override
    public void clickCall() {

    }

    @Override
    public void clickCallNext() {

    }

    @Override
    public void setOpenTimer(boolean openTimer) {
        this.openTimer = openTimer;
    }


    private void requestData(){
        try {
            // If bindData has not run, mReservationInfo.id throws; the exception is caught and
            // printed and no request is made.
            HttpUtil.waitTips(mReservationInfo.id).subscribe(new WaitTipsSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class WaitTipsSubscriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();

        }

        @Override
        public void onNext(Object o) {
            ResultInfo resultInfo= (ResultInfo) o;
            // Kept in a field because setTime reads queueNo and both list sizes from it.
            result = (WaitTipsRespInfo) resultInfo.result;
            List<CallInfo> datas = new ArrayList<>();
            if (mTabPosition == 1){ //待诊
                datas = result.waitList;
            }else {//已呼叫
                datas = result.calledList;
            }
            // Old rows, including the old header, are dropped so repeated responses don't stack
            // up.
            if (!Util.isCollectionEmpty(mDatas)){
                mDatas.clear();
            }
            initData();
            mDatas.addAll(datas);
            mView.getAdapter().setNewData(mDatas);

            name = result.name;
            currTime = result.currTime;
            waitMinutes = result.waitMinutes; //分钟
            setTime();
        }
    }

    private void timer(){

        if (openTimer){

            // Cancels any running timer so only one interval updates the clock.
            if (mTimerSub != null){
                mTimerSub.unsubscribe();
                mTimerSub = null;
            }

            // The first tick fires immediately, then one fires every second, each delivered on the
            // main thread.
            mTimerSub = Observable.interval(0L,1000L,TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Long>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onNext(Long o) {
                        timeNumber += 1000;
                        String maxTime = "0分钟";
                        // Remaining = maxTimeNumber - timeNumber. For example, waitMinutes 5 gives
                        // 300000; the first tick leaves 299000, and from the 300th tick on the
                        // text is "0分钟".
                        if ((maxTimeNumber-timeNumber) > 0){
                            maxTime = Util.secondsToTime(maxTimeNumber-timeNumber);
                        }
                        // On every tick, the device clock replaces the currTime taken from the
                        // response.
                        currTime = Util.getCurrentTime();
                        mView.setCurrentTime(mContext.getString(R.string.txt_current_time, currTime, maxTime));
                    }
                });
        }

    }

    private Subscription mTimerSub;

    private void setTime(){
        // A blank current-patient name falls back to a placeholder.
        if (StringUtil.isEmpty(name)){
            name = "暂无人看诊";
        }
        mView.setCurrentName(mContext.getString(R.string.txt_current_patient, result.queueNo + " " +name));
        mView.setWaitCount(mContext.getString(R.string.txt_wait_patient_count, result.waitList.size()+""));
        mView.setCalleCount(mContext.getString(R.string.txt_wait_patient_count, result.calledList.size()+""));
        if (waitMinutes > 0){
            maxTimeNumber = waitMinutes * 60 * 1000;
        }

        // Reset so every response restarts the countdown from the full wait.
        timeNumber = 0;
        timer();
    }

    private void finish(){
        // Only an Activity context that is not already finishing gets closed; any other context is
        // ignored.
        if (mContext != null){
            if (mContext instanceof Activity && !((Activity) mContext).isFinishing()){
                ((Activity) mContext).finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseWaitPageEvent(Event.CloseWaitPageEvent event){
        finish();
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);

    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        // Also stops the countdown so the timer no longer updates the view after unsubscribe.
        if (mTimerSub != null){
            mTimerSub.unsubscribe();
            mTimerSub = null;
        }
    }

}
