/*
 * Builds a tabbed panel for one consultation room. It always has a function page, and it adds
 * waiting and called queue pages only for video rooms. The pages sit in a ViewPagerSlide through a
 * FragmentPagerAdapter. getBundleData reads room info from the arguments, then initData replaces
 * it with the activity intent's extra, and that copy is what the child pages receive. initView
 * must run before initData, because initFragments hides tab buttons. A ChatTabMoreActionPresenter
 * is given the pager, radio group and page list, receives each checked tab id, and is unsubscribed
 * in onDestroy.
 */
package com.dj.health.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.operation.inf.doctor.IDoctorChatCntract;
import com.dj.health.operation.presenter.doctor.ChatTabMoreActionPresenter;
import com.dj.health.operation.presenter.doctor.DoctorChatPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.FragmentPagerAdapter;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;
import com.ha.cjy.common.util.viewpager.CommonFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ChatTabMoreActionFragment extends BaseFragment implements View.OnClickListener, IDoctorChatCntract.IView {

    private RadioGroup tabGroup;
    private RadioButton tabFunction;
    private RadioButton tabWaiting;
    private RadioButton tabCalled;
    private ViewPagerSlide viewpager;
    private CommonFragmentViewPagerAdapter pagerAdapter;
    private List<BaseFragment> fragments;
    /**
     * Room data. initData replaces it with the intent's extra, and it is put into every child
     * page's bundle.
     */
    private GetRoomInfoRespInfo info;
    /**
     * String read from the arguments' data_type key and forwarded only to the function page. The
     * queue pages reuse that same key with an int constant instead.
     */
    private String type;
    /**
     * Each instance (each room's panel) has its own presenter. initData builds one only while this
     * is null, so one set by setPresenter gets reused.
     */
    private ChatTabMoreActionPresenter presenter;

    /**
     * Attaches the bundle as arguments, where getBundleData later reads data_room_info and
     * data_type.
     */
    public static ChatTabMoreActionFragment newInstance(Bundle bundle, DoctorChatPresenter presenter) {
        ChatTabMoreActionFragment fragment = new ChatTabMoreActionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void getBundleData(Bundle bundle) {
        if (bundle != null) {
            info = bundle.getParcelable("data_room_info");
            type = bundle.getString("data_type");
        }
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.view_chat_tab_more_action_container;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabFunction = (RadioButton) findViewById(R.id.tab_function);
        // The function tab starts with the underline drawable at its bottom, the same look
        // refreshTabUI gives a selected tab, so it appears current before any check happens.
        Drawable redDraawable = ImageChangeUtil.getTabLineDrawable(getActivity());
        tabFunction.setCompoundDrawablesWithIntrinsicBounds(null, null, null, redDraawable);
        tabWaiting = (RadioButton) findViewById(R.id.tab_wait);
        tabCalled = (RadioButton) findViewById(R.id.tab_called);
        viewpager = (ViewPagerSlide) findViewById(R.id.view_container);
        // The queue tabs are made visible here. initFragments hides them again, together with the
        // function tab, for rooms that are not video.
        tabWaiting.setVisibility(View.VISIBLE);
        tabCalled.setVisibility(View.VISIBLE);
    }

    public void setPresenter(ChatTabMoreActionPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void initData() {
        // The room from the arguments is overwritten, so the pages and a newly built presenter get
        // the intent's copy.
        info = getActivity().getIntent().getParcelableExtra("data_room_info");
        initFragments();
        // The adapter is built after the list is filled, so pager positions follow the order
        // function, waiting, called.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewpager.setAdapter(pagerAdapter);
        // The presenter is subscribed and bound to the room once. Later calls only hand over the
        // views below.
        if (presenter == null) {
            presenter = new ChatTabMoreActionPresenter(getActivity(), this);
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
        // Page changes are not handled here. Each checked RadioButton's resource id is passed to
        // presenter.check.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                presenter.check(checkedId);
            }
        });
    }


    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void refreshTabUI(RadioButton tab, boolean showLine) {
        // getResources throws when the fragment is not attached to an activity, so a tab refresh
        // that arrives after detach is ignored.
        if (isAdded()) {
            if (showLine) {
                tab.setTextColor(getResources().getColor(R.color.color_home_red));
                // A selected tab gets red text and the underline drawable at its bottom. An
                // unselected tab loses every compound drawable.
                tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null,
                        ImageChangeUtil.getTabLineDrawable(getActivity()));

            } else {
                tab.setTextColor(getResources().getColor(R.color.color_gray));
                tab.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }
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
        // The list is created once and then appended to, so each call adds pages at the end.
        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        // function fragment
        Bundle bundle = new Bundle();
        bundle.putParcelable("data_room_info", info);
        bundle.putString("data_type", type);
        FunctionInfoFragment functionFragment = FunctionInfoFragment.newInstance(bundle);
        fragments.add(functionFragment);
        // Comparing against the literal is null-safe for im_type: a null or any other value takes
        // the else branch and leaves only the function page.
        if ("video".equals(info.im_type)) {
            // waiting fragment
            Bundle waitingBundle = new Bundle();
            waitingBundle.putParcelable("data_room_info", info);
            waitingBundle.putInt("data_type", Constants.WAITING);
            WaitingFragment waitingFragent = WaitingFragment.newInstance(waitingBundle);
            fragments.add(waitingFragent);

            // called fragment
            Bundle calledBundle = new Bundle();
            calledBundle.putParcelable("data_room_info", info);
            calledBundle.putInt("data_type", Constants.READYLY_CALLED);
            WaitingFragment calledFragent = WaitingFragment.newInstance(calledBundle);
            fragments.add(calledFragent);
        } else {
            // With only the function page, all three tab buttons are hidden.
            tabFunction.setVisibility(View.GONE);
            tabWaiting.setVisibility(View.GONE);
            tabCalled.setVisibility(View.GONE);
        }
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
        // The presenter's subscription ends before the fragment's own teardown.
        presenter.unsubscribe();
        super.onDestroy();
    }


    @Override
    public TextView getTimeView() {
        // This panel has no time view, joined-user view or title action, so these IView getters
        // return null.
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
