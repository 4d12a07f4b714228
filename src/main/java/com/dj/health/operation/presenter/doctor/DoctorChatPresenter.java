/*
 * Runs a doctor's consultation screen with four tabs (chat, wait, called, patient) backed by a
 * ViewPager, plus a countdown of the remaining consultation time. bindData stores the room info,
 * copies its im_type and restarts the countdown from remain_seconds; each tick updates the view's
 * time label, warns at fixed remaining values and, at zero, posts the same back event as
 * clickBack. EventBus events drive the rest: finishing the clinic stops the timer and sets
 * isFinishClinic, which alters back and function-tab handling, while room-info events clear that
 * flag or rebind. subscribe registers with EventBus; unsubscribe and onDestory also stop the
 * countdown.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IDoctorChatCntract;
import com.dj.health.tools.CountdownCallback;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.TimerTools;
import com.dj.health.tools.im.MsgListInfo;
import com.dj.health.ui.fragment.ChatFragment;
import com.dj.health.ui.fragment.PatientInfoFragment;
import com.dj.health.ui.fragment.WaitingFragment;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.ConfirmBackDialog;
import com.dj.health.views.dialog.TitleActionDialog;
import com.dj.health.views.dialog.VideoCountdownDialog;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DoctorChatPresenter implements IDoctorChatCntract.IPresenter {


    private List<BaseFragment> fragments = new ArrayList<>();
    private IDoctorChatCntract.IView mView;
    private Context mContext;
    private GetRoomInfoRespInfo info;
    private BaseFragment currentFragment;
    /**
     * Copied from the room info on each bindData; "video" selects the countdown message resource,
     * the confirm-before-close path and the patient-info reload.
     */
    private String imType = "";
    /**
     * At most one countdown is live: startTime stops any existing timer before creating a new one,
     * and stopTime nulls the field.
     */
    private TimerTools timerTools;
    private ViewPagerSlide mViewpager;
    private RadioGroup mTabGroup;
    /**
     * Set by DoctorFinishClinicEvent and cleared by GetRoomInfoEvent; while set, clickFinish
     * closes without confirmation and function-tab clicks are ignored.
     */
    private boolean isFinishClinic;

    public DoctorChatPresenter(Context context, IDoctorChatCntract.IView view) {
        mContext = context;
        mView = view;
        mViewpager = mView.getViewpager();
        mTabGroup = mView.getTabGroup();
    }

    public void setViewpager(ViewPagerSlide viewpager) {
        mViewpager = viewpager;
    }

    public void setTabGroup(RadioGroup tabGroup) {
        mTabGroup = tabGroup;
    }

    public void setFragments(List<BaseFragment> f) {
        fragments = f;
    }

    public ViewPagerSlide getViewpager() {
        return mViewpager;
    }

    public RadioGroup getTabGroup() {
        return mTabGroup;
    }

    private void startTime() {
        try {
            // Stopping first keeps a rebind, such as one from UpdateRoomInfoEvent, from leaving
            // two timers counting down.
            stopTime();
            timerTools = new TimerTools();
            timerTools.setCallback(new CountdownCallback() {
                @Override
                public void onComplete() {
                    // On completion the time label shows the expiry text, the timer is stopped and
                    // a back event is posted, the same outcome as a tick reaching zero.
                    TextView tvTime = mView.getTimeView();
                    ToastUtil.showToast(mContext, "咨询时间到");
                    tvTime.setText("咨询时间到");
                    stopTime();
                    clickBack();
                }

                @Override
                public void onCallback(long millisUntilFinished) {
                    String timeStr = Util.secondsToTime((int) millisUntilFinished);
                    TextView tvTime = mView.getTimeView();
                    if (tvTime != null) {
                        tvTime.setVisibility(View.VISIBLE);
                        tvTime.setText(timeStr);
                        // A tick at zero or below ends the session here and skips the warning
                        // checks; this path runs only when the time view exists.
                        if (millisUntilFinished <= 0) {
                            tvTime.setText("咨询时间到");
                            stopTime();
                            clickBack();
                            return;
                        }
                    }

                    // Video rooms use txt_time_space, and all other types use
                    // txt_time_imgtext_space; both are formatted with the minute count "1" or "3".
                    int id = R.string.txt_time_space;
                    if (!"video".equals(imType)) {
                        id = R.string.txt_time_imgtext_space;
                    }
                    // The warnings need exact equality: a tick reporting 60000 shows the continue
                    // dialog, and one reporting 180000 shows a toast, while any other value shows
                    // nothing.
                    if (millisUntilFinished == 60000) {
                        String msg = mContext.getString(id, "1");
                        String text = msg + "，要继续看诊吗？";
                        VideoCountdownDialog.showDialog(mContext).bindData(text);
                    } else if (millisUntilFinished == 180000) {
                        String msg = mContext.getString(id, "3");
                        if (mContext != null) {
                            Activity act = (Activity) mContext;
                            // The toast is posted to the UI thread through the Activity, so this
                            // branch requires the context to be an Activity.
                            act.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showToast(mContext, msg);
                                }
                            });
                        }
                    }
                }
            });
            // The timer starts only for a positive remain_seconds; at zero no countdown runs.
            // Example: 300 seconds becomes margin 300000 ms. A null info throws here and is
            // swallowed by the catch.
            if (info.remain_seconds > 0) {
                // The long literal makes the product a long before it is passed to start.
                long margin = info.remain_seconds * 1000L;
                timerTools.start(margin);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Safe to call repeatedly: once the timer is stopped and nulled, later calls do nothing.
     */
    private void stopTime() {
        if (timerTools != null) {
            timerTools.stop();
            timerTools = null;
        }
    }

    @Override
    public void check(int checkedId) {
        try {
            RadioButton tab_chat = (RadioButton) mTabGroup.findViewById(R.id.tab_chat);
            RadioButton tab_wait = (RadioButton) mTabGroup.findViewById(R.id.tab_wait);
            RadioButton tab_called = (RadioButton) mTabGroup.findViewById(R.id.tab_called);
            RadioButton tab_patient = (RadioButton) mTabGroup.findViewById(R.id.tab_patient);
            // An id matching none of the four tabs leaves the pager alone, yet still makes index 0
            // the current fragment.
            int curItem = 0;
            switch (checkedId) {
                case R.id.tab_chat:
                    curItem = 0;
                    mViewpager.setCurrentItem(0, false);
                    // Tab styling is delegated to the view's refreshTabUI, with exactly one of the
                    // four tabs marked selected.
                    mView.refreshTabUI(tab_chat, true);
                    mView.refreshTabUI(tab_wait, false);
                    mView.refreshTabUI(tab_called, false);
                    mView.refreshTabUI(tab_patient, false);
                    break;
                case R.id.tab_wait:
                    curItem = 1;
                    mViewpager.setCurrentItem(1, false);
                    mView.refreshTabUI(tab_chat, false);
                    mView.refreshTabUI(tab_wait, true);
                    mView.refreshTabUI(tab_called, false);
                    mView.refreshTabUI(tab_patient, false);
                    break;
                case R.id.tab_called:
                    curItem = 2;
                    mViewpager.setCurrentItem(2, false);
                    mView.refreshTabUI(tab_chat, false);
                    mView.refreshTabUI(tab_wait, false);
                    mView.refreshTabUI(tab_called, true);
                    mView.refreshTabUI(tab_patient, false);
                    break;
                case R.id.tab_patient:
                    curItem = 3;
                    mViewpager.setCurrentItem(3, false);
                    mView.refreshTabUI(tab_chat, false);
                    mView.refreshTabUI(tab_wait, false);
                    mView.refreshTabUI(tab_called, false);
                    mView.refreshTabUI(tab_patient, true);
                    break;
            }
            // The index must exist in the view's fragment list; an out-of-range index is swallowed
            // by the catch, and currentFragment keeps its old value.
            currentFragment = mView.getFragments().get(curItem);
            refreshData(checkedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    private void refreshData(int checkedId) {
        // The chat tab never reloads. On the other tabs a WaitingFragment always reloads, while a
        // PatientInfoFragment reloads only in a video room.
        if (checkedId != R.id.tab_chat) {
            if (currentFragment != null) {
                if (currentFragment instanceof WaitingFragment) {
                    ((WaitingFragment) currentFragment).refreshData();
                }
                if (currentFragment instanceof PatientInfoFragment) {
                    if ("video".equals(imType)) {
                        ((PatientInfoFragment) currentFragment).refreshData();
                    }
                }
            }
        }
    }

    @Override
    public void bindData(GetRoomInfoRespInfo info) {
        this.info = info;
        // info is dereferenced here, so it must be non-null; the room-update handler checks for
        // null before calling this.
        imType = info.im_type;
        CLog.e("seconds=", info.remain_seconds + "");
        // Every bind restarts the countdown from the new remain_seconds.
        startTime();
    }

    @Override
    public void clickBack() {
        // Also posted when the countdown expires, so listeners see timeout and user-initiated back
        // the same way.
        EventBus.getDefault().post(new Event.ClickBackEvent());
    }

    @Override
    public void clickWriteMedical() {
        IntentUtil.startWriteMedical(mContext, info);
    }

    /**
     * click back to close this page
     */
    @Override
    public void clickFinish() {
        // After the clinic is finished the page closes without confirmation, even for video rooms.
        if (isFinishClinic) {
            finish();
        } else {
            if (info != null) {
                String type = imType;
                if ("video".equals(type)) {
                    ConfirmBackDialog.showDialog(mContext);
                } else {
                    finish();
                }
            } else {
                finish();
            }
        }
    }

    @Override
    public void clickDoctor() {
        DoctorInfo doctorInfo = new DoctorInfo();
        // Requires bindData to have run; info is read without a null check.
        doctorInfo.id = info.doctor_id;
        IntentUtil.startDoctorDetail(mContext, doctorInfo, false);
    }

    @Override
    public void clickPatient() {
        try {
            ReservationInfo reservationInfo = new ReservationInfo();
            // A non-numeric reservationId or missing info throws; the exception is printed, and no
            // screen opens.
            reservationInfo.id = Integer.valueOf(info.reservationId);
            IntentUtil.startPatientInfo(mContext, reservationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickAction(View v) {
        TitleActionDialog dialog = TitleActionDialog.showDialog(mContext);
        dialog.setDoctorAction(true);
        dialog.setCancelEnable(false);
        dialog.setAppealEnable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Activity results are forwarded only when the current tab's fragment is a ChatFragment.
        if (currentFragment != null) {
            if (currentFragment instanceof ChatFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestory() {
        // unsubscribe already stops the timer, so this second stopTime finds a null timer and does
        // nothing.
        unsubscribe();
        stopTime();
    }

    private void finish() {
        if (mContext != null) {
            // Closing works only when the context is an Activity; otherwise nothing happens.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVideoCountdownEvent(Event.VideoCountdownEvent event) {
        if (event != null) {
            boolean isContinue = event.isContinue;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfirmBackEvent(Event.ConfirmBackEvent event) {
        if (event != null) {
            boolean isBack = event.isBack;
            // Confirming clears the stored message list before closing, so the next chat starts
            // without the old messages.
            if (isBack) {
                MsgListInfo.clear();
                finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDoctorFinishClinicEvent(Event.DoctorFinishClinicEvent event) {
        if (event != null) {
            // Ending the clinic stops the countdown, hides the finish view and the title action, and
            // switches back and function-tab handling to their finished behaviour.
            isFinishClinic = true;
            stopTime();
            setFinishView(false);
            // The title action view may be absent, so it is hidden only when the view provides
            // one.
            if (mView.getTitleAction() != null) {
                mView.getTitleAction().setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWriteAdviseEvent(Event.WriteAdviseEvent event) {
        if (event != null) clickWriteMedical();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatTabFunctionClickEvent(Event.ChatTabFunctionClickEvent event) {
        if (event != null) {
            int tag = event.tag;
            // The tag is matched against entries 3 and 7 of the function_list_text config: entry 3
            // opens the medical record and entry 7 posts back. The array needs at least eight
            // entries, and once the clinic is finished both actions are ignored.
            int[] aryText = Util.getStringConfig(mContext, R.array.function_list_text);
            if (!isFinishClinic) {
                if (tag == aryText[3]) {
                    clickWriteMedical();
                } else if (tag == aryText[7]) {
                    clickBack();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPatientEvent(Event.CallPatientEvent event) {
        if (event != null) {
            int action = event.action;
            // Submitting the clinic finish or hanging up video hides the user-joined view and the
            // time label; the countdown itself keeps its state.
            if (action == Constants.SUBMIT_FINISH_CLINIC || action == Constants.HANGUP_VIDEO) {
                mView.getUserJoinedView().setVisibility(View.GONE);
                TextView tvTime = mView.getTimeView();
                if (tvTime != null) {
                    tvTime.setVisibility(View.GONE);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomInfoEvent(Event.GetRoomInfoEvent event) {
        if (event != null) {
            // A new room-info fetch reopens the session by clearing the finished flag; it doesn't
            // rebind info or restart the timer.
            isFinishClinic = false;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserJoinedEvent(Event.UserJoinedEvent event) {
        if (event != null) {
            ReservationInfo reservationInfoNew = new ReservationInfo();
            // Parses the current reservation id and broadcasts it, so subscribers reload that
            // reservation each time the joined state changes.
            reservationInfoNew.id = Integer.valueOf(info.reservationId);
            EventBus.getDefault().post(new Event.UpdateReservationEvent(reservationInfoNew));
            // When the user has joined, the user-joined view is hidden; otherwise it is shown.
            if (event.userJoined) {
                mView.getUserJoinedView().setVisibility(View.GONE);
            } else {
                mView.getUserJoinedView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateRoomInfoEvent(Event.UpdateRoomInfoEvent event) {
        if (event != null) {
            // This local shadows the field; bindData then replaces the field and restarts the
            // countdown.
            GetRoomInfoRespInfo info = event.info;
            if (info != null) {
                bindData(info);
            }
        }
    }

    public void setFinishView(boolean visible) {
        if (mView != null) {
            mView.setFinishView(visible);
        }
    }

    @Override
    public void subscribe() {
        // Must be called once before events arrive; EventBus throws if this object is registered
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        // The countdown is stopped along with unregistering, so no timer ticks keep running
        // against the view after events stop arriving.
        stopTime();
        EventBus.getDefault().unregister(this);
    }

}
