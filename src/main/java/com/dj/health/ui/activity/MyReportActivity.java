/*
 * Shows a patient's report list together with a keyword search panel, acting as the view for
 * MyReportPresenter. initData builds one adapter for the report list and one for search results,
 * on lists that initView found. It then reads the patient from the "data_info" extra and passes it
 * to the subscribed presenter. Focus on the keyword box swaps the report list for the search
 * panel, and cancel swaps back and clears the results. The search key sends a non-empty keyword to
 * the presenter, which reads it back through getKeyword.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.ReportListAdapter;
import com.dj.health.adapter.SearchReportListAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.operation.inf.IMyReportContract;
import com.dj.health.operation.presenter.MyReportPresenter;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.StringUtil;

import java.util.ArrayList;

/**
 * 我的报告
 *
 */
public class MyReportActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, IMyReportContract.IView {
    private IMyReportContract.IPresenter presenter;
    private TextView btnBack;//返回按钮
    private TextView btnCancel;//取消按钮
    private TextView tvTitle;//页面标题
    private EditText etKeyword;//关键字

    private LinearLayout layoutPatient;//就诊人布局
    private TextView tvPatient;//就诊人信息
    private ImageView ivArrow;//箭头
    private LinearLayout layoutSearch;//搜索下拉框
    private SwipeRefreshLayout layoutRefresh;//刷新控件
    private RecyclerView recyclerView;//报告列表
    private RecyclerView searchRecyclerView;//搜索结果
    private ReportListAdapter adapter;
    private SearchReportListAdapter searchAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_report);
    }

    @Override
    public void initData() {
        adapter = new ReportListAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.bindToRecyclerView(recyclerView);
        adapter.setEmptyView(R.layout.view_empty);
        adapter.setEnableLoadMore(false);

        searchAdapter = new SearchReportListAdapter();
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        searchRecyclerView.setLayoutManager(layoutManager1);
        searchRecyclerView.setAdapter(searchAdapter);
        searchAdapter.bindToRecyclerView(searchRecyclerView);
        // Search results have their own list and empty view, so clearing them does not touch the
        // report list.
        searchAdapter.setEmptyView(R.layout.view_empty);

        // getParcelableExtra returns null when the extra is absent, and that null is passed to
        // bindData unchanged.
        PatientInfo patientInfo = getIntent().getParcelableExtra("data_info");

        presenter = new MyReportPresenter(this, this);
        presenter.subscribe();
        presenter.bindData(patientInfo);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTitle = findViewById(R.id.tv_title);
        etKeyword = findViewById(R.id.et_keyword);
        btnCancel = findViewById(R.id.btn_cancel);
        layoutPatient = findViewById(R.id.layout_patient);
        ivArrow = findViewById(R.id.iv_arrow);
        tvPatient = findViewById(R.id.tv_patient);
        tvTitle.setText(getString(R.string.txt_find_report));
        // The patient row starts hidden. Pull-to-refresh is disabled below, so the refresh
        // listener cannot fire until the layout is enabled again.
        layoutPatient.setVisibility(View.GONE);
        layoutRefresh = findViewById(R.id.layout_refresh);
        recyclerView = findViewById(R.id.recycler_view);
        layoutSearch = findViewById(R.id.layout_search);
        searchRecyclerView = findViewById(R.id.search_recycler_view);
        Util.setRefreshColor(layoutRefresh);
        layoutRefresh.setEnabled(false);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        tvPatient.setOnClickListener(this);
        ivArrow.setOnClickListener(this);
        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.requestData();
            }
        });
        etKeyword.setOnClickListener(this);
        etKeyword.setOnFocusChangeListener(this);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Either the keyboard's search action or an Enter key event starts a search. The
                // event can be null for IME actions, so it is checked before use.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // An empty keyword shows a hint toast instead of searching. The action is
                    // reported as handled in both cases, so the editor does not apply its default
                    // behavior.
                    if (StringUtil.isEmpty(getKeyword())) {
                        ToastUtil.showToast(MyReportActivity.this, getString(R.string.txt_my_report_search_hint));
                    } else {
                        presenter.search();
                    }
                    handled = true;
                }
                return handled;
            }
        });
    }

    /*
     *获取输入关键字
     */
    @Override
    public String getKeyword() {
        return etKeyword.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            // Cancel hides the panel, which also clears focus. It then empties the keyword and
            // replaces the results with an empty list, so a later search starts from nothing.
            case R.id.btn_cancel:
                showSearchUI(false);
                etKeyword.setText("");
                searchAdapter.replaceData(new ArrayList<>());
                break;
            // A click on the keyword box opens the panel even when the box already has focus, a
            // case the focus listener does not report.
            case R.id.et_keyword:
                showSearchUI(true);
                break;
            case R.id.btn_clear:
                etKeyword.setText("");
                break;
            // The patient name and its arrow both lead to the presenter's choose-patient action.
            case R.id.tv_patient:
            case R.id.iv_arrow:
                presenter.clickChoosePatient();
                break;
            default:
                break;
        }
    }

    @Override
    public void setPatient(String patientName) {
        tvPatient.setText(patientName);
    }

    @Override
    public void showSearchUI(boolean isShow) {
        btnCancel.setVisibility(isShow ? View.VISIBLE : View.GONE);
        layoutRefresh.setVisibility(isShow ? View.GONE : View.VISIBLE);
        layoutSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // Hiding clears focus, which fires onFocusChange(false), and that calls back in with
        // false. The second clearFocus finds no focus, so the calls stop there.
        if (!isShow) {
            etKeyword.clearFocus();
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus opens the search panel and losing it closes the panel, so the panel
        // follows the keyword box's focus.
        showSearchUI(hasFocus);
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
}
