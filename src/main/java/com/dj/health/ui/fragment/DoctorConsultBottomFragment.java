/*
 * Hosts the bottom area of a doctor's consultation screen: a radio tab group over a ViewPagerSlide
 * whose pages are a chat page and two WaitingFragment queue lists, waiting and already called. The
 * DoctorChatPresenter sits in a static field, so every instance of this class shares one
 * presenter. newInstance and setPresenter replace it, initData creates and subscribes one only
 * when none is set, and onDestroy unsubscribes and clears it. initData gives the presenter the
 * pager, tab group and page list, and the tab listener passes each checked id to presenter.check.
 */
package com.dj.health.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.operation.inf.doctor.IDoctorChatCntract;
import com.dj.health.operation.presenter.doctor.DoctorChatPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.FragmentPagerAdapter;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;
import com.ha.cjy.common.util.viewpager.CommonFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class DoctorConsultBottomFragment extends BaseFragment implements View.OnClickListener, IDoctorChatCntract.IView {

    private RadioGroup tabGroup;
    private RadioButton tabChat;
    private RadioButton tabWaiting;
    private RadioButton tabCalled;
    private RadioButton tabPatientInfo;
    private ViewPagerSlide viewpager;
    private CommonFragmentViewPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;
    private GetRoomInfoRespInfo info;
    /**
     * Static, so it is shared by all instances. Setting it for one fragment changes it for every
     * live one, and onDestroy in any instance clears it for all.
     */
    private static DoctorChatPresenter presenter;

    public static DoctorConsultBottomFragment newInstance(Bundle bundle, DoctorChatPresenter presenter) {
        // Stored before the fragment exists, so initData finds it set and skips building its own.
        DoctorConsultBottomFragment.presenter = presenter;
        DoctorConsultBottomFragment fragment = new DoctorConsultBottomFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            info = bundle.getParcelable("data_room_info");
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.doctor_consult_bottom_fragment;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabChat = (RadioButton) findViewById(R.id.tab_chat);
        tabWaiting = (RadioButton) findViewById(R.id.tab_wait);
        tabCalled = (RadioButton) findViewById(R.id.tab_called);
        tabPatientInfo = (RadioButton) findViewById(R.id.tab_patient);
        viewpager = (ViewPagerSlide) findViewById(R.id.view_container);
        tabWaiting.setVisibility(View.VISIBLE);
        tabCalled.setVisibility(View.VISIBLE);
    }

    public void setPresenter(DoctorChatPresenter presenter) {
        DoctorConsultBottomFragment.presenter = presenter;
    }

    @Override
    public void initData() {
        // Replaces the argument's room info with the activity intent's extra. That copy goes to
        // the pages and to any presenter built below.
        info = getActivity().getIntent().getParcelableExtra("data_room_info");
        initFragments();
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // Only a missing presenter is created, subscribed and bound to the room. A supplied one is
        // not subscribed or bound here; it only receives the views below.
        if (presenter == null) {
            presenter = new DoctorChatPresenter(getActivity(), this);
            presenter.subscribe();
            presenter.bindData(info);
        }
        presenter.setViewpager(viewpager);
        presenter.setTabGroup(tabGroup);
        presenter.setFragments(fragments);
    }

    @Override
    public void initListener() {
        viewpager.setSlide(false);
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                presenter.check(checkedId);
            }
        });
        // The chat tab is checked after the listener is attached, so the first selection goes
        // through presenter.check. RadioGroup reports only changes, so a button already checked in
        // the layout would not trigger it.
        tabChat.setChecked(true);
    }


    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void refreshTabUI(RadioButton tab, boolean showLine) {
        if (showLine) {
            tab.setTextColor(getResources().getColor(R.color.color_home_red));
            // Here the selection drawable is set as the top compound drawable. An unselected tab
            // loses all compound drawables.
            tab.setCompoundDrawablesWithIntrinsicBounds(null, ImageChangeUtil.getTabLineDrawable(getActivity()), null, null);
        } else {
            tab.setTextColor(getResources().getColor(R.color.color_gray));
            tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    public List<BaseFragment> getFragments() {
        return fragments;
    }

    @Override
    public ViewPagerSlide getViewpager() {
        return viewpager;
    }

    @Override
    public RadioGroup getTabGroup() {
        return tabGroup;
    }


    /**
     * init fragments
     */
    private void initFragments() {
        // Pages are added in the order chat, waiting, called, the pager positions of their tabs.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // chat fragment
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_room_info", info);
        ChatFragment chatFragment = ChatFragment.newInstance(bundle);
        fragments.add(chatFragment);

        // waiting fragment
        Bundle waitingBundle = new Bundle();
        waitingBundle.putParcelable("data_room_info", info);
        waitingBundle.putInt("data_type", Constants.WAITING);
        // Both queue pages are WaitingFragment instances. Only the int under data_type, WAITING or
        // READYLY_CALLED, tells them apart.
        fragments.add(WaitingFragment.newInstance(waitingBundle));

        // called fragment
        Bundle calledBundle = new Bundle();
        calledBundle.putParcelable("data_room_info", info);
        calledBundle.putInt("data_type", Constants.READYLY_CALLED);
        fragments.add(WaitingFragment.newInstance(calledBundle));
    }

    @Override
    public void setFinishView(boolean hasFinish) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    public void onDestroy() {
        // The shared field is nulled after unsubscribing, so the next instance that is given no
        // presenter builds a fresh one in initData.
        presenter.unsubscribe();
        presenter = null;
        super.onDestroy();
    }


    @Override
    public TextView getTimeView() {
        // This view has no time, joined-user or title action view, so these getters return null.
        return null;
    }

    @Override
    public TextView getUserJoinedView() {
        return null;
    }

    @Override
    public View getTitleAction() {
        return null;
    }
}
