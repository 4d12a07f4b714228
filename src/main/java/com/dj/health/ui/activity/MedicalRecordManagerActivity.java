/*
 * Shows a list of patient records with a count label and pull-to-refresh, acting as the view for
 * MedicalRecordManagerPresenter. initData builds the adapter on the list that initView found, then
 * creates and subscribes the presenter with this activity as its view. The presenter reaches the
 * adapter and refresh layout through the getters and reports totals through setCount. A pull-down
 * asks the presenter to refresh, and onDestroy unsubscribes it.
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
import com.dj.health.adapter.DoctorPatientAdapter;
import com.dj.health.operation.inf.doctor.IMedicalRecordContract;
import com.dj.health.operation.presenter.doctor.MedicalRecordManagerPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 用户历史记录界面
 *
 */
public class MedicalRecordManagerActivity extends BaseActivity implements View.OnClickListener, IMedicalRecordContract.IView {
    private IMedicalRecordContract.IPresenter presenter;

    private TextView btnBack;//用户返回按钮
    private TextView tvCount;//数量
    private RecyclerView recordListView;//用户记录明细
    private SwipeRefreshLayout layoutRefresh;//下拉刷新

    private DoctorPatientAdapter recordAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record);
    }

    @Override
    public void initData() {
        // Load-more is off and an empty-state layout is set, so the list shows only the rows the
        // presenter supplies, or the empty view when there are none.
        recordAdapter = new DoctorPatientAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recordListView.setLayoutManager(layoutManager);
        recordListView.setAdapter(recordAdapter);
        recordAdapter.bindToRecyclerView(recordListView);
        recordAdapter.setEmptyView(R.layout.view_empty);
        recordAdapter.setEnableLoadMore(false);
        presenter = new MedicalRecordManagerPresenter(this, this);
        presenter.subscribe();
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvCount = findViewById(R.id.tv_count);
        recordListView = findViewById(R.id.record_listview);
        layoutRefresh = findViewById(R.id.layout_refresh);
        Util.setRefreshColor(layoutRefresh);
        ImageChangeUtil.changeBackIcon(this, btnBack);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);

        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull asks the presenter for fresh data. The presenter can reach the spinner
                // through getRefreshLayout.
                presenter.refreshData();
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
    public void setCount(int count) {
        // Zero hides the label with INVISIBLE, which keeps its space in the layout, but the text
        // is still formatted. For example, setCount(3) shows the label with 3 filled into the
        // record-count string.
        if (count == 0) {
            tvCount.setVisibility(View.INVISIBLE);
        } else {
            tvCount.setVisibility(View.VISIBLE);
        }
        tvCount.setText(getString(R.string.txt_reervation_record_number, count));
    }

    @Override
    public DoctorPatientAdapter getRecordAdapter() {
        return recordAdapter;
    }

    @Override
    public SwipeRefreshLayout getRefreshLayout() {
        return layoutRefresh;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
