/*
 * Shows one outpatient doctor's profile, including avatar, name and title, department, description
 * and specialties, and hosts that doctor's schedule. A MzyyDoctorDetailPresenter is built with
 * layoutContainer, subscribed, and given the patient read from the intent. setDoctorText is public
 * and fills the profile views from a doctor record. initView must run before initData because the
 * presenter receives layoutContainer. onDestroy unsubscribes the presenter that initData created.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.mzyy.MzyyShiftInfo;
import com.dj.health.operation.presenter.MzyyDoctorDetailPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.ExpandableTextView;
import com.ha.cjy.common.util.GlideUtil;

/**
 * 门诊预约医生详情页
 */
public class MzyyDoctorDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack;

    private ImageView ivDoctorAvatar;
    private TextView tvDoctorName;
    private TextView tvDeptName;
    private ImageView ivSex;
    private ExpandableTextView tvDescript;
    private LinearLayout layoutContainer;
    /**
     * Looked up inside layoutContainer rather than the whole window, so it is the empty-state
     * label that belongs to that container.
     */
    private TextView tvEmptyText;

    private LinearLayout layoutGoodat;
    private TextView tvGoodat;
    private LinearLayout layoutShift;//排班布局

    private MzyyDoctorDetailPresenter presenter;

    private boolean showShift = true;//是否显示排班

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzyy_doctor_detail2);
    }

    @Override
    public void initData() {
        PatientInfo mPatientInfo = getIntent().getParcelableExtra("data_info");

        // The container goes to the presenter, so initView must already have run or null would be
        // passed.
        presenter = new MzyyDoctorDetailPresenter(this, layoutContainer);
        // Subscribed before bindData, and balanced by unsubscribe in onDestroy.
        presenter.subscribe();
        presenter.bindData(mPatientInfo);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);

        ivDoctorAvatar = (ImageView) findViewById(R.id.iv_doctor_avatar);
        tvDoctorName = (TextView) findViewById(R.id.tv_name);
        tvDeptName = (TextView) findViewById(R.id.tv_dept_name);
        tvDescript = (ExpandableTextView) findViewById(R.id.tv_descript);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        tvEmptyText = (TextView) layoutContainer.findViewById(R.id.tv_empty_text);
        tvEmptyText.setText(getString(R.string.txt_empty_shift));

        layoutGoodat = (LinearLayout) findViewById(R.id.layout_goodat);
        tvGoodat = (TextView) findViewById(R.id.tv_goodat);

        layoutShift = (LinearLayout) findViewById(R.id.layout_shift);

        ivSex = (ImageView) findViewById(R.id.iv_sex);
        // The sex icon is always hidden on this screen.
        ivSex.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
    }

    /**
     * Returns without changing anything when given null, so earlier profile text stays on screen.
     */
    public void setDoctorText(MzyyShiftInfo mzyyShiftInfo) {
        if (mzyyShiftInfo == null) return;

        String avaterurl = mzyyShiftInfo.avatarUrl;
        GlideUtil.loadCircleImage(this, ivDoctorAvatar, avaterurl, R.drawable.default_avatar);
        // Name and job title are merged through a string resource and rendered as HTML, so markup
        // in the resource keeps its styling.
        String htmlDoctorName = getString(R.string.txt_doctor_name, mzyyShiftInfo.name, mzyyShiftInfo.getJobTitle());
        tvDoctorName.setText(Html.fromHtml(htmlDoctorName));
        tvDeptName.setText(mzyyShiftInfo.deptName);
        tvDescript.setText(mzyyShiftInfo.description);

        tvGoodat.setText(mzyyShiftInfo.goodAt);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
        }
    }


    @Override
    protected void onDestroy() {
        // presenter is only set in initData, so this runs on the assumption that initData has
        // completed.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
