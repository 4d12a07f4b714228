/*
 * Shows one test report: a header with the title, the report name and a line of time, department
 * and sample, a list of result items, and an optional bottom bar for opening the original report
 * file. initData takes the ReportRequestInfo extra "data_info", attaches the item adapter to a
 * vertical RecyclerView and binds the request to TestReportDetailPresenter. refreshUI draws a
 * loaded GetTestReportDetailRespInfo. The file button hands control to the presenter's
 * findReportFile.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.TestReportProjectListAdapter;
import com.dj.health.bean.request.ReportRequestInfo;
import com.dj.health.bean.response.GetTestReportDetailRespInfo;
import com.dj.health.operation.presenter.TestReportDetailPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 报告的详细信息
 */
public class TestReportDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack;
    private TextView tvTtile;
    private TextView tvReportTtile;
    private TextView tvDate;
    private RecyclerView recyclerView;
    private RelativeLayout layoutBottom;
    private TextView btnFindReportFile;

    private TestReportProjectListAdapter adapter;

    private TestReportDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_report_detail);
    }

    @Override
    public void initData() {
        ReportRequestInfo requestInfo= getIntent().getParcelableExtra("data_info");
        adapter=new TestReportProjectListAdapter();
        // This setup relies on initView having already found recyclerView, since the layout
        // manager and adapter are attached to it here.
        LinearLayoutManager layoutManager=new LinearLayoutManager(TestReportDetailActivity.this,LinearLayoutManager.VERTICAL,false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        presenter=new TestReportDetailPresenter(this);
        presenter.bindData(requestInfo);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTtile = (TextView) findViewById(R.id.tv_title);
        // This is a generic screen title, and refreshUI later replaces it with the report's own
        // title.
        tvTtile.setText(getString(R.string.txt_test_report));
        tvReportTtile = (TextView) findViewById(R.id.tv_report_title);
        tvDate = (TextView) findViewById(R.id.tv_date);
        layoutBottom = (RelativeLayout) findViewById(R.id.layout_bottom);
        btnFindReportFile = (TextView) findViewById(R.id.btn_find_report_file);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);


    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnFindReportFile.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen, while the file button defers to the presenter, which holds the
        // request bound in initData.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_find_report_file:
                presenter.findReportFile();
                break;
        }
    }

    /**
     * Redraws the whole detail from one response, so calling it again replaces the earlier title,
     * header line, bottom bar state and items.
     */
    public void refreshUI(GetTestReportDetailRespInfo reportInfo) {
        tvTtile.setText(reportInfo.title);
        tvReportTtile.setText(reportInfo.reportName);


        // The &#160; entities are non-breaking spaces and only render as spaces through
        // Html.fromHtml. The result reads as "applyTime   dept   sample", with three spaces
        // between fields.
        String strDate = reportInfo.applyTime + "&#160;&#160;&#160;" + reportInfo.getReporDeptName() + "&#160;&#160;&#160;" + reportInfo.getSampleName();
        tvDate.setText(Html.fromHtml(strDate));

        // The bottom bar with the report-file button is shown only when isShowOriginal is true,
        // and GONE also removes its space from the layout.
        if (reportInfo.isShowOriginal) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }

        adapter.setNewData(reportInfo.items);
    }
}
