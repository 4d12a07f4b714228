/*
 * Shows one patient's details for the reservation passed in under "data_reservation". The
 * presenter is given that reservation and calls back setPatientInfo. That callback fills the name,
 * avatar, sex and age, ID and card numbers and the description, plus one personal-history row per
 * heading and a three-column image grid. initView looks up the views, and initData then uses
 * picListview and layoutAllMedical from it. initListener uses the adapter made in initData, so the
 * three must run in that order. The presenter is subscribed in initData and unsubscribed in
 * onDestroy.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.ImageViewShowAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.PersonalHistoryInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.MedicalRecordInfo;
import com.dj.health.operation.inf.IReservationDetailContract;
import com.dj.health.operation.presenter.doctor.FindMedicalRecordDetailPresenter;
import com.dj.health.tools.HelpMangaer;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.list.GridItemDecoration;
import com.ha.cjy.common.util.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者信息页面
 */
public class NewPatientInfoActivity extends BaseActivity implements View.OnClickListener,IReservationDetailContract.IView {


    /**
     * 图片adapter
     */
    private ImageViewShowAdapter adapter;
    /**
     * 顶部栏返回按钮
     */
    private ImageView btnBack;
    /**
     * 顶部栏 标题
     */
    private TextView tvTitle;
    /**
     * 顶部栏 操作按钮
     */
    private ImageView btnAction;
    /**
     * 患者姓名
     */
    private TextView tvUserName;
    /**
     * 患者身份证号
     */
    private TextView tvIdno;
    /**
     * 患者病例卡号
     */
    private TextView tvCardno;
    /**
     * 病情描述
     */
    private TextView tvDesc;
    /**
     * 显示个人病史根布局
     */
    private LinearLayout layoutPersonalHistory;
    /**
     * 查看全部病历布局
     */
    private LinearLayout layoutAllMedical;
    /**
     * 图片布局
     */
    private LinearLayout layoutPic;
    /**
     * 图片列表
     */
    private RecyclerView picListview;
    /**
     * 头像
     */
    private ImageView ivAvatar;
    /**
     * 性别和年龄
     */
    private TextView tvSex;

