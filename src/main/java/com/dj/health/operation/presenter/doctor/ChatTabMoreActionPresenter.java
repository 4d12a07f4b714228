/*
 * Drives a doctor's chat screen whose three tabs (function, wait, called) map to pages 0–2 of a
 * ViewPager. Selecting a tab moves the pager, restyles the tab row, records the matching fragment
 * from the view and, for non-function tabs, asks a WaitingFragment to reload. Room info from
 * bindData is stored and later read by the click handlers, which open the medical-record,
 * doctor-detail and patient screens or close the activity. Lifecycle is paired: subscribe
 * registers with EventBus, and unsubscribe or onDestory unregisters.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.doctor.IDoctorChatCntract;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.ui.fragment.ChatFragment;
import com.dj.health.ui.fragment.WaitingFragment;
import com.dj.health.views.dialog.ConfirmBackDialog;
import com.dj.health.views.dialog.TitleActionDialog;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatTabMoreActionPresenter implements IDoctorChatCntract.IPresenter {

    /**
     * Pager and tab group are taken from the view at construction; the setters only replace these
     * references.
     */
    private ViewPagerSlide mViewpager;
    private RadioGroup mTabGroup;
    /**
     * Returned by getFragments, but check reads its fragment from the view's list, so setFragments
     * alone does not change which fragment check selects.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private IDoctorChatCntract.IView mView;
    private Context mContext;
    /**
     * Null until bindData runs; clickDoctor then does nothing and clickFinish closes the activity
     * directly.
     */
    private GetRoomInfoRespInfo info;
    /**
     * Set by check and read by refreshData and onActivityResult; stays null until a tab is checked
     * successfully.
     */
    private BaseFragment currentFragment;

    public ChatTabMoreActionPresenter(Context context, IDoctorChatCntract.IView view) {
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

    @Override
    public void check(int checkedId) {
        try {
            RadioButton tab_function = (RadioButton) mTabGroup.findViewById(R.id.tab_function);
            RadioButton tab_wait = (RadioButton) mTabGroup.findViewById(R.id.tab_wait);
            RadioButton tab_called = (RadioButton) mTabGroup.findViewById(R.id.tab_called);
            // An id matching none of the three tabs leaves the pager and tab styling alone, yet
            // still makes index 0 the current fragment.
            int curItem = 0;
            if (checkedId == R.id.tab_function) {
                curItem = 0;
                // Passing false jumps to the page without smooth scrolling.
                mViewpager.setCurrentItem(0, false);
                refreshTabUI(tab_function, true);
                refreshTabUI(tab_wait, false);
                refreshTabUI(tab_called, false);
            } else if (checkedId == R.id.tab_wait) {
                curItem = 1;
                mViewpager.setCurrentItem(1, false);
                refreshTabUI(tab_function, false);
                refreshTabUI(tab_wait, true);
                refreshTabUI(tab_called, false);
            } else if (checkedId == R.id.tab_called) {
                curItem = 2;
                mViewpager.setCurrentItem(2, false);
                refreshTabUI(tab_function, false);
                refreshTabUI(tab_wait, false);
                refreshTabUI(tab_called, true);
            }
            // The index must be valid in the view's fragment list; an out-of-range index or a null
            // list throws, the catch swallows it, and currentFragment keeps its previous value.
            currentFragment = mView.getFragments().get(curItem);
            refreshData(checkedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Selected tabs get red text and the tab-line drawable at the bottom; unselected tabs get gray
     * text and all compound drawables cleared.
     */
    private void refreshTabUI(RadioButton rbTab, boolean isSelected) {
        if (isSelected) {
            rbTab.setTextColor(mContext.getResources().getColor(R.color.color_home_red));
            Drawable drawable = ImageChangeUtil.getTabLineDrawable(mContext);
            rbTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, drawable);
        } else {
            rbTab.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            rbTab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    private void refreshData(int checkedId) {
        // The function tab never triggers a reload; the wait and called tabs reload only when
        // their fragment is a WaitingFragment.
        if (checkedId != R.id.tab_function) {
            if (currentFragment != null) {
                if (currentFragment instanceof WaitingFragment) {
                    ((WaitingFragment) currentFragment).refreshData();
                }
            }
        }
    }

    @Override
    public void bindData(GetRoomInfoRespInfo info) {
        this.info = info;
    }

    @Override
    public void clickBack() {
        // Back is not handled here; it is broadcast as a ClickBackEvent to whichever EventBus
        // subscribers listen for it.
        EventBus.getDefault().post(new Event.ClickBackEvent());
    }

    @Override
    public void clickWriteMedical() {
        // Passes the stored room info as is, so before bindData it passes null.
        IntentUtil.startWriteMedical(mContext, info);
    }

    /**
     * click back to close this page
     */
    @Override
    public void clickFinish() {
        // Only a room whose im_type is "video" asks for confirmation through ConfirmBackDialog;
        // any other type, or no room info at all, closes the activity immediately.
        if (info != null) {
            String type = info.im_type;
            if (type.equals("video")) {
                ConfirmBackDialog.showDialog(mContext);
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void clickDoctor() {
        if (info == null) {
            return;
        }
        DoctorInfo doctorInfo = new DoctorInfo();
        doctorInfo.id = info.doctor_id;
        IntentUtil.startDoctorDetail(mContext, doctorInfo, false);
    }

    @Override
    public void clickPatient() {
        try {
            ReservationInfo reservationInfo = new ReservationInfo();
            // reservationId is parsed as an integer; a non-numeric value or missing info throws,
            // is printed by the catch, and no screen opens.
            reservationInfo.id = Integer.valueOf(info.reservationId);
            IntentUtil.startPatientInfo(mContext, reservationInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void clickAction(View v) {
        // The action dialog is configured for a doctor, with cancel and appeal turned off.
        TitleActionDialog dialog = TitleActionDialog.showDialog(mContext);
        dialog.setDoctorAction(true);
        dialog.setCancelEnable(false);
        dialog.setAppealEnable(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (currentFragment != null) {
            // Activity results are forwarded only when the current tab's fragment is a
            // ChatFragment; other fragments never receive them.
            if (currentFragment instanceof ChatFragment) {
                currentFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestory() {
        unsubscribe();
    }

    private void finish() {
        // Closing works only when the context is an Activity; any other context makes this a
        // no-op.
        if (mContext != null) {
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseTabFunctionEvent(Event.CloseTabFunctionEvent event) {
    }

    public void setFinishView(boolean visible) {
        mView.setFinishView(visible);
    }

    @Override
    public void subscribe() {
        // Call once per unsubscribe; EventBus throws if the same object is registered twice.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }
}
