/*
 * Lists patients (就诊人) vertically and leaves loading and the add action to a presenter, which
 * reaches the list through getAdapter. The intent's FROM value is handed to the presenter before
 * its initData and subscribe calls. Back closes the screen and the top-right button calls
 * clickAdd.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.PatientAdapter;
import com.dj.health.operation.inf.IPatientManagerContract;
import com.dj.health.operation.presenter.PatientManagerPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;

public class PatientManagerActivity extends BaseActivity implements View.OnClickListener, IPatientManagerContract.IView {


    /**
     * 从哪边进来
     */
    public static final String FROM = "from";

    /**
     * 顶部栏 - 返回按钮
     */
    private TextView btnBack;
    /**
     * 顶部栏 - 标题
     */
    private TextView tvTitle;
    /**
     * 顶部栏 - 添加按钮
     */
    private ImageView btnAdd;
    /**
     * 就诊人listview
     */
    private RecyclerView patientListView;
    /**
     * 就诊人adapter
     */
    private PatientAdapter adapter;

    /**
     * Fills the adapter and handles the add action; released in onDestroy.
     */
    private IPatientManagerContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patient_manager);
    }

    @Override
    public void initData() {
        // Falls back to 0 when the caller passes no FROM extra.
        int from = getIntent().getIntExtra(FROM,0);

        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        patientListView.setLayoutManager(manager);

        adapter = new PatientAdapter();
        patientListView.setAdapter(adapter);
        // setEmptyView with a layout id inflates into the bound RecyclerView, so
        // bindToRecyclerView has to come first. The empty layout shows whenever the adapter holds
        // no items.
        adapter.bindToRecyclerView(patientListView);
        adapter.setEmptyView(R.layout.view_empty);

        presenter = new PatientManagerPresenter(this, this);
        // The source is set before initData, so the presenter already has it while it sets itself
        // up.
        presenter.setFrom(from);
        presenter.initData();
        presenter.subscribe();
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_patient_manager));
        btnAdd = findViewById(R.id.btn_action);
        btnAdd.setImageResource(R.drawable.btn_add_patient);
        patientListView = findViewById(R.id.patient_listview);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_action) {
            presenter.clickAdd();
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Gives the presenter the adapter to fill; it is null until initData has run.
     */
    @Override
    public PatientAdapter getAdapter() {
        return adapter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
