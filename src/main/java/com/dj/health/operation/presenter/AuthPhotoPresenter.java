/*
 * Loads the doctor's edit info over HTTP as soon as it is constructed, caches it, and pushes it to
 * a hosting AuthPhotoActivity to show each document's check status. clickGotoUpload reads the
 * cached info to decide whether to open the upload screen for a tag. The EventBus handler sets an
 * edited section's status to "0" and refreshes the activity. subscribe() and unsubscribe()
 * register and unregister this object on the default EventBus.
 */
package com.dj.health.operation.presenter;

import android.content.Context;

import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.ui.activity.AuthPhotoActivity;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class AuthPhotoPresenter implements IBasePresenter {
    private Context mContext;
    /**
     * Null until onNext stores a result. While it is null, clickGotoUpload and the event handler
     * do nothing.
     */
    private DoctorEditInfo doctorInfo;

    /**
     * The fetch starts here, before subscribe() registers for events.
     */
    public AuthPhotoPresenter(Context context) {
        this.mContext = context;
        init();
    }

    private void init() {
        getDoctorInfo();
    }

    private void getDoctorInfo() {
        // LoadingDialog.show() is paired with a LoadingDialog.dismiss() call on every path. The catch
        // covers a synchronous throw, which no subscriber callback would see.
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getDoctorInfo().subscribe(new GetDoctorInfoSubcriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Opens the upload screen only when the section for the tag exists and its checkStatus is not
     * "0". For example, "job_tag" with qualification.checkStatus "0" does nothing, and any other
     * tag, including "idcard_back_tag", is ignored.
     */
    public void clickGotoUpload(String tag) {
        if (doctorInfo != null) {
            doctorInfo.tag = tag;
            if ("idcard_front_tag".equals(tag)) {
                if (doctorInfo.idCard != null && !"0".equals(doctorInfo.idCard.checkStatus)) {
                    IntentUtil.startAuthPhotoUpload(mContext, doctorInfo);
                }
            } else if ("job_tag".equals(tag)) {
                if (doctorInfo.qualification != null && !"0".equals(doctorInfo.qualification.checkStatus)) {
                    IntentUtil.startAuthPhotoUpload(mContext, doctorInfo);
                }
            } else if ("zhiye_tag".equals(tag)) {
                if (doctorInfo.license != null && !"0".equals(doctorInfo.license.checkStatus)) {
                    IntentUtil.startAuthPhotoUpload(mContext, doctorInfo);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditDoctorInfoEvent(Event.EditDoctorInfoEvent event) {
        if (event != null) {
            String tag = event.tag;
            if (doctorInfo != null) {
                if ("idcard_front_tag".equals(tag) || "idcard_back_tag".equals(tag)) {
                    doctorInfo.idCard.checkStatus = "0";
                } else if ("job_tag".equals(tag)) {
                    doctorInfo.qualification.checkStatus = "0";
                } else if ("zhiye_tag".equals(tag)) {
                    doctorInfo.license.checkStatus = "0";
                }
                if (mContext != null && mContext instanceof AuthPhotoActivity) {
                    ((AuthPhotoActivity) mContext).setStatus(doctorInfo);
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
     * A raw Subscriber, so onNext gets Object and casts it to ResultInfo and then to
     * DoctorEditInfo.
     */
    class GetDoctorInfoSubcriber extends Subscriber {
        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            // Closes the dialog opened in getDoctorInfo when the request fails.
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object obj) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) obj;
            if (resultInfo != null) {
                DoctorEditInfo doctorInfo = (DoctorEditInfo) resultInfo.result;
                // Assigned even when null, so an empty result clears earlier info and turns
                // clickGotoUpload off.
                AuthPhotoPresenter.this.doctorInfo = doctorInfo;
                if (doctorInfo != null) {

                    if (mContext != null && mContext instanceof AuthPhotoActivity) {
                        ((AuthPhotoActivity) mContext).setStatus(doctorInfo);
                    }

                } else {
                    // Shown when the response holds no DoctorEditInfo.
                    ToastUtil.showToast(mContext, "暂无数据");
                }

            }

        }
    }
}
