/*
 * Drives a bill-entry screen, for a patient's bill or for a template, with a row of order-type
 * tabs above a pager of fragments. initData reads the intent extras, decides the mode and which
 * header sections show, then passes the reservation id, bill and edit flag to a presenter. When
 * called, the IView methods build the tab row, fill in patient details, attach the pager adapter
 * and restyle tabs. Tab and button clicks go back to the presenter. The activity owns the fragment
 * list that the pager uses, subscribes the presenter during setup and unsubscribes it in
 * onDestroy.
 */
package com.dj.drawbill.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.drawbill.R;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.PatientInfo;
import com.dj.drawbill.constants.Configs;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.operation.inf.IMultiOpenBillContract;
import com.dj.drawbill.operation.presenter.MutilOpenBillPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.ui.widget.FragmentPagerAdapter;
import com.ha.cjy.common.ui.widget.ViewPagerSlide;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.ScreenUtil;
import com.ha.cjy.common.util.viewpager.CommonFragmentViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MultiOpenBillActivity extends BaseActivity implements View.OnClickListener, IMultiOpenBillContract.IView {

    private LinearLayout layoutPatient;

    private ImageView ivPatientAvatar;
    private TextView tvPatientName;
    private TextView tvCardNumber;

    private LinearLayout layoutOrderType;
    private ViewPagerSlide viewpager;
    private CommonFragmentViewPagerAdapter pagerAdapter;

    private TextView btnCancel;
    private TextView btnSubmit;
    private TextView tvTitle;

    private LinearLayout layoutTemplate;
    private LinearLayout btnSelectTemplate;
    private LinearLayout btnSaveTemplate;

    private List<BaseFragment> fragments;
    private IMultiOpenBillContract.IPresenter presenter;

    private int from = 0; // 0 开单， 1 模板
    /**
     * Read from the intent in initData; together with from, it picks one of four title strings in
     * refreshOrderTypeUI.
     */
    private boolean isEdit = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multi_open_bill);
    }

    @Override
    public void initData() {
        // Uses layoutTemplate and layoutPatient, so initView must already have bound them or this
        // throws a NullPointerException.
        Intent intent = getIntent();
        isEdit = intent.getBooleanExtra(Constants.DATA_IS_EDIT, false);
        String reservationId = intent.getStringExtra(Constants.DATA_RESERVATIONID);
        BillBean orderInfo = intent.getParcelableExtra(Constants.DATA_INFO);
        if("-99".equals(reservationId)){ // 模板
            from = 1;
            layoutTemplate.setVisibility(View.GONE);
            layoutPatient.setVisibility(View.GONE);
        } else {
            layoutTemplate.setVisibility(View.VISIBLE);
            layoutPatient.setVisibility(View.VISIBLE);
        }
        // Overrides the template visibility set just above: the template bar shows only when
        // appEnvironment contains "jyfy" and the screen is not in template mode, so template mode
        // always hides it.
        if (Configs.appEnvironment.contains("jyfy") && !"-99".equals(reservationId)) {
            layoutTemplate.setVisibility(View.VISIBLE);
        } else {
            layoutTemplate.setVisibility(View.GONE);
        }
        // Runs before the presenter is built, so getFragments returns a list rather than null once
        // the presenter exists.
        initFragments();

        presenter = new MutilOpenBillPresenter(this,this);
        presenter.subscriber();
        presenter.bindData(reservationId, orderInfo, isEdit);
    }

    private void initFragments() {
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
    }

    @Override
    public void initViewPageAdapter() {
        // Uses the fragment list as it is at call time; the offscreen limit equal to its size
        // keeps every page alive instead of recreating pages when tabs switch.
        pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setOffscreenPageLimit(fragments.size());
        viewpager.setAdapter(pagerAdapter);
    }

    @Override
    public void initView() {

        btnCancel = findViewById(R.id.btn_cancel);
        btnSubmit = findViewById(R.id.btn_submit);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_default_title));

        layoutPatient = findViewById(R.id.layout_patient);
        ivPatientAvatar = findViewById(R.id.iv_patient_avatar);
        tvPatientName = findViewById(R.id.tv_patient_name);
        tvCardNumber = findViewById(R.id.tv_card_number);

        layoutOrderType = findViewById(R.id.layout_ordertype);

        viewpager = findViewById(R.id.viewpager);
        viewpager.setSlide(false);
        viewpager.setSmoothScroll(false);

        layoutTemplate = findViewById(R.id.layout_template);
        btnSelectTemplate = findViewById(R.id.btn_select_template);
        btnSaveTemplate = findViewById(R.id.btn_save_template);

    }

    @Override
    public void initListener() {

        btnCancel.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
        btnSelectTemplate.setOnClickListener(this);
        btnSaveTemplate.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            // Cancel closes the screen directly without telling the presenter; the other buttons
            // only forward to it.
            finish();
        } else if (id == R.id.btn_submit) {
            presenter.clickSubmit();
        } else if (id == R.id.btn_select_template) {
            presenter.clickSelectTemplate();
        } else if (id == R.id.btn_save_template) {
            presenter.clickSaveTemplate();
        }
    }

    @Override
    public List<BaseFragment> getFragments() {
        // Returns the live list rather than a copy, so changes made through it are what
        // initViewPageAdapter hands to the pager.
        return fragments;
    }

    @Override
    public void setPatientInfo(PatientInfo patientInfo) {
        tvPatientName.setText(patientInfo.name);
        // The card number goes into a string resource and is parsed as HTML, so any markup in that
        // resource is rendered rather than shown as text.
        tvCardNumber.setText(Html.fromHtml(getString(R.string.txt_patient_cardnumber, patientInfo.cardNo)));
        GlideUtil.loadImageWithPlaceholder(this, ivPatientAvatar, patientInfo.avatar, R.drawable.default_avatar_rect);
    }

    @Override
    public void refreshOrderTypeUI(final int position, boolean isSelect, final OrderTypeInfo orderTypeInfo) {
        // position indexes the children of layoutOrderType in the order createOrderTypeView added
        // them, so it must be less than the number of tabs created.
        TextView tvOrderType = layoutOrderType.getChildAt(position).findViewById(R.id.tv_ordertype);
        // Selected tabs get red 18sp text with 8dp top and bottom padding; unselected tabs get
        // dark 16sp text with 10dp padding all round.
        if (isSelect) {
            tvOrderType.setTextColor(getResources().getColor(R.color.color_home_red));
            tvOrderType.setTextSize(18);
            tvOrderType.setPadding(ScreenUtil.dpToPx(this, 10), ScreenUtil.dpToPx(this, 8), ScreenUtil.dpToPx(this, 10), ScreenUtil.dpToPx(this, 8));

            // Title choice, for example: from 1 and isEdit false gives
            // txt_multi_open_bill_temp_title with the tab name; from 0 and isEdit true gives
            // txt_multi_open_bill_detail_title.
            if (from == 0) {
                if (isEdit) {
                    setTitle(getString(R.string.txt_multi_open_bill_detail_title, orderTypeInfo.getName()));
                } else {
                    setTitle(getString(R.string.txt_multi_open_bill_title, orderTypeInfo.getName()));
                }
            } else {
                if (isEdit) {
                    setTitle(getString(R.string.txt_multi_open_bill_tmpl_detail_title, orderTypeInfo.getName()));
                } else {
                    setTitle(getString(R.string.txt_multi_open_bill_temp_title, orderTypeInfo.getName()));
                }
            }

            // The pager page is switched only for the selected tab, so tab index and page index
            // must match.
            viewpager.setCurrentItem(position);
        } else {
            tvOrderType.setTextColor(getResources().getColor(R.color.color_black_4a));
            tvOrderType.setTextSize(16);
            tvOrderType.setPadding(ScreenUtil.dpToPx(this, 10), ScreenUtil.dpToPx(this, 10), ScreenUtil.dpToPx(this, 10), ScreenUtil.dpToPx(this, 10));
        }


    }

    /**
     * Overloads Activity.setTitle rather than overriding it, so a String argument sets the
     * in-layout title view and not the window title.
     */
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public void createOrderTypeView(List<OrderTypeInfo> orderTypeInfoList) {
        int size = orderTypeInfoList.size();
        for (int i = 0; i < size; i++) {
            // The loop index is copied to a final local so that each click listener reports its
            // own tab's index.
            final int position = i;
            final OrderTypeInfo orderTypeInfo = orderTypeInfoList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.view_ordertype, null);

            TextView tvOrderType = view.findViewById(R.id.tv_ordertype);
            View viewLine = view.findViewById(R.id.view_line);
            tvOrderType.setText(orderTypeInfo.getName());
            // Hides the divider on the last tab only; with three types, tabs 0 and 1 keep their
            // line and tab 2 loses it.
            if (i == size - 1) {
                viewLine.setVisibility(View.GONE);
            } else {
                viewLine.setVisibility(View.VISIBLE);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Tabs don't restyle themselves; the presenter gets the index and decides what
                    // refreshOrderTypeUI should show.
                    presenter.clickOrderTypeTab(position);
                }
            });

            layoutOrderType.addView(view);
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the subscriber call in initData and runs before super.onDestroy.
        presenter.unSubscriber();
        super.onDestroy();
    }
}
