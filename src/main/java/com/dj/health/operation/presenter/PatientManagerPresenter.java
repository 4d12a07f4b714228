/*
 * Shows the signed-in user's patient list in the view's adapter and handles taps on its rows.
 * initData wires the row listeners and fires the first fetch. GetMyPatientListSubscriber replaces
 * the adapter data with each response, and delete, set-default and two EventBus events all trigger
 * that same fetch again. mFrom is read by both the fetch and the row-click listener, so setFrom
 * must run before initData for the first fetch to use it. subscribe and unsubscribe bracket the
 * EventBus callbacks.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.bean.PatientInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IPatientManagerContract;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.ToastUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class PatientManagerPresenter implements IPatientManagerContract.IPresenter {

    private Context mContext;
    private IPatientManagerContract.IView mView;
    /**
     * Where the screen was opened from; it is read when fetching, where 0 adds needCheck "1", and
     * again on each row tap.
     */
    private int mFrom;

    public PatientManagerPresenter(Context cxt, IPatientManagerContract.IView view) {
        this.mContext = cxt;
        this.mView = view;
    }

    @Override
    public void setFrom(int from) {
        this.mFrom = from;
    }

    @Override
    public void initData() {
        // A tap on a whole row posts the patient as SelectedPatientEvent and closes the host
        // activity when mFrom is not 0. When mFrom is 0 the tap does nothing.
        mView.getAdapter().setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 0 means opened from the personal center, where items are not selectable
                if (mFrom != 0) {
                    PatientInfo patientInfo = (PatientInfo) adapter.getData().get(position);
                    EventBus.getDefault().post(new Event.SelectedPatientEvent(patientInfo));
                    finish();
                }
            }
        });
        // Handles the child buttons of a row: the delete button removes the patient, and the
        // set-default button acts on its current label.
        mView.getAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                PatientInfo patientInfo = (PatientInfo) adapter.getData().get(position);
                if(id == R.id.btn_delete) {
                    delete(patientInfo);
                }else if(id == R.id.btn_set_default) {
                    // The button's label decides the action. If it reads txt_set_default, the
                    // patient becomes the default. If it reads txt_goto_face_certity, or anything
                    // else, nothing happens here.
                    String text = ((TextView)view).getText().toString();
                    if(!mContext.getString(R.string.txt_goto_face_certity).equals(text)) {
                        if(mContext.getString(R.string.txt_set_default).equals(text)) {
                            setDefault(patientInfo);
                        }
                    }
                }
            }
        });
        requestData();
    }

    /**
     * Closes the screen only when the context is an Activity; any other context is left alone.
     */
    private void finish(){
        if(mContext != null && mContext instanceof Activity) {
            ((Activity)mContext).finish();
        }
    }

    /**
     * needCheck is "1" only when mFrom is 0 and is the empty string otherwise, so setFrom(2) sends
     * "". An exception thrown while building the request is printed, and the list stays as it was.
     */
    private void requestData() {
        try {
            String needCheck = "";
            if(mFrom == 0) {
                needCheck = "1";
            }
            HttpUtil.getMyPaitientList(LoginManager.getInstance().getAccessToken(), "1", needCheck).subscribe(new GetMyPatientListSubscriber());
        }catch (Exception e) {e.printStackTrace();}
    }

    private void setDefault(PatientInfo patientInfo) {
        try {
            // On success it shows a toast and refetches so the list reflects the new default.
            // Errors are only printed, and the list is unchanged.
            HttpUtil.setDefaultPatient(patientInfo.id).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ToastUtil.showToast(mContext,"设置默认就诊人成功");
                    requestData();
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }

    private void delete(PatientInfo patientInfo) {
        try {
            // Same flow as setDefault: on success a toast and a refetch; on error the list stays
            // as it was.
            HttpUtil.deletePatient(patientInfo.id).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    ToastUtil.showToast(mContext,"删除成功");
                    requestData();
                }
            });
        }catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Receives list responses. A null ResultInfo leaves the adapter untouched; otherwise the
     * result is cast to a patient list and replaces the adapter's data entirely.
     */
    class GetMyPatientListSubscriber extends Subscriber{

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();

        }

        @Override
        public void onNext(Object o) {
            ResultInfo resultInfo = (ResultInfo) o;
            if(resultInfo != null) {
                List<PatientInfo> dataList = (List<PatientInfo>) resultInfo.result;
                mView.getAdapter().setNewData(dataList);
            }
        }
    };

    /**
     * Refetches on the main thread whenever any sender posts RefreshPatientListEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPatientListEvent(Event.RefreshPatientListEvent event) {
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFaceCertifyResultEvent(Event.FaceCertifyResultEvent event) {
        // A failed or null certification result leaves the list alone; only a success refetches.
        if(event != null && event.isSuccess) {
            requestData();
        }
    }

    @Override
    public void subscribe() {
        // Must be paired with unsubscribe; EventBus throws if the same instance registers twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void clickAdd() {

    }
}
