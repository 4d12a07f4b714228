/*
 * Lists the user's own appraisals with pull-to-refresh, acting as the view for
 * MyAppraiseListPresenter. initData sets up the adapter on the list that initView found, then
 * subscribes the presenter and requests the first load. Each pull-down repeats the same request.
 * The presenter gets the adapter, list and refresh layout through the getters, and onDestroy
 * unsubscribes it before the activity's own teardown runs.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.AppraiseListAdapter;
import com.dj.health.operation.inf.IMyAppraiseListContract;
import com.dj.health.operation.presenter.MyAppraiseListPresenter;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

public class MyAppraiseListActivity extends BaseActivity implements View.OnClickListener, IMyAppraiseListContract.IView {
    private IMyAppraiseListContract.IPresenter presenter;
    private TextView btnBack;//返回按钮
    private TextView tvTitle;//页面标题
    private SwipeRefreshLayout layoutRefresh;//刷新控件
    private RecyclerView recyclerView;//评价列表

    private AppraiseListAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_appraise);
    }

    @Override
    public void initData() {
        // Each row uses the doctor appraisal item layout. Load-more is off, so one request
        // supplies the whole list, and the empty view covers the case of no results.
        adapter = new AppraiseListAdapter(R.layout.item_appraise_doctor);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setEnableLoadMore(false);

        presenter = new MyAppraiseListPresenter(this, this);
        presenter.subscribe();
        presenter.requestData();
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        // The back button's text is cleared, and the page title is set in code to "我的评价" rather
        // than taken from the layout.
        btnBack.setText("");
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText("我的评价");
        layoutRefresh = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        Util.setRefreshColor(layoutRefresh);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);

        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reuses the request made for the first load, so both paths fill the
                // adapter the same way.
                presenter.requestData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        }
    }


    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public AppraiseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return layoutRefresh;
    }
}
