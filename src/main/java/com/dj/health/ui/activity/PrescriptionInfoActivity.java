/*
 * Shows the prescriptions of a reservation. The presenter is bound to the "data_reservation" extra
 * and asked for prescriptions at once. It answers through setResultData, which adds one
 * PrescriptionView per order group to layoutContainer. The other callbacks of the contract are
 * empty; this screen draws only from the prescription result.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.bean.response.GetPrescriptionDetailRespInfo;
import com.dj.health.operation.inf.IEmrContract;
import com.dj.health.operation.presenter.EmrPresenter;
import com.dj.health.tools.EmrUtil;
import com.dj.health.views.PrescriptionView;
import com.ha.cjy.common.ui.base.BaseActivity;

import java.util.List;

public class PrescriptionInfoActivity extends BaseActivity implements View.OnClickListener, IEmrContract.IView {


    /**
     * 顶部栏 - 返回按钮
     */
    private ImageView btnBack;
    /**
     * 顶部栏 - 标题
     */
    private TextView tvTitle;
    private ImageView btnAction;

    /**
     * Receives one PrescriptionView per order group.
     */
    private LinearLayout layoutContainer;
    private LinearLayout layoutEmpty;


    private ReservationInfo reservationInfo;
    private IEmrContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_info);
    }

    @Override
    public void initData() {
        reservationInfo = getIntent().getParcelableExtra("data_reservation");


        presenter = new EmrPresenter(this, this);
        presenter.bindData(reservationInfo);

        // Nothing on screen is filled until the presenter calls setResultData.
        presenter.requestPrescription();
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_section_perscription));
        btnAction = findViewById(R.id.btn_action);
        btnAction.setVisibility(View.GONE);

        layoutContainer = findViewById(R.id.layout_container);
        layoutEmpty = findViewById(R.id.layout_empty);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }

    /**
     * Empty: patient data reaches this screen only through setResultData.
     */
    @Override
    public void setPatient(GetEmrDetailRespInfo.PatientBean patientBean) {

    }

    @Override
    public void setRecord(GetEmrDetailRespInfo.RecordBean recordBean) {

    }

    @Override
    public void setCheck(String json) {

    }

    @Override
    public void setTest(String json) {

    }

    @Override
    public void setDrug(String json) {

    }

    @Override
    public void setRemark(String json) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }

    /**
     * 创建处方View
     */
    public void createPrescriptionView(GetPrescriptionDetailRespInfo data) {
        try {
            // Patient, record and diagnoses are shared by every order group; only the drug list
            // changes from view to view.
            GetEmrDetailRespInfo.PatientBean patient = data.patient;
            GetEmrDetailRespInfo.RecordBean record = data.record;
            List<GetEmrDetailRespInfo.DiagnosisBean> diagnosis = data.diagnosis;
            List<GetEmrDetailRespInfo.OrdersBeanX> orders = data.orders;

            // A null data or orders throws here. The catch prints the trace and leaves the empty
            // layout as it was.
            int size = orders.size();

            if (size == 0) {
                layoutEmpty.setVisibility(View.VISIBLE);
            } else {
                layoutEmpty.setVisibility(View.GONE);
            }

            // Example: two order groups give two PrescriptionView entries with the same patient
            // and record, each listing its own group's drugs.
            for (int i = 0; i < size; i++) {
                GetEmrDetailRespInfo.OrdersBeanX orderBean = orders.get(i);
                PrescriptionView view = new PrescriptionView(this);
                view.setPatient(patient);
                // EmrUtil.creteaRecord combines the record with the diagnosis list for display.
                view.setRecord(EmrUtil.creteaRecord(record, diagnosis));
                view.setDrug(EmrUtil.getDrug(orderBean.orders));
                // Views are added after anything the container already holds.
                layoutContainer.addView(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void setResultData(GetPrescriptionDetailRespInfo data) {
        // Called by the presenter with the prescription result; all drawing happens in
        // createPrescriptionView.
        createPrescriptionView(data);
    }
}
