/*
 * Shows a drug-ordering screen for one patient. A WestDrugProjectView supplies drugs, which are
 * listed in a RecyclerView with a delete button on each row. A WestDrugPresenter, built from the
 * intent's order type and reservation, handles back and submit and recalculates the total after
 * every add or delete. initData uses views found in initView and creates the adapter that
 * initListener attaches to, so the three must run in the order initView, initData, initListener.
 * The presenter sends patient details and the total back through the IDrugContract.IView methods.
 */
package com.dj.drawbill.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.DrugAdapter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.OrderTypeInfo;
import com.dj.drawbill.bean.PatientInfo;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.operation.inf.IDrugContract;
import com.dj.drawbill.operation.presenter.WestDrugPresenter;
import com.dj.drawbill.views.view.WestDrugProjectView;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugActivity extends BaseActivity implements View.OnClickListener, IDrugContract.IView {
    private NestedScrollView scrollView;
    private TextView btnCancel, btnSure, tvTitle, tvPatientName, tvCardNumber;
    private ImageView ivPatientAvatar;
    private RecyclerView recyclerView;
    private DrugAdapter adapter;
    private List<DrugBean> datas;

    /**
     * Medicine type read from the intent. It selects the title and, when no OrderTypeInfo is
     * passed, the data code.
     */
    private int type;
    private String reservationId;
    private OrderTypeInfo orderTypeInfo;
    private IDrugContract.IPresenter presenter;
    private LinearLayout layoutProjects;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_medicine_bill);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The fallback is the field's current value, which is zero on first read.
        type = intent.getIntExtra(Constants.DATA_TYPE, type);
        reservationId = intent.getStringExtra(Constants.DATA_RESERVATIONID);
        orderTypeInfo = intent.getParcelableExtra(Constants.DATA_INFO);
        if (orderTypeInfo == null) { // IntentUtil.startDrug passes only the medicine type
            orderTypeInfo = new OrderTypeInfo();
            // The Chinese medicine type maps to DATACODE_CY; any other type value maps to
            // DATACODE_XY.
            orderTypeInfo.dataCode = Constants.MEDICINE_TYPE_CHINESE == type ? Constants.DATACODE_CY : Constants.DATACODE_XY;
        }
        initTitle();
        // The activity is passed as both context and view. bindData hands over the order type and
        // reservation before subscriber is called, and onDestroy calls unSubscriber to undo it.
        presenter = new WestDrugPresenter(this, this);
        presenter.bindData(orderTypeInfo, reservationId);
        presenter.subscriber();

        createProject();

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DrugAdapter();
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initView() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSure = (TextView) findViewById(R.id.btn_submit);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        // Default title; initTitle replaces it when the type is western or Chinese.
        tvTitle.setText(getString(R.string.txt_draw_medicine_default));

        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        ivPatientAvatar = (ImageView) findViewById(R.id.iv_patient_avatar);
        tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutProjects = (LinearLayout) findViewById(R.id.layout_projects);
    }


    /**
     * The project view shares the presenter with this activity. Each drug it reports is appended
     * to the list and the total is recalculated; the rouDrugBean and hasRou arguments are not used
     * here.
     */
    private void createProject() {
        WestDrugProjectView view = new WestDrugProjectView(this);
        view.setType(type, orderTypeInfo);
        view.bindPresenter(presenter);
        view.setCallback(new WestDrugProjectView.AddDrugCallback() {
            @Override
            public void callback(DrugBean bean, DrugBean rouDrugBean, boolean hasRou) {
                addDrug(bean);
                presenter.calTotalPrice();
            }
        });
        layoutProjects.addView(view);
    }

    private void initTitle() {
        if (Constants.MEDICINE_TYPE_WESTERN == type) {
            tvTitle.setText(getString(R.string.txt_draw_western_medicine));
        } else if (Constants.MEDICINE_TYPE_CHINESE == type) {
            tvTitle.setText(getString(R.string.txt_draw_chinese_medicine));
        }
    }

    /**
     * datas is created on first use. Beans are appended to both datas and the adapter without a
     * duplicate check, so the same drug can appear twice.
     */
    private void addDrug(DrugBean bean) {
        if (null == datas) {
            datas = new ArrayList<>();
        }
        datas.add(bean);
        adapter.addData(bean);
    }


    @Override
    public void initListener() {
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // Deleting removes the row, tells the presenter which bean was removed, then recalculates,
        // so the total reflects the removal.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                int id = view.getId();
                DrugBean drugBean = (DrugBean) adapter.getItem(position);
                if (id == R.id.btn_delete) {
                    adapter.remove(position);
                    presenter.clickRemove(drugBean);
                    presenter.calTotalPrice();
                }
            }
        });
    }

    /**
     * Both back and submit are handed to the presenter instead of acting on the screen directly.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            presenter.clickBack();
        } else if (id == R.id.btn_submit) {
            presenter.clickSubmit();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the subscriber call made in initData.
        presenter.unSubscriber();
        super.onDestroy();
    }

    @Override
    public void setPatientInfo(PatientInfo info) {
        tvPatientName.setText(info.name);
        // The card number is inserted into a string resource and passed through Html.fromHtml, so
        // any markup in that resource is rendered rather than shown as text.
        tvCardNumber.setText(Html.fromHtml(getString(R.string.txt_patient_cardnumber, info.cardNo)));
        // The default avatar drawable is shown until the image loads, and stays when it cannot be
        // loaded.
        GlideUtil.loadImageWithPlaceholder(this, ivPatientAvatar, info.avatar, R.drawable.default_avatar_rect);
    }

    @Override
    public ImageView getGSView() {
        return null;
    }

    @Override
    public ImageView getMFView() {
        return null;
    }

    @Override
    public String getRemark() {
        return null;
    }

    @Override
    public String getNumber() {
        return null;
    }

    @Override
    public void setFrequency(String s) {

    }

    @Override
    public void setRoute(String s) {

    }

    /**
     * The total-price view is looked up on each call rather than kept in a field.
     */
    @Override
    public void setTotalPrice(String s) {
        ((TextView) findViewById(R.id.tv_total_price)).setText(s);
    }

    @Override
    public void setArrow(ImageView imageView, boolean b) {

    }

    /**
     * Returns this activity for the presenter to use.
     */
    @Override
    public Activity getActivity() {
        return this;
    }
}
