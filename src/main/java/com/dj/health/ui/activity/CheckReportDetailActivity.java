/*
 * Shows one check report. initData reads the ReportRequestInfo from the "data_info" extra and
 * passes it to a CheckReportDetailPresenter built with this activity. refreshUI fills every view
 * from a GetCheckReportDetailRespInfo, so initView must have run before it. Back closes the
 * screen, and the report-file button defers to presenter.findReportFile.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.request.ReportRequestInfo;
import com.dj.health.bean.response.GetCheckReportDetailRespInfo;
import com.dj.health.operation.presenter.CheckReportDetailPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;

public class CheckReportDetailActivity extends BaseActivity implements View.OnClickListener{

    private TextView btnBack;
    private TextView tvTtile;
    private CheckReportDetailPresenter presenter;

    private TextView tvReportTtile;
    private TextView tvDate;
    private TextView tvCheckWay;
    private TextView tvCheckWayContent;
    private TextView tvCheckSee;
    private TextView tvCheckSeeContent;
    private TextView tvCheckResult;
    private TextView tvCheckResultContent;
    private TextView tvReportTime;
    private TextView tvReporter;
    private TextView tvChecker;
    private TextView btnFindReportFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_report_detail);
    }

    @Override
    public void initData() {
        ReportRequestInfo requestInfo = getIntent().getParcelableExtra("data_info");
        presenter = new CheckReportDetailPresenter(this);

        presenter.bindData(requestInfo);
    }

    @Override
    public void initView() {
        btnBack = (TextView)findViewById(R.id.btn_back);
        // The back control is a TextView whose text is cleared so it shows no label.
        btnBack.setText("");
        tvTtile = (TextView)findViewById(R.id.tv_title);
        tvTtile.setText(getString(R.string.txt_check_report));
        tvReportTtile = (TextView)findViewById(R.id.tv_report_title);
        tvDate = (TextView)findViewById(R.id.tv_date);
        tvCheckWay = (TextView)findViewById(R.id.tv_check_way);
        tvCheckWayContent = (TextView)findViewById(R.id.tv_check_way_content);
        tvCheckSee = (TextView)findViewById(R.id.tv_check_see);
        tvCheckSeeContent = (TextView)findViewById(R.id.tv_check_see_content);
        tvCheckResult = (TextView)findViewById(R.id.tv_check_result);
        tvCheckResultContent = (TextView)findViewById(R.id.tv_check_result_content);
        tvReportTime = (TextView)findViewById(R.id.tv_report_time);
        tvReporter = (TextView)findViewById(R.id.tv_reporter);
        tvChecker = (TextView)findViewById(R.id.tv_checker);
        btnFindReportFile = (TextView)findViewById(R.id.btn_find_report_file);


    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnFindReportFile.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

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
     * Overwrites the screen title set in initView with the report's own title.
     */
    public void refreshUI(GetCheckReportDetailRespInfo respInfo) {
        tvTtile.setText(respInfo.title);
        tvReportTtile.setText(respInfo.reportName);

        // Three &#160; entities survive Html.fromHtml as non-breaking spaces. For example, time T
        // and doctor D display as "T", three spaces, then "D".
        String date = respInfo.applyTime+"&#160;&#160;&#160;"+respInfo.applyDoctor;
        tvDate.setText(Html.fromHtml(date));

        String type =  respInfo.type;
        // Only exam and pathology swap in their own section labels. Any other type, null included,
        // keeps the labels the layout defines, while the three content fields below are filled
        // either way.
        if("exam".equals(type)) {
            tvCheckWay.setText(getString(R.string.txt_exam_check_way));
            tvCheckSee.setText(getString(R.string.txt_exam_check_see));
            tvCheckResult.setText(getString(R.string.txt_exam_check_result));
        } else if("pathology".equals(type)) {
            tvCheckWay.setText(getString(R.string.txt_pathology_check_way));
            tvCheckSee.setText(getString(R.string.txt_pathology_check_see));
            tvCheckResult.setText(getString(R.string.txt_pathology_check_result));
        }

        tvCheckWayContent.setText(respInfo.examMethod);
        tvCheckSeeContent.setText(respInfo.examFinding);
        tvCheckResultContent.setText(respInfo.diagnosticOpinion);

        // Each footer line is a format resource filled with a single value, so the surrounding
        // wording lives in the resource.
        tvReportTime.setText(getString(R.string.txt_report_time, respInfo.reportTime));
        tvReporter.setText(getString(R.string.txt_reporter, respInfo.reportDoctor));
        tvChecker.setText(getString(R.string.txt_checker, respInfo.getAuditor()));

        // The original-file button appears only when the response sets isShowOriginal, and is
        // removed from the layout otherwise.
        if(respInfo.isShowOriginal) {
            btnFindReportFile.setVisibility(View.VISIBLE);
        } else {
            btnFindReportFile.setVisibility(View.GONE);
        }
    }
}
