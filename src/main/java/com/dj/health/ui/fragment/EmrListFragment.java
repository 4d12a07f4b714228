/*
 * Shows a patient's medical-record list as the view half of a presenter pair. initData builds two
 * lists: a main one inside a swipe-refresh layout and a separate search list. It then creates the
 * presenter, subscribes it and binds the PatientInfo taken from the host activity's intent. The
 * presenter drives the screen back through the view methods: it reaches both adapters, writes the
 * start and end date labels, flips the arrows and toggles the time bar. Taps on the two time
 * buttons and swipe refreshes go to the presenter, and onDestroy unsubscribes it.
 */
package com.dj.health.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.ReportListAdapter;
import com.dj.health.adapter.SearchReportListAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.operation.inf.IEmrListContract;
import com.dj.health.operation.inf.IMyReportContract;
import com.dj.health.operation.presenter.EmrListPresenter;
import com.dj.health.tools.AnimUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseFragment;

/**
 * initView has to run before initData and initListener, because both use the views it looks up.
 * The host activity must implement IMyReportContract.IView, because getKeyword casts it to that
 * type.
 */
public class EmrListFragment extends BaseFragment implements View.OnClickListener,View.OnFocusChangeListener,IEmrListContract.IView {
    private SwipeRefreshLayout layoutRefresh;
    private RecyclerView recyclerView;
    private ReportListAdapter adapter;
    private RecyclerView searchRecyclerView;
    private SearchReportListAdapter searchAdapter;
    private LinearLayout layoutSearch;
    private RelativeLayout btnStartTime;
    private TextView tvStartTime;
    private ImageView ivArrowLeft;
    private RelativeLayout btnEndTime;
    private TextView tvEndTime;
    private ImageView ivArrowRight;
    private IEmrListContract.IPresenter presenter;
    private LinearLayout layoutTime;

    public static EmrListFragment newInstance(Bundle bundle) {
        EmrListFragment fragment = new EmrListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_emr_list;
    }

    @Override
    public void initView() {
        layoutRefresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        Util.setRefreshColor(layoutRefresh);
        // Swipe-to-refresh starts disabled, so the listener set in initListener fires only after
        // the layout is enabled again; getRefreshLayout exposes the layout for that.
        layoutRefresh.setEnabled(false);
        btnStartTime = (RelativeLayout) findViewById(R.id.btn_start_time);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        ivArrowLeft = (ImageView) findViewById(R.id.iv_arrow_left);
        btnEndTime = (RelativeLayout) findViewById(R.id.btn_end_time);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        ivArrowRight = (ImageView) findViewById(R.id.iv_arrow_right);
        layoutTime = (LinearLayout) findViewById(R.id.layout_time);
    }

    @Override
    public void initData() {
        adapter = new ReportListAdapter();
        adapter.setType("emr");
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        // The layout-id form of setEmptyView inflates against the bound RecyclerView, so binding
        // has to come before it.
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_empty);

        // Paging at the bottom of the list is off, so the whole list comes from requestData alone.
        adapter.setEnableLoadMore(false);

        searchAdapter = new SearchReportListAdapter();
        searchAdapter.setType("emr");
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        searchRecyclerView.setLayoutManager(searchLayoutManager);
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.bindToRecyclerView(searchRecyclerView);
        searchAdapter.setEmptyView(R.layout.view_empty);

        Intent intent = getActivity().getIntent();
        // If the intent carries no "data_info" extra, this is null and the presenter receives
        // null.
        PatientInfo info = intent.getParcelableExtra("data_info");
        presenter = new EmrListPresenter(getActivity(),this);
        // The presenter is subscribed before it gets the patient, so it is already live when
        // bindData runs.
        presenter.subscribe();
        presenter.bindData(info);
    }

    @Override
    public void initListener() {
        btnStartTime.setOnClickListener(this);
        btnEndTime.setOnClickListener(this);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestData();
            }
        });
    }

    @Override
    public void setPatient(String name) {

    }


    @Override
    public void setStartTime(String startTime) {
        tvStartTime.setText(startTime);
    }

    @Override
    public void setEndTime(String endTime) {
        tvEndTime.setText(endTime);
    }

    private final int ANIMATION_TIME = 300;
    /**
     * Each setArrowLeft or setArrowRight call replaces the stored animator with a new one, so only
     * the most recent rotation per arrow is kept for onDestroy to cancel.
     */
    private ObjectAnimator leftAnimation;
    private ObjectAnimator rightAnimation;

    @Override
    public void setArrowLeft(boolean down) {
        // down=true rotates the arrow from 0 to 180 degrees and down=false from 180 back to 0, so
        // alternating calls turn the arrow over and back.
        int oldDegrees = 180;
        int newDegrees = 0;
        if (down) {
            oldDegrees = 0;
            newDegrees = 180;
        }
        leftAnimation = AnimUtil.createRotationAnimator(ivArrowLeft,ANIMATION_TIME,oldDegrees,newDegrees);
        leftAnimation.start();
    }

    @Override
    public void setArrowRight(boolean down) {
        int oldDegrees = 180;
        int newDegrees = 0;
        if (down) {
            oldDegrees = 0;
            newDegrees = 180;
        }
        rightAnimation = AnimUtil.createRotationAnimator(ivArrowRight,ANIMATION_TIME,oldDegrees,newDegrees);
        rightAnimation.start();
    }

    @Override
    public ReportListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public SearchReportListAdapter getSearchListAdapter() {
        return searchAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return layoutRefresh;
    }

    @Override
    public void showSearchUI(boolean visible) {
        // The refresh list and the search panel are exclusive: exactly one of the two is visible
        // at a time.
        layoutRefresh.setVisibility(visible? View.GONE : View.VISIBLE);
        layoutSearch.setVisibility(visible? View.VISIBLE : View.GONE);
    }

    @Override
    public void setShowTime(boolean show) {
        layoutTime.setVisibility(show? View.VISIBLE : View.GONE);
    }

    @Override
    public String getKeyword() {
        // Throws ClassCastException if the host activity does not implement
        // IMyReportContract.IView.
        return ((IMyReportContract.IView) getActivity()).getKeyword(); // the host's search field
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_time:
                presenter.clickStartTime();
                break;
            case R.id.btn_end_time:
                presenter.clickEndTime();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus switches to the search panel; losing it brings the normal list back.
        showSearchUI(b);
    }

    @Override
    public void onDestroy() {
        // Only an animator that is still running is cancelled and cleared, and this happens before
        // the presenter is unsubscribed.
        if (leftAnimation != null && leftAnimation.isRunning()) {
            leftAnimation.cancel();
            leftAnimation = null;
        }
        if (rightAnimation != null && rightAnimation.isRunning()) {
            rightAnimation.cancel();
            rightAnimation = null;
        }
        presenter.unsubscribe();
        super.onDestroy();
    }

    public void searchData(boolean cancel) {
        // cancel=true does nothing, leaving both lists as they are; only a non-cancelled request
        // reaches presenter.search.
        if (!cancel) {
            presenter.search();
        }
    }
}
