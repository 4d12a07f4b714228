/*
 * Loads one doctor's details and bookable shifts for a detail screen and draws each shift as a
 * view inside a given LinearLayout. bindData stores the doctor and consultation type, shows the
 * doctor's text on a hosting DoctorDetailActivity, and then requests data. showShift decides
 * whether that request fetches the shift list or the plain doctor record. Both responses replace
 * doctorInfo with the first item returned and rebuild the container. Follow-state updates arrive
 * through the EventBus, so subscribe must be called before they can reach the activity, and
 * unsubscribe when it goes away.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.health.R;
import com.dj.health.adapter.DoctorAdapter;
import com.dj.health.base.IBasePresenter;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ShiftListInfo;
import com.dj.health.bean.response.GetDoctorListRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.FocusUtil;
import com.dj.health.tools.TimeDateViewUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.ui.activity.DoctorDetailActivity;
import com.dj.health.views.dialog.LoginDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.Util;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class DoctorDetailPresenter implements IBasePresenter {

    private Context mContext;
    private LinearLayout layoutContainer;
    private DoctorInfo doctorInfo;
    /**
     * Passed to every shift view. Choosing a shift only stores it on that DoctorInfo as
     * selectedShiftInfo; nothing is sent at that moment.
     */
    private DoctorAdapter.ReservationCallback callback;
    /**
     * Decides which request requestData makes, so it must be set before bindData to affect the
     * first load.
     */
    private boolean showShift = true;
    /**
     * Sent only with the shift-list request.
     */
    private String imType = "";

    public DoctorDetailPresenter(Context context, LinearLayout linearLayout) {
        this.mContext = context;
        this.layoutContainer = linearLayout;
    }

    public void setShowShift(boolean showShift) {
        this.showShift = showShift;
    }

    public void bindData(DoctorInfo doctorInfo, String imType) {
        this.doctorInfo = doctorInfo;
        this.imType = imType;

        setDoctorInfo();
        // Created before the request, so views that addTime builds when the response arrives
        // receive a non-null callback.
        callback = new DoctorAdapter.ReservationCallback() {
            @Override
            public void callback(DoctorInfo doctorInfo, ShiftListInfo shiftInfo) {
                doctorInfo.selectedShiftInfo = shiftInfo;
            }
        };
        requestData();
    }

    private void refreshUI() {
        if (!Util.isEmpty(doctorInfo.shiftList)) {
            addTime();
        } else {
            requestData();
        }
    }

    /**
     * Does nothing when the shift list is empty, so any rows already drawn stay visible.
     */
    private void addTime() {
        List<ShiftListInfo> list = doctorInfo.shiftList;
        if (!Util.isEmpty(list)) {

            // Old rows are cleared first, so a second response replaces the rows instead of
            // appending to them.
            if (layoutContainer.getChildCount() > 0) {
                layoutContainer.removeAllViews();
            }
            for (int i = 0; i < list.size(); i++) {
                ShiftListInfo timeInfo = list.get(i);
                View view = createReservation(doctorInfo, timeInfo);
                layoutContainer.addView(view);
            }
        }
    }

    private View createReservation(DoctorInfo doctorInfo, ShiftListInfo shiftInfo) {
        View view = TimeDateViewUtil.createView(mContext, doctorInfo, shiftInfo, callback);
        return view;
    }

    private void requestData() {
        if (showShift) {
            getDoctorShowShift();
        } else {
            getDoctorNoShift();
        }
    }

    private void getDoctorNoShift() {
        try {
            LoadingDialog.show(mContext);
            // Uses the same subscriber as the shift request, so both responses are read as
            // GetDoctorListRespInfo.
            HttpUtil.getDoctorList(String.valueOf(doctorInfo.id))
                    .subscribe(new GetDoctorListSubcriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void getDoctorShowShift() {
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getDoctorShiftList(String.valueOf(doctorInfo.id), imType)
                    .subscribe(new GetDoctorListSubcriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
            ((Activity) mContext).overridePendingTransition(R.anim.anim_no, R.anim.anim_no);
        }
    }

    /**
     * Only a DoctorDetailActivity host receives the text; any other context is ignored.
     */
    private void setDoctorInfo() {
        if (mContext != null && mContext instanceof DoctorDetailActivity) {
            ((DoctorDetailActivity) mContext).setDoctorText(doctorInfo);
        }
    }

    /**
     * Anonymous users get the login dialog and nothing is sent. Otherwise the given current state
     * is flipped and handed to FocusUtil; for example, true (followed) sends false. The screen's
     * follow state changes only in onUpdateFocusStateEvent.
     */
    public void clickFocus(boolean focus) {
        if (!LoginManager.getInstance().isLogin()) {
            LoginDialog.showDialog(mContext);
            return;
        }

        focus = !focus;
        try {
            FocusUtil.focus(mContext, doctorInfo.id, focus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Delivered on the main thread because it updates the activity's views; it reaches this
     * presenter only between subscribe and unsubscribe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateFocusStateEvent(Event.UpdateFocusStateEvent event) {
        if (event != null) {
            if (mContext != null && mContext instanceof DoctorDetailActivity) {
                ((DoctorDetailActivity) mContext).setFocus(event.focus);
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

    class GetDoctorListSubcriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object object) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) object;
            if (resultInfo != null) {
                GetDoctorListRespInfo getDoctorListRespInfo = (GetDoctorListRespInfo) resultInfo.result;
                if (getDoctorListRespInfo != null && !Util.isEmpty(getDoctorListRespInfo.items)) {
                    // The first item replaces doctorInfo entirely, so later requests use its id.
                    // An item whose id is 0 returns before any view changes.
                    doctorInfo = getDoctorListRespInfo.items.get(0);
                    if (doctorInfo != null && doctorInfo.id == 0) return;

                    // Rows are rebuilt from the new record's shiftList, then the header text is
                    // refreshed from the same record.
                    addTime();
                    setDoctorInfo();
                }
            }
        }
    }
}
