/*
 * Drives a doctor's patient queue screen with two tabs: patients still waiting to be called and
 * patients already called or being seen. bindIsWait picks the tab and starts a fetch of the
 * patient list. Each response finds the current patient, rebuilds the waiting list used by "call
 * next", and filters the list for the active tab. It then updates the counters and replaces the
 * adapter's data. bindData supplies the room info that seeds the current patient and the doctor
 * header, and a GetRoomInfoEvent triggers a refetch between subscribe and unsubscribe.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;

import com.dj.health.R;
import com.dj.health.bean.CallInfo;
import com.dj.health.bean.DoctorPatientInfo;
import com.dj.health.bean.response.GetDoctorPatientListRespInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IWaitFgContract;
import com.dj.health.tools.DoctorPatientUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.Util;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class WaitFgPresenter implements IWaitFgContract.IPresenter {
    private Context mContext;
    private IWaitFgContract.IView mView;

    /**
     * The patient shown as "current": seeded from the room info in bindData, then replaced by the
     * matching entry whenever a fetched list contains that reservation.
     */
    private DoctorPatientInfo currentPatientInfo;
    private GetRoomInfoRespInfo mRoomInfo;
    /**
     * The same list instance is handed to the adapter on every response, after being cleared and
     * refilled.
     */
    private List<CallInfo> mDatas = new ArrayList<>();
    private List<DoctorPatientInfo> mWaits = new ArrayList<>(); //待呼叫
    private int mType;   //1-看队列   2-看呼叫
    /**
     * Compared against Constants.WAITING; it selects the tab in bindIsWait and the status text and
     * action column in initData.
     */
    private int isWait;


    public WaitFgPresenter(Context context, IWaitFgContract.IView view) {
        mContext = context;
        mView = view;

    }

    //初始化顶部头部文字
    private void initData() {
        CallInfo mData = new CallInfo();
        mData.sortNo = mContext.getString(R.string.txt_tag_sequence);
        mData.queueNo = mContext.getString(R.string.txt_tag_number);
        mData.name = mContext.getString(R.string.txt_tag_name);
        // Only the waiting view shows the per-row action, so called patients cannot be called
        // again from the list.
        if (isWait == Constants.WAITING) {
            mView.setStatus(mContext.getString(R.string.txt_waitiing_quene));
            mView.getAdapter().setShowAction(true);
        } else {
            mView.setStatus(mContext.getString(R.string.txt_called));
            mView.getAdapter().setShowAction(false);
        }
        mData.callTime = "操作";
    }

    @Override
    public void bindData(GetRoomInfoRespInfo info) {
        try {
            this.mRoomInfo = info;
            // Seeding happens only while no patient is known, so a later bindData does not
            // overwrite a patient found in a fetched list.
            if (currentPatientInfo == null) {
                DoctorPatientInfo seed = new DoctorPatientInfo();
                // A non-numeric reservationId throws here and leaves currentPatientInfo unset,
                // so a later call seeds it again.
                seed.reservationId = Integer.valueOf(this.mRoomInfo.reservationId);
                seed.name = this.mRoomInfo.patient_name;
                seed.queueNo = this.mRoomInfo.queueNo;
                currentPatientInfo = seed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs even when seeding threw, so the doctor header still updates.
        refreshUI();
    }

    @Override
    public void bindIsWait(int isWait) {
        this.isWait = isWait;
        // Any value other than WAITING, including an unset 0, selects the called tab (2).
        if (isWait == Constants.WAITING) {
            switchTab(1);
        } else {
            switchTab(2);
        }
    }


    private void refreshUI() {
        if (mRoomInfo != null) {
            mView.setDoctorInfo(mRoomInfo.doctor_name, mRoomInfo.doctor_avatar);
        }
    }

    private void switchTab(int type) {
        this.mType = type;
        requestData();
    }

    @Override
    public void clickCallNext() {
        // mWaits is rebuilt from every response whatever the tab, so this calls the first waiting
        // patient in server order; before the first response, or with nobody waiting, it does
        // nothing.
        if (!Util.isCollectionEmpty(mWaits)) clickCall(mWaits.get(0));
    }

    @Override
    public void clickCall(DoctorPatientInfo info) {
        DoctorPatientUtil.callPatient(info.reservationId, 2);
    }

    @Override
    public void requestData() {
        try {
            // Exceptions thrown while building the request are swallowed here; the response is
            // handled asynchronously by the subscriber.
            HttpUtil.getDoctorPatientList("1", "video", "")
                    .subscribe(new GetDoctorPatientListSubscriber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class GetDoctorPatientListSubscriber extends Subscriber {
        @Override
        public void onCompleted() { }

        @Override
        public void onError(Throwable e) {
            // On failure the list, counters and current patient keep their previous values.
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            // When the wrapper's result is null, nothing on screen changes.
            ResultInfo<GetDoctorPatientListRespInfo> resultInfo = (ResultInfo<GetDoctorPatientListRespInfo>) o;
            GetDoctorPatientListRespInfo info = resultInfo.result;
            if (info != null) {
                List<DoctorPatientInfo> patients = info.items;
                //在列表中查找当前病人信息
                findPatient(patients);
                mWaits = waitList(patients);

                //构建待呼叫和已呼叫队列
                List<CallInfo> list = createCallList(patients);

                if (!Util.isCollectionEmpty(mDatas)) {
                    mDatas.clear();
                }
                // Sets the status text and action visibility for the current isWait before the new
                // rows are added.
                initData();
                mDatas.addAll(list);
                mView.getAdapter().setNewData(mDatas);
            }
        }
    }

    private void setData(List<DoctorPatientInfo> patients) {
        // A null or empty list gives "0"; for example, three waiting patients on tab 1 give "3".
        int size = 0;
        if (!Util.isCollectionEmpty(patients)) {
            size = patients.size();
        }

        if (currentPatientInfo != null) {
            mView.setCurrentName(mContext.getString(R.string.txt_current_patient, currentPatientInfo.queueNo + " " + currentPatientInfo.name));
        }
        // Both counters receive the size of the list built for the active tab.
        mView.setWaitCount(String.valueOf(size));
        mView.setCalleCount(String.valueOf(size));
    }


    private void finish() {
        if (mContext != null && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Delivered on the main thread and only while registered through subscribe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomInfoEvent(Event.GetRoomInfoEvent event) {
        if (event != null) {
            requestData();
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

    private List<CallInfo> createCallList(List<DoctorPatientInfo> patients) {
        List<CallInfo> lists = new ArrayList<>();
        List<DoctorPatientInfo> list = new ArrayList<>();
        // Type 2 shows called patients; any other value, including the initial 0, shows the
        // waiting list.
        if (mType == 2) {
            list = callList(patients);
        } else {
            list = waitList(patients);
        }
        //填充列表数字统计
        setData(list);
        if (!Util.isCollectionEmpty(patients)) {
            for (int i = 0; i < list.size(); i++) {
                DoctorPatientInfo patientInfo = list.get(i);
                CallInfo info = new CallInfo();
                info.name = patientInfo.name;
                info.callTime = patientInfo.callTime;
                info.queueNo = patientInfo.queueNo;
                info.sortNo = patientInfo.sortNo;
                info.reservationId = patientInfo.reservationId;
                info.patientInfo = patientInfo;
                lists.add(info);
            }
        }
        return lists;
    }

    //已呼叫
    private List<DoctorPatientInfo> callList(List<DoctorPatientInfo> patients) {
        List<DoctorPatientInfo> list = new ArrayList<>();
        if (!Util.isCollectionEmpty(patients)) {
            int size = patients.size();
            for (int i = 0; i < size; i++) {
                DoctorPatientInfo info = patients.get(i);
                // Each status must be non-null, since equals is called on it; a null status throws
                // out of onNext.
                if (info.status.equals(Constants.ALREADY_SEE) || info.status.equals(Constants.RUNNING_SEE)) {//已就诊或者就诊中
                    list.add(info);
                }
            }
        }
        return list;
    }

    //待呼叫
    private List<DoctorPatientInfo> waitList(List<DoctorPatientInfo> patients) {
        List<DoctorPatientInfo> waitList = new ArrayList<>();
        if (!Util.isCollectionEmpty(patients)) {
            int size = patients.size();
            for (int i = 0; i < size; i++) {
                DoctorPatientInfo info = patients.get(i);
                // The exact complement of callList, keeping server order: statuses [ALREADY_SEE,
                // other, RUNNING_SEE, other] put entries 1 and 3 in callList and entries 2 and 4
                // here.
                if (info.status.equals(Constants.ALREADY_SEE) || info.status.equals(Constants.RUNNING_SEE)) {//已就诊或者就诊中

                } else {
                    waitList.add(info);
                }
            }
        }
        return waitList;
    }

    private void findPatient(List<DoctorPatientInfo> patients) {
        try {
            if (mRoomInfo == null || Util.isCollectionEmpty(patients)) {
                return;
            }
            // A probe carrying only the reservation id; the match depends on
            // DoctorPatientInfo.equals. A non-numeric id throws and is caught, leaving the current
            // patient unchanged.
            DoctorPatientInfo currentInfo = new DoctorPatientInfo();
            currentInfo.reservationId = Integer.valueOf(mRoomInfo.reservationId);
            int index = patients.indexOf(currentInfo);
            if (index >= 0) {
                this.currentPatientInfo = patients.get(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
