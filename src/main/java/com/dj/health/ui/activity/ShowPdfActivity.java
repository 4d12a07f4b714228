/*
 * Shows a PDF in a ViewPager. The string from the "data_info" extra is passed to PdfUtil.download,
 * and PdfUtil is released in onDestroy.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.tools.PdfUtil;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 展示pdf
 */

public class ShowPdfActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack;
    private TextView tvTtile;
    private ViewPager viewPager;
    private PdfUtil pdfUtil;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_pdf);
    }

    @Override
    public void initData() {
        String filePath = getIntent().getStringExtra("data_info");
        // PdfUtil is given viewPager, which initView assigns, so initView must run first. A
        // missing extra reaches download as null.
        pdfUtil = new PdfUtil(this, viewPager);
        pdfUtil.download(filePath);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTtile = (TextView) findViewById(R.id.tv_title);
        tvTtile.setText(getString(R.string.txt_find_pdf_file));
        viewPager = (ViewPager) findViewById(R.id.viewpager);

    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a teardown before initData has created pdfUtil. Its release runs
        // after the base onDestroy.
        if (pdfUtil != null) {
            pdfUtil.onDestory();
        }
    }
}