    /**
     * Read from the intent in initData; its id is what gets sent when the all-records row is
     * tapped.
     */
    private ReservationInfo reservationInfo;
    /**
     * Fetches the record for the reservation and reports back through setPatientInfo.
     */
    private IReservationDetailContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_patient_info);
    }

    @Override
    public void initData() {
        // getParcelableExtra gives null when the extra is missing, and the value goes on to the
        // presenter without a check.
        reservationInfo = getIntent().getParcelableExtra("data_reservation");
        adapter = new ImageViewShowAdapter();
        // Three images per row; the decoration below adds dp_10 gaps horizontally and vertically
        // in a transparent color.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        GridItemDecoration decoration = new GridItemDecoration.Builder(this).setHorizontalSpan(R.dimen.dp_10).setVerticalSpan(R.dimen.dp_10).setColorResource(R.color.transparent).setShowLastLine(true).build();
        picListview.addItemDecoration(decoration);
        picListview.setHasFixedSize(true);
        // With nested scrolling off, the grid moves with its enclosing page instead of scrolling
        // on its own.
        picListview.setNestedScrollingEnabled(false);
        picListview.setLayoutManager(manager);
        picListview.setAdapter(adapter);

        // The all-records entry appears only when Util.isJyfy returns true for this context;
        // otherwise GONE removes it from the layout.
        if (Util.isJyfy(this)){
            layoutAllMedical.setVisibility(View.VISIBLE);
        }else {
            layoutAllMedical.setVisibility(View.GONE);
        }
        presenter = new FindMedicalRecordDetailPresenter(this, this);
        presenter.subscribe();
        presenter.bindData(reservationInfo);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_patient_info));
        btnAction = findViewById(R.id.btn_action);
        btnAction.setVisibility(View.GONE);
        tvUserName = findViewById(R.id.tv_name);
        tvIdno = findViewById(R.id.tv_idno);
        tvCardno = findViewById(R.id.tv_card_number);
        tvDesc = findViewById(R.id.tv_illness_result);
        layoutPersonalHistory = findViewById(R.id.layout_personal_illness_history);
        ivAvatar = findViewById(R.id.iv_avatar);
        tvSex = findViewById(R.id.tv_sex);
        layoutAllMedical = findViewById(R.id.layout_all_medical);
        layoutPic = findViewById(R.id.layout_pic);
        picListview = findViewById(R.id.pic_listview);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        layoutAllMedical.setOnClickListener(this);
        // The viewer gets the adapter's whole URL list and the tapped position, not only the
        // tapped URL.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<String> list = adapter.getData();
                IntentUtil.startShowImage(NewPatientInfoActivity.this, list, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.layout_all_medical) {
            // Concatenating with "" turns the numeric reservation id into a string; the third
            // argument is always empty here.
            HelpMangaer.getInstance().requestAllMedicalUrl(this, ""+reservationInfo.id, "");
        }
    }

    @Override
    public void setPatientInfo(PatientInfo patientInfo) {
        // Called by the presenter once the patient has been fetched; each text below is rebuilt
        // from that object.
        tvUserName.setText(patientInfo.name);
        GlideUtil.loadImageWithPlaceholder(this, ivAvatar, patientInfo.avatar, R.drawable.default_avatar_rect);
        // Html.fromHtml turns each &nbsp; into a non-breaking space, so sex and age stay three
        // spaces apart, e.g. "男   30".
        tvSex.setText(Html.fromHtml(patientInfo.sex + "&nbsp;&nbsp;&nbsp;" + patientInfo.age));
        // Each format string takes the value as its argument, and the result is parsed as HTML so
        // markup in the string resource can style the label.
        tvIdno.setText(Html.fromHtml(getString(R.string.txt_patient_idno, patientInfo.idNo)));
        tvCardno.setText(Html.fromHtml(getString(R.string.txt_patient_cardno, patientInfo.getCardNo())));
        tvDesc.setText(Html.fromHtml(getString(R.string.txt_patient_description, patientInfo.getDescription())));
        createPersonalHistoryView(patientInfo);

        // Without mrDetail the picture section keeps whatever visibility it had. A null or empty
        // URL list hides it, and otherwise the list replaces the adapter data.
        if (patientInfo.mrDetail != null) {
            List<String> list = patientInfo.mrDetail.medicalRecordUrls;
            if (Util.isCollectionEmpty(list)) {
                layoutPic.setVisibility(View.GONE);
            } else {
                layoutPic.setVisibility(View.VISIBLE);
                adapter.setNewData(list);
            }
        }
    }

    @Override
    public void setMedicalRecord(MedicalRecordInfo medicalRecordInfo) {

    }

    @Override
    public void setReservationInfo(ReservationInfo reservationInfo) {

    }

    @Override
    public void setSelectPay(String selectPay) {

    }

    /**
     * 显示个人病史
     */
    private void createPersonalHistoryView(PatientInfo patientInfo) {
        // A null patient leaves any rows already shown untouched.
        if (patientInfo == null) {
            return;
        }
        // Old rows are removed first, so a second call does not stack a duplicate set.
        layoutPersonalHistory.removeAllViews();
        // One row is built per entry of the personal_history array, whatever its length.
        int[] titleText = Util.getStringConfig(this, R.array.personal_history);
        int size = titleText.length;
        List<String> list = new ArrayList<>();
        // Index i of this list is shown beside the i-th title, so the five getters must stay in
        // the same order as the titles in the array.
        if (patientInfo.mrDetail != null) {
            PersonalHistoryInfo historyInfo = patientInfo.mrDetail;
            list.add(historyInfo.getPastHistory());
            list.add(historyInfo.getObstericalHistory());
            list.add(historyInfo.getAllergyHistory());
            list.add(historyInfo.getGeneticHistory());
            list.add(historyInfo.getPersonalHistory());
        }

        // Example: with five titles and mrDetail present, row 2 shows getAllergyHistory(). With
        // mrDetail null the list is empty and every row shows only its label. Titles past the
        // fifth get no value.
        for (int i = 0; i < size; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.view_personal_history, null);
            TextView tvTag = itemView.findViewById(R.id.tv_tag);
            TextView tvIllnessHistory = itemView.findViewById(R.id.tv_my_illness_history);
            String tagStr = getString(titleText[i]);
            tvTag.setText(tagStr + "：");
            tvTag.setTextColor(getResources().getColor(R.color.color_gray_d2));
            tvIllnessHistory.setTextColor(getResources().getColor(R.color.color_black_0e));
            // setTextSize(float) uses sp units, so both texts are 15sp.
            tvTag.setTextSize(15);
            tvIllnessHistory.setTextSize(15);
            if (!Util.isCollectionEmpty(list)) {
                if (i <= list.size() - 1) {
                    tvIllnessHistory.setText(list.get(i));
                }
            }
            layoutPersonalHistory.addView(itemView);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
