/*
 * Shows a patient's report list, plus a separate result list for search, and switches between the
 * two so that exactly one is visible. initData builds both adapters, reads the patient from the
 * host activity's intent, then creates MyReportPresenter, subscribes it and binds the patient. The
 * presenter reaches the adapters, the list and the refresh layout through the IView getters. The
 * search text comes from the host activity, which must itself implement IMyReportContract.IView.
 */
package com.dj.health.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.dj.health.R;
import com.dj.health.adapter.ReportListAdapter;
import com.dj.health.adapter.SearchReportListAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.operation.inf.IMyReportContract;
import com.dj.health.operation.presenter.MyReportPresenter;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseFragment;

import java.util.ArrayList;

public class ReportListFragment extends BaseFragment implements View.OnClickListener, View.OnFocusChangeListener, IMyReportContract.IView {
    private RecyclerView recyclerView, searchRecyclerView;
    private ReportListAdapter adapter;
    private LinearLayout layoutSearch;

    private SearchReportListAdapter searchAdapter;
    private IMyReportContract.IPresenter presenter;
    private SwipeRefreshLayout layoutRefresh;

    public static ReportListFragment newInstance(Bundle bundle){
        ReportListFragment f = new ReportListFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_report_list;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void initView() {
        this.layoutRefresh = (SwipeRefreshLayout) findViewById(R.id.layout_refresh);
        this.recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        this.layoutSearch = (LinearLayout) findViewById(R.id.layout_search);
        this.searchRecyclerView = (RecyclerView) findViewById(R.id.search_recycler_view);
        Util.setRefreshColor(layoutRefresh);
        // Pull-to-refresh starts disabled, so the listener set in initListener fires only once
        // something enables the layout.
        this.layoutRefresh.setEnabled(false);
    }

    @Override
    public void initData() {
        this.adapter = new ReportListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(this.adapter);
        // The adapter is set and then bound to the same RecyclerView. Load-more is turned off for
        // the main list only; the search adapter keeps its default.
        this.adapter.bindToRecyclerView(this.recyclerView);
        this.adapter.setEmptyView(R.layout.view_empty);
        this.adapter.setEnableLoadMore(false);

        this.searchAdapter = new SearchReportListAdapter();
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        this.searchRecyclerView.setLayoutManager(searchLayoutManager);
        this.searchRecyclerView.setAdapter(this.searchAdapter);
        this.searchAdapter.bindToRecyclerView(this.searchRecyclerView);
        this.searchAdapter.setEmptyView(R.layout.view_empty);

        // The patient is null if the intent lacks the extra, and it is passed to bindData
        // unchecked.
        PatientInfo info = getActivity().getIntent().getParcelableExtra("data_info");

        this.presenter = new MyReportPresenter(getActivity(),this);
        this.presenter.subscribe();
        this.presenter.bindData(info);
    }

    @Override
    public void initListener() {
        this.layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
               // A swipe reloads through the presenter, which can reach the spinner through
               // getRefreshLayout.
               presenter.requestData();
            }
        });
    }

    @Override
    public void getBundleData(Bundle bundle) {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onFocusChange(View view, boolean b) {
       // Focus gained shows the search list; focus lost restores the main list.
       this.showSearchUI(b);
    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public ReportListAdapter getAdapter() {
        return this.adapter;
    }

    @Override
    public SearchReportListAdapter getSearchListAdapter() {
        return this.searchAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return this.layoutRefresh;
    }

    @Override
    public String getKeyword() {
        // Throws ClassCastException if the host activity does not implement
        // IMyReportContract.IView.
        return ((IMyReportContract.IView) getActivity()).getKeyword(); // the host's search field
    }

    @Override
    public void setPatient(String name) {

    }

    @Override
    public void showSearchUI(boolean value){
        // The two containers always get opposite visibilities: true hides the refreshable list and
        // shows the search layout.
        this.layoutRefresh.setVisibility(value ? View.GONE : View.VISIBLE);
        this.layoutSearch.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    public void searchData(boolean isEmpty){
        // An empty keyword clears the search results by giving the adapter a new empty list
        // instead of querying; otherwise the presenter runs the search.
        if (isEmpty){
            this.searchAdapter.setNewData(new ArrayList<>());
        }else {
            this.presenter.search();
        }
    }
}
