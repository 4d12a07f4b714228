/*
 * Shows the booking summary for one chosen doctor shift and lets the user pick a time slot before
 * submitting. initData reads three parcelable extras: the patient, the chosen shift and the
 * doctor. It fills the patient and shift views, then hands all three to a
 * MzyyDoctorDetailPresenter, which is created without a container view. Slot taps record the
 * selection both in the adapter and in the presenter, and Confirm asks the presenter to submit.
 * The code depends on initView running before initData, since it writes into tvType and
 * recyclerview, and on initData running before initListener, which uses timeAdapter and presenter.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.MzyyDateTimeAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.mzyy.MzyyShiftInfo;
import com.dj.health.bean.mzyy.MzyyTimeInfo;
import com.dj.health.operation.presenter.MzyyDoctorDetailPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.ExpandableTextView;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.Util;

import java.util.List;

/**
 * 门诊预约医生日程选择
 */
public class MzyyConfirmActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack;
    private TextView tvTitle;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvIdcard;
    private TextView tvCardno;
    private ExpandableTextView tvDescript;

    private TextView tvDate;
    private TextView tvFee;
    private TextView tvDept;
    private TextView tvType;
    private TextView tvTime;

    private RecyclerView recyclerview;
    /**
     * Created in initData, not initView, so initListener can attach its click listener only after
     * initData has run.
     */
    private MzyyDateTimeAdapter timeAdapter;

    private TextView btnConfirm;
    /**
     * Owns the booking state, the selected patient, shift and slot, and performs the submission;
     * this screen only displays and forwards choices.
     */
    private MzyyDoctorDetailPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mzyy_doctor_confirm);
    }

    @Override
    public void initData() {
        // None of the three extras is null-checked; a missing extra throws when its fields are
        // first read below.
        PatientInfo mPatientInfo = getIntent().getParcelableExtra("data_info");//患者信息
        MzyyShiftInfo.ShiftListBean shiftListBean = getIntent().getParcelableExtra("data_select_date");//所选日程
        MzyyShiftInfo mzyyShiftInfo = getIntent().getParcelableExtra("data_doctor_info");//所选医生

        // The appointment type comes from the doctor extra, while date, fee and department come
        // from the shift extra.
        tvType.setText(mzyyShiftInfo.typeName);
        setPatient(mPatientInfo);
        setData(shiftListBean);

        // Time slots are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        recyclerview.setLayoutManager(gridLayoutManager);
        timeAdapter = new MzyyDateTimeAdapter();
        recyclerview.setAdapter(timeAdapter);

        // The second argument is null here, unlike on the doctor detail screen, which passes its
        // layout container.
        presenter = new MzyyDoctorDetailPresenter(this, null);
        presenter.setPatientInfo(mPatientInfo);
        // Passing the shift along with the doctor lets the presenter work with that one shift
        // instead of the whole schedule.
        presenter.bindData(mzyyShiftInfo, shiftListBean);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("确认预约信息");

        ivAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDate = (TextView) findViewById(R.id.tv_date);
        tvDept = (TextView) findViewById(R.id.tv_dept);
        tvIdcard = (TextView) findViewById(R.id.tv_idcard);
        tvFee = (TextView) findViewById(R.id.tv_fee);
        tvCardno = (TextView) findViewById(R.id.tv_cardno);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvType = (TextView) findViewById(R.id.tv_type);
        btnConfirm = (TextView) findViewById(R.id.btn_confirm);
        tvDescript = (ExpandableTextView) findViewById(R.id.tv_descript);

        recyclerview = (RecyclerView) findViewById(R.id.recycler_view);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);

        timeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MzyyTimeInfo timeInfo = (MzyyTimeInfo) adapter.getItem(position);
                timeAdapter.setSelectPosition(position);
                presenter.setSelectTimeInfo(timeInfo);
                tvTime.setText(timeInfo.timeStr);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_confirm://提交
                // Validation, such as whether a slot was chosen, is left to the presenter.
                presenter.submit();
                break;
        }
    }

    /**
     * Joins date, weekday and half-day with single spaces for the date label; a fee of 20 is shown
     * as "20元".
     */
    public void setData(MzyyShiftInfo.ShiftListBean shiftListBean) {
        String dateStr = shiftListBean.shiftDate + " " + shiftListBean.weekDay + " " + shiftListBean.amPm;
        tvDate.setText(dateStr);
        tvFee.setText(shiftListBean.fee + "元");
        tvDept.setText(shiftListBean.dept);
    }

    /**
     * A null or empty list leaves the current slots on screen instead of clearing them.
     */
    public void setAdapterData(List<MzyyTimeInfo> datas) {
        if (!Util.isEmpty(datas))
            timeAdapter.setNewData(datas);
    }

    public void setPatient(PatientInfo patientInfo) {
        String url = patientInfo.avatar;
        GlideUtil.loadCircleImage(MzyyConfirmActivity.this, ivAvatar, url, R.drawable.default_avatar);

        // Despite its name, this holds the patient's sex, which the string resource shows next to
        // the name together with the age.
        String nameStr = patientInfo.sex;
        // Sex and age are separated by three &nbsp; entities so Html.fromHtml keeps the gap; plain
        // spaces would collapse to one.
        String htmlDoctorName = getString(R.string.txt_item_patient_name, patientInfo.name, nameStr + "&nbsp;&nbsp;&nbsp;" + patientInfo.age);
        tvName.setText(Html.fromHtml(htmlDoctorName));
        tvIdcard.setText(patientInfo.idNo);
        tvCardno.setText(patientInfo.cardNo);
        tvDescript.setText(patientInfo.description);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
