/*
 * Shows one reservation's details: doctor, time and fee, the patient and their medical history,
 * result pictures, and a bottom bar with an action button and a cancel/appeal button. initData
 * reads the reservation and two flags from the Intent, builds the three-column picture grid, then
 * hands the reservation to ReservationDetailPresenter. The IView methods setReservationInfo,
 * setPatientInfo and setMedicalRecord put the data into the views. initView must bind the views
 * before initData uses picListview, and initData must create the adapter before initListener
 * attaches its click handler. The cancel button's tag decides which presenter call a click makes,
 * and the presenter is subscribed in initData and unsubscribed in onDestroy.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.ImageViewShowAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.PersonalHistoryInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.MedicalRecordInfo;
import com.dj.health.constants.Constants;
import com.dj.health.operation.inf.IReservationDetailContract;
import com.dj.health.operation.presenter.ReservationDetailPresenter;
import com.dj.health.tools.ConstantUtil;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.list.GridItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class ReservationDetailActivity extends BaseActivity implements View.OnClickListener, IReservationDetailContract.IView {

    /**
     * Intent extra key; when false, the bottom bar with both buttons is hidden, and when absent it
     * counts as true.
     */
    public static final String SHOW_ACTION = "show_action";
    public static final String PAY_SUCCESS = "pay_success";
    private TextView btnBack;
    private TextView tvDoctorName,tvDeptName, tvTime, tvFee, tvUserName, tvIdnoType, tvIdno, tvCardno, tvDesc, tvSuggestion, tvSubmitTime;
    private LinearLayout layoutPersonalHistory;
    private Button btnAction, btnPay, btnCancel;
    private TextView tvPayType;
    private IReservationDetailContract.IPresenter presenter;
    private View bgView;
    private LinearLayout layoutBottom;
    private LinearLayout layoutResult, layoutPay, layoutTime, layoutSubmitTime;
    /**
     * Mirrors the SHOW_ACTION extra and is checked in setReservationInfo each time reservation
     * data arrives.
     */
    private boolean showAction = true;
    private RecyclerView picListview;
    private ImageViewShowAdapter adapter;
    private LinearLayout layoutPic, layoutDiseases;
    private TextView tvConsultDiseases;
    private boolean isPaySuccess;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reservation_detail);
    }

    @Override
    public void initData() {
        // A missing extra gives null here, and that null is passed on to the presenter unchanged.
        ReservationInfo info = getIntent().getParcelableExtra("data_reservation");
        isPaySuccess = getIntent().getBooleanExtra(PAY_SUCCESS, false);
        showAction = getIntent().getBooleanExtra(SHOW_ACTION, true);

        adapter = new ImageViewShowAdapter();
        // Three pictures per row; the decoration adds equal transparent spacing both ways,
        // including below the last row.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.dp_10)
                .setVerticalSpan(R.dimen.dp_10)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build();
        picListview.addItemDecoration(itemDecoration);
        picListview.setHasFixedSize(true);
        // With nested scrolling off the grid does not scroll apart from its parent, and
        // setHasFixedSize skips re-measuring the grid when its items change.
        picListview.setNestedScrollingEnabled(false);
        picListview.setLayoutManager(layoutManager);
        picListview.setAdapter(adapter);

        // subscribe runs before bindData, and onDestroy undoes it with unsubscribe.
        presenter = new ReservationDetailPresenter(this, this);
        presenter.subscribe();
        presenter.bindData(info);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        tvDoctorName = (TextView) findViewById(R.id.tv_see_doctor);
        tvDeptName = (TextView) findViewById(R.id.tv_dept_name);
        tvTime = (TextView) findViewById(R.id.tv_see_time);
        tvSubmitTime = (TextView) findViewById(R.id.tv_submit_time);
        tvFee = (TextView) findViewById(R.id.tv_total_fee);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvIdnoType = (TextView) findViewById(R.id.tv_idno_type);
        tvIdno = (TextView) findViewById(R.id.tv_idno);
        tvCardno = (TextView) findViewById(R.id.tv_cardnumber);
        tvDesc = (TextView) findViewById(R.id.tv_illness_result);
        tvSuggestion = (TextView) findViewById(R.id.tv_result_suggestion);
        layoutPersonalHistory = (LinearLayout) findViewById(R.id.layout_personal_illness_history);
        btnAction = (Button) findViewById(R.id.btn_action);
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        layoutResult = (LinearLayout) findViewById(R.id.layout_result);
        layoutPay = (LinearLayout) findViewById(R.id.rg_pay_type);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        btnPay = (Button) findViewById(R.id.btn_pay);
        bgView = findViewById(R.id.view_bg);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        layoutTime = (LinearLayout) findViewById(R.id.layout_time);
        layoutSubmitTime = (LinearLayout) findViewById(R.id.layout_submit_time);
        layoutPic = (LinearLayout) findViewById(R.id.layout_pic);
        picListview = (RecyclerView) findViewById(R.id.pic_listview);
        layoutDiseases = (LinearLayout) findViewById(R.id.layout_diseases);
        tvConsultDiseases = (TextView) findViewById(R.id.tv_consult_diseases);

        // The payment views are hidden from the start, and no method of this class makes them
        // visible again.
        tvPayType.setVisibility(View.INVISIBLE);
        btnPay.setVisibility(View.GONE);
        layoutPay.setVisibility(View.GONE);
        ImageChangeUtil.changeOvalBg(this, bgView);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnAction.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The whole picture list goes to the viewer along with the tapped index, so it
                // opens at that picture.
                List<String> showPics = adapter.getData();
                IntentUtil.startShowImage(ReservationDetailActivity.this, showPics, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_action:
                presenter.clickAction(btnAction);
                break;
            case R.id.btn_cancel:
                // showAppeal and showAppeal2 set the tag, where 1 means cancel the reservation and
                // 2 means appeal; with no tag yet, or any other number, the click does nothing.
                Object object = v.getTag();
                if (object != null) {

                    int type = (int) object;
                    if (type == 1) {
                        presenter.clickCancel();
                    } else if (type == 2) {
                        presenter.clickAppeal();
                    }
                }
                break;
        }
    }

    @Override
    public void setPatientInfo(PatientInfo info) {
        tvUserName.setText(info.name);
        if (info.idType != null) {
            // The ID type label changes only when idType exists; otherwise the layout's own label
            // stays.
            tvIdnoType.setText(info.idType.name + "：");
        }
        tvIdno.setText(info.idNo);
        tvCardno.setText(info.cardNo);
        tvDesc.setText(info.description);
        createPersonalHistoryView(info);
    }

    /**
     * 个人病史Ui
     *
     * @param info
     */
    private void createPersonalHistoryView(PatientInfo info) {
        if (info == null) {
            return;
        }
        // Clearing first keeps repeated calls from stacking duplicate rows, but it also removes
        // any refuse-reason row added by addRefuseReasonView.
        layoutPersonalHistory.removeAllViews();
        int[] titles = Util.getStringConfig(this, R.array.personal_history);
        int size = titles.length;

        // Values go in a fixed order (past, obstetrical, allergy, genetic, personal) and are
        // matched to titles by index, so R.array.personal_history must list its titles in the same
        // order.
        List<String> history = new ArrayList<>();
        if (info.mrDetail != null) {
            PersonalHistoryInfo historyInfo = info.mrDetail;
            history.add(historyInfo.getPastHistory());
            history.add(historyInfo.getObstericalHistory());
            history.add(historyInfo.getAllergyHistory());
            history.add(historyInfo.getGeneticHistory());
            history.add(historyInfo.getPersonalHistory());
        }

        for (int i = 0; i < size; i++) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.view_personal_history, null);
            TextView tvTag = itemView.findViewById(R.id.tv_tag);
            TextView tvHistory = itemView.findViewById(R.id.tv_my_illness_history);
            tvTag.setText(getString(titles[i]) + "：");
            // Each title gets one row, and the row shows a value only when history has one at that
            // index: with six titles and five values the sixth row shows just its tag, and with no
            // mrDetail every row shows only tags.
            if (!Util.isCollectionEmpty(history) && i <= history.size() - 1) {
                tvHistory.setText(history.get(i));
            }
            layoutPersonalHistory.addView(itemView);
        }
    }

    @Override
    public void setReservationInfo(ReservationInfo info) {
        // The gray background is restored on every call because showAppeal can switch it to red,
        // and a later call must not keep that.
        btnCancel.setBackground(getResources().getDrawable(R.drawable.bg_gray_b3_round));
        String consultDiseases = info.consultDiseases;
        if (StringUtil.isEmpty(consultDiseases)) {
            layoutDiseases.setVisibility(View.GONE);
        } else {
            layoutDiseases.setVisibility(View.VISIBLE);
            tvConsultDiseases.setText(consultDiseases);
        }
        tvDeptName.setText(info.deptName);
        tvDoctorName.setText(info.doctorName + " " + info.getDoctorJobTitle());
        tvTime.setText(info.clinicDate + " " + info.amPm + " " + info.queueNo);

        tvSubmitTime.setText(info.createTime);
        if (info.shiftType != null) {
            // The fee line is the shift type name plus a formatted price and duration; duration
            // and durationUnit are joined with no space between them.
            tvFee.setText(info.shiftType.name + " " + getString(R.string.txt_price_time, Util.getPercentString2Point(info.shiftType.realPrice), info.shiftType.duration + info.shiftType.durationUnit));
        }
        // Only an imType of exactly "video" picks the video layout; a missing shiftType or any
        // other imType gets the image-text layout.
        if (info.shiftType != null && "video".equals(info.shiftType.imType)) {
            setVideoUI(info);
        } else {
            setImgTextUI(info);
        }

        // This runs after the status-specific button setup, so with SHOW_ACTION false both buttons
        // stay hidden whatever the status.
        if (showAction) {
            layoutBottom.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.GONE);
        }
    }

    @Override
    public void setSelectPay(String type) {

    }

    /**
     * Hides both time rows and sets the action button through setImgTextStatus, then sets the
     * cancel button's role. For seen, past-number and cancelled statuses the button is hidden if
     * cancelled, or offered as an appeal by showAppeal2. Any other status shows it and lets
     * showAppeal choose between cancel and appeal. The result section is shown only for
     * ALREADY_SEE.
     */
    private void setImgTextUI(ReservationInfo info) {
        layoutTime.setVisibility(View.GONE);
        layoutSubmitTime.setVisibility(View.GONE);

        String status = info.getStatus();
        ConstantUtil.setImgTextStatus(status, this, btnAction);
        if (status.equals(Constants.ALREADY_SEE) || status.equals(Constants.ALREADY_PAST_NUMBER)
                || status.equals(Constants.CANCEL)) {
            if (info.status.equals(Constants.CANCEL)) {
                btnCancel.setVisibility(View.GONE);
            } else {
                showAppeal2(info);
            }
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            showAppeal(info);
        }

        if (status.equals(Constants.ALREADY_SEE)) {
            layoutResult.setVisibility(View.VISIBLE);
        } else {
            layoutResult.setVisibility(View.GONE);
        }
    }

    /**
     * Makes the same decisions as setImgTextUI, but shows the time row, leaves the submit-time row
     * as it is, and sets the action button through ConstantUtil.setStatus.
     */
    private void setVideoUI(ReservationInfo info) {
        layoutTime.setVisibility(View.VISIBLE);
        String status = info.getStatus();
        ConstantUtil.setStatus(status, this, btnAction);
        if (status.equals(Constants.ALREADY_SEE) || status.equals(Constants.ALREADY_PAST_NUMBER)
                || status.equals(Constants.CANCEL)) {
            if (info.status.equals(Constants.CANCEL)) {
                btnCancel.setVisibility(View.GONE);
            } else {
                showAppeal2(info);
            }
        } else {
            btnCancel.setVisibility(View.VISIBLE);
            showAppeal(info);
        }

        if (status.equals(Constants.ALREADY_SEE)) {
            layoutResult.setVisibility(View.VISIBLE);
        } else {
            layoutResult.setVisibility(View.GONE);
        }
    }

    /**
     * Used for closed reservations. A replied one gets a visible appeal button tagged 2 unless
     * Util.isJyfy is true, in which case it is hidden. An unreplied one is hidden but still tagged
     * 1 with the cancel label.
     */
    private void showAppeal2(ReservationInfo info) {
        if (info.isReplied) {
            if (Util.isJyfy(this)) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setVisibility(View.VISIBLE);
                btnCancel.setTag(2);
                // -1 gets the txt_appeal label, and 0, 1 and 2 get txt_find_appeal; any other
                // value leaves the previous text on the button.
                switch (info.appealStatus) {
                    case -1:
                        btnCancel.setText(getString(R.string.txt_appeal));
                        break;
                    case 0:
                    case 1:
                    case 2:
                        btnCancel.setText(getString(R.string.txt_find_appeal));
                        break;
                }
            }
        } else {
            btnCancel.setVisibility(View.GONE);
            btnCancel.setTag(1);
            btnCancel.setText(getString(R.string.txt_cancel_reservation));
        }
    }

    /**
     * Used for open reservations, where the caller has already made the button visible. It differs
     * from showAppeal2 in two ways: appealStatus 0 to 2 also turns the background red, and an
     * unreplied reservation keeps the button visible as a cancel button tagged 1.
     */
    private void showAppeal(ReservationInfo info) {
        if (info.isReplied) {
            if (Util.isJyfy(this)) {
                btnCancel.setVisibility(View.GONE);
            } else {
                btnCancel.setTag(2);
                switch (info.appealStatus) {
                    case -1:
                        btnCancel.setText(getString(R.string.txt_appeal));
                        break;
                    case 0:
                    case 1:
                    case 2:
                        btnCancel.setBackground(getResources().getDrawable(R.drawable.btn_red_bg));
                        btnCancel.setText(getString(R.string.txt_find_appeal));
                        break;
                }
            }
        } else {
            btnCancel.setTag(1);
            btnCancel.setText(getString(R.string.txt_cancel_reservation));
        }
    }

    @Override
    public void setMedicalRecord(MedicalRecordInfo info) {
        if (info == null) {
            return;
        }
        // Empty advice leaves whatever text the suggestion view already had.
        if (!StringUtil.isEmpty(info.advice)) {
            tvSuggestion.setText(info.advice);
        }
        showPic(info.medicalRecordUrls);
    }

    /**
     * Appends a refuse-reason row below the history rows, reusing the history row layout, and
     * hides the bottom bar; a later setPatientInfo rebuilds that list and drops this row.
     */
    public void addRefuseReasonView(String reason) {
        View itemView = LayoutInflater.from(this).inflate(R.layout.view_personal_history, null);
        TextView tvTag = itemView.findViewById(R.id.tv_tag);
        TextView tvHistory = itemView.findViewById(R.id.tv_my_illness_history);
        tvTag.setText(getString(R.string.txt_refuse_reason_tag));
        tvHistory.setText(reason);
        layoutPersonalHistory.addView(itemView);
        layoutBottom.setVisibility(View.GONE);
    }

    /**
     * 显示图片
     *
     * @param data
     */
    private void showPic(List<String> data) {
        // Once the grid holds pictures later calls are ignored, so the first non-empty list wins;
        // an empty or null list only hides the section, and a later call can still fill it.
        List<String> result = adapter.getData();
        if (!Util.isCollectionEmpty(result)) {
            return;
        }
        if (Util.isCollectionEmpty(data)) {
            layoutPic.setVisibility(View.GONE);
        } else {
            layoutPic.setVisibility(View.VISIBLE);
            adapter.setNewData(data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
