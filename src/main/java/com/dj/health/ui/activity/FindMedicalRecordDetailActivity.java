/*
 * Displays one consultation's detail for the reservation passed in the intent under
 * "data_reservation" and lets the doctor act on it through the bottom buttons. initData hands that
 * reservation to a FindMedicalRecordDetailPresenter created with this activity as its view. The
 * IView callbacks (setReservationInfo, setPatientInfo, setMedicalRecord) then fill the doctor,
 * time and fee rows, the patient block with its history rows, tags and image grid, and the record
 * text. The action and refuse buttons route back to the presenter, and tapping an image opens a
 * full viewer. initView must run before initData and initListener, because both use the views it
 * binds and initListener also uses the adapter that initData creates.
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
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.PersonalHistoryInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.MedicalRecordInfo;
import com.dj.health.constants.Constants;
import com.dj.health.operation.inf.IReservationDetailContract;
import com.dj.health.operation.presenter.doctor.FindMedicalRecordDetailPresenter;
import com.dj.health.tools.ConstantUtil;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.ui.widget.list.GridItemDecoration;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.ArrayList;
import java.util.List;

public class FindMedicalRecordDetailActivity extends BaseActivity implements View.OnClickListener, IReservationDetailContract.IView {
    private TextView btnBack;
    private TextView tvDoctorName;
    private TextView tvDeptName;
    private TextView tvTime;
    private TextView tvFee;
    private TextView tvUserName;
    private TextView tvIdnoType;
    private TextView tvIdno;
    private TextView tvCardno;
    private TextView tvDesc;
    private TextView tvSuggestion;
    private TextView tvPastIllness;
    private TextView tvCurrentIllness;
    private LinearLayout layoutPersonalHistory;
    private LinearLayout layoutTime;
    private LinearLayout layoutSubmitTime;
    private LinearLayout layoutSubject;
    private LinearLayout layoutPastIllness;
    private LinearLayout layoutCurrentIllness;
    private LinearLayout layoutPic;
    private LinearLayout layoutBottom;
    private Button btnAction;
    private Button btnRefuse;
    private RecyclerView picListview;
    private View bgView;
    private Button btnPay;
    private LinearLayout layoutPay;
    private TextView tvPayType;
    private LinearLayout layoutDiseases;
    private TextView tvConsultDiseases;
    private LinearLayout layoutSeeResult;
    private TextView tvSubmitTime;
    private TextView tvSubject;

    /**
     * Created in initData and released in onDestroy, so both depend on initData having run.
     */
    private IReservationDetailContract.IPresenter presenter;
    /**
     * Holds the record's image URLs; its whole data list is handed to the image viewer when a
     * thumbnail is tapped.
     */
    private ImageViewShowAdapter adapter;

    /**
     * Renders patient tags; built by initAutoLinearLayout before the presenter is bound, so it
     * exists by the time setPersonalTags can be reached.
     */
    private AutoLinearLayoutUtil<BaseKeyVauleInfo> autoLinearLayoutUtil;
    private AutoLinefeedLayout layoutPersonalTag;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_record_detail);
    }

    @Override
    public void initData() {

        // Runs ahead of bindData so autoLinearLayoutUtil is ready if a callback reaches
        // setPersonalTags.
        initAutoLinearLayout();

        // The reservation is passed to the presenter as read, with no null check here.
        ReservationInfo reservationInfo = (ReservationInfo) getIntent().getParcelableExtra("data_reservation");
        adapter = new ImageViewShowAdapter();
        // Thumbnails are laid out three per row, e.g. seven images fill two full rows plus one
        // image on a third.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        GridItemDecoration itemDecoration = new GridItemDecoration.Builder(this)
                .setHorizontalSpan(R.dimen.dp_10)
                .setVerticalSpan(R.dimen.dp_10)
                .setColorResource(R.color.transparent)
                .setShowLastLine(true)
                .build();
        picListview.addItemDecoration(itemDecoration);
        picListview.setHasFixedSize(true);
        // The grid does not take nested scroll gestures of its own.
        picListview.setNestedScrollingEnabled(false);
        picListview.setLayoutManager(layoutManager);
        picListview.setAdapter(adapter);

        // subscribe() is paired with unsubscribe() in onDestroy; bindData comes last so the
        // adapter and grid are already attached when callbacks fill them.
        presenter = new FindMedicalRecordDetailPresenter(this, this);
        presenter.subscribe();
        presenter.bindData(reservationInfo);
    }

    @Override
    public void initView() {
        // Every field used by initData, initListener and the view callbacks is bound here, so this
        // must run first.
        btnBack = (TextView) findViewById(R.id.btn_back);

        tvDoctorName = (TextView) findViewById(R.id.tv_see_doctor);
        tvDeptName = (TextView) findViewById(R.id.tv_dept_name);
        tvTime = (TextView) findViewById(R.id.tv_see_time);
        layoutTime = (LinearLayout) findViewById(R.id.layout_time);
        layoutSubmitTime = (LinearLayout) findViewById(R.id.layout_submit_time);
        tvSubmitTime = (TextView) findViewById(R.id.tv_submit_time);
        tvFee = (TextView) findViewById(R.id.tv_total_fee);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvIdnoType = (TextView) findViewById(R.id.tv_idno_type);
        tvIdno = (TextView) findViewById(R.id.tv_idno);
        tvCardno = (TextView) findViewById(R.id.tv_cardnumber);
        tvDesc = (TextView) findViewById(R.id.tv_illness_result);
        tvSuggestion = (TextView) findViewById(R.id.tv_result_suggestion);

        tvPastIllness = (TextView) findViewById(R.id.tv_past_illness);
        tvCurrentIllness = (TextView) findViewById(R.id.tv_current_illness);
        tvSubject = (TextView) findViewById(R.id.tv_subject);
        layoutSubject = (LinearLayout) findViewById(R.id.layout_subject);
        layoutPastIllness = (LinearLayout) findViewById(R.id.layout_past_illness);
        layoutCurrentIllness = (LinearLayout) findViewById(R.id.layout_current_illness);

        // These three record rows are forced visible whatever the layout's default is.
        layoutSubject.setVisibility(View.VISIBLE);
        layoutPastIllness.setVisibility(View.VISIBLE);
        layoutCurrentIllness.setVisibility(View.VISIBLE);

        layoutPic = (LinearLayout) findViewById(R.id.layout_pic);
        picListview = (RecyclerView) findViewById(R.id.pic_listview);
        layoutPersonalHistory = (LinearLayout) findViewById(R.id.layout_personal_illness_history);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        btnAction = (Button) findViewById(R.id.btn_action);
        btnRefuse = (Button) findViewById(R.id.btn_refuse);

        layoutPay = (LinearLayout) findViewById(R.id.rg_pay_type);
        layoutPay = (LinearLayout) findViewById(R.id.rg_pay_type);
        tvPayType = (TextView) findViewById(R.id.tv_pay_type);
        btnPay = (Button) findViewById(R.id.btn_pay);
        bgView = findViewById(R.id.view_bg);
        layoutDiseases = (LinearLayout) findViewById(R.id.layout_diseases);
        tvConsultDiseases = (TextView) findViewById(R.id.tv_consult_diseases);
        layoutSeeResult = (LinearLayout) findViewById(R.id.layout_see_result);

        // The results section is shown only when either Util check passes and hidden otherwise.
        if (Util.isJyfy(this) || Util.isXk(this)) {
            layoutSeeResult.setVisibility(View.VISIBLE);
        } else {
            layoutSeeResult.setVisibility(View.GONE);
        }

        // Payment views are hidden; INVISIBLE keeps tvPayType's space in the layout, while GONE
        // removes the button and the pay row.
        tvPayType.setVisibility(View.INVISIBLE);
        btnPay.setVisibility(View.GONE);
        layoutPay.setVisibility(View.GONE);

        layoutPersonalTag = (AutoLinefeedLayout) findViewById(R.id.layout_personal_tag);

        ImageChangeUtil.changeOvalBg(this, bgView);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnAction.setOnClickListener(this);
        btnRefuse.setOnClickListener(this);

        // Opens the viewer on the tapped image, e.g. tapping the third thumbnail passes the full
        // list and position 2.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List imgList = adapter.getData();
                IntentUtil.startShowImage(FindMedicalRecordDetailActivity.this, imgList, position);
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
            case R.id.btn_refuse:
                presenter.clickRefuse();
                break;
        }
    }

    @Override
    public void setPatientInfo(PatientInfo patientInfo) {
        tvUserName.setText(patientInfo.name);
        // The ID-type label keeps its layout text unless a type with a non-empty name is present.
        if (patientInfo.idType != null) {
            if (!StringUtil.isEmpty(patientInfo.idType.name)) {
                tvIdnoType.setText(patientInfo.idType.name + "：");
            }
        }
        tvIdno.setText(patientInfo.idNo);
        tvCardno.setText(patientInfo.cardNo);
        tvDesc.setText(patientInfo.description);

        createPersonalHistoryView(patientInfo);

        if (patientInfo.mrDetail == null) {
            return;
        }

        List<String> imageList = patientInfo.mrDetail.medicalRecordUrls;
        if (Util.isCollectionEmpty(imageList)) {
            layoutPic.setVisibility(View.GONE);
        } else {
            layoutPic.setVisibility(View.VISIBLE);
            adapter.setNewData(imageList);
        }
    }

    /**
     * Builds one label/value row per entry of R.array.personal_history. Values come from five
     * mrDetail getters and are matched to rows by index, so the array order must follow those
     * getters. With no mrDetail every row shows only its label. If the array has more than five
     * entries, the extra rows stay blank; e.g. with six entries, row index 5 gets no value. The
     * container is cleared first, so repeated calls do not duplicate rows, but that clearing also
     * drops any refuse-reason row added earlier.
     */
    private void createPersonalHistoryView(PatientInfo patientInfo) {
        if (patientInfo == null) return;

        layoutPersonalHistory.removeAllViews();
        int[] stringArray = Util.getStringConfig(this, R.array.personal_history);
        int length = stringArray.length;
        List<String> values = new ArrayList<>();
        PersonalHistoryInfo mrDetail = null;
        if (patientInfo.mrDetail != null) {
            mrDetail = patientInfo.mrDetail;
            values.add(mrDetail.getPastHistory());
            values.add(mrDetail.getObstericalHistory());
            values.add(mrDetail.getAllergyHistory());
            values.add(mrDetail.getGeneticHistory());
            values.add(mrDetail.getPersonalHistory());
        }
        for (int i = 0; i < length; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.view_personal_history, null);
            TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
            TextView tvValue = (TextView) view.findViewById(R.id.tv_my_illness_history);
            tvTag.setText(getString(stringArray[i]) + "：");
            if (!Util.isCollectionEmpty(values)) {
                if (i <= values.size() - 1) {
                    tvValue.setText(values.get(i));
                }
            }
            layoutPersonalHistory.addView(view);
        }

        // Tags are rendered even when mrDetail is null.
        setPersonalTags(patientInfo.tags);
    }

    @Override
    public void setSelectPay(String result) {

    }

    @Override
    public void setReservationInfo(ReservationInfo info) {
        tvDeptName.setText(info.deptName);
        tvDoctorName.setText(info.doctorName + " " + info.getDoctorJobTitle());
        tvTime.setText(info.clinicDate + " " + info.amPm + " " + info.queueNo);
        tvSubmitTime.setText(info.createTime);
        tvFee.setText(info.shiftType.name + " " + getString(R.string.txt_price_time, Util.getPercentString2Point(info.shiftType.realPrice),
                info.shiftType.duration + info.shiftType.durationUnit));
        String status = info.status;

        // Only the exact value "imgtext" picks the image-text layout; any other imType, including
        // null, gets the video layout, because equals is called on the literal.
        if ("imgtext".equals(info.imType)) {
            setImgTextUI(info, status);
        } else {
            setVideoUI(info, status);
        }

        String consultDiseases = info.consultDiseases;
        if (StringUtil.isEmpty(consultDiseases)) {
            layoutDiseases.setVisibility(View.GONE);
        } else {
            layoutDiseases.setVisibility(View.VISIBLE);
            tvConsultDiseases.setText(consultDiseases);
        }
    }

    /**
     * canReject decides the refuse button's visibility, but when Util.isZsy passes the button is
     * hidden regardless.
     */
    private void setRefuseEnable(boolean result) {
        if (result) {
            btnRefuse.setVisibility(View.VISIBLE);
        } else {
            btnRefuse.setVisibility(View.GONE);
        }
        if (Util.isZsy(this)) {
            btnRefuse.setVisibility(View.GONE);
        }
    }

    /**
     * The image-text layout hides both time rows. The bottom bar is always shown, and the action
     * button is shown only for CALLED, ALREADY_SEE and RUNNING_SEE. ConstantUtil sets the button's
     * text and state before its visibility is decided.
     */
    private void setImgTextUI(ReservationInfo info, String status) {
        layoutTime.setVisibility(View.GONE);
        layoutSubmitTime.setVisibility(View.GONE);
        ConstantUtil.setDoctorImgTextStatus(status, this, btnAction);
        setRefuseEnable(info.canReject);
        if (status.equals(Constants.CALLED) || status.equals(Constants.ALREADY_SEE) || status.equals(Constants.RUNNING_SEE)) {
            layoutBottom.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.GONE);
        }
    }

    /**
     * Same as the image-text case, but the clinic time row is shown and SIGNINED also reveals the
     * action button. The submit-time row is left untouched.
     */
    private void setVideoUI(ReservationInfo info, String status) {
        layoutTime.setVisibility(View.VISIBLE);
        ConstantUtil.setDoctorStatus(status, this, btnAction);
        setRefuseEnable(info.canReject);
        if (status.equals(Constants.CALLED) || status.equals(Constants.SIGNINED) || status.equals(Constants.ALREADY_SEE) || status.equals(Constants.RUNNING_SEE)) {
            layoutBottom.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.VISIBLE);
        } else {
            layoutBottom.setVisibility(View.VISIBLE);
            btnAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void setMedicalRecord(MedicalRecordInfo patientInfo) {
        if (!StringUtil.isEmpty(patientInfo.advice)) {
            tvSuggestion.setText(patientInfo.advice);
        }
        if (!StringUtil.isEmpty(patientInfo.subjective)) {
            tvSubject.setText(patientInfo.subjective);
        }
        if (!StringUtil.isEmpty(patientInfo.pastHistory)) {
            tvPastIllness.setText(patientInfo.pastHistory);
        }
        if (!StringUtil.isEmpty(patientInfo.currentHistory)) {
            tvCurrentIllness.setText(patientInfo.currentHistory);
        }
    }

    /**
     * Reuses the history-row layout with a refuse-reason label and appends it after the existing
     * history rows. The next createPersonalHistoryView call removes it.
     */
    public void addRefuseReasonView(String reason) {
        View view = LayoutInflater.from(this).inflate(R.layout.view_personal_history, null);
        TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
        TextView tvValue = (TextView) view.findViewById(R.id.tv_my_illness_history);
        tvTag.setText(getString(R.string.txt_refuse_reason_tag));
        tvValue.setText(reason);
        layoutPersonalHistory.addView(view);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Assumes initData ran, because presenter is otherwise null.
        presenter.unsubscribe();
    }


    /**
     * Every state shares the same background and text colour, so selected and unselected tags look
     * alike apart from padding. Single-select is set, and both callbacks are empty, so tapping a
     * tag triggers nothing here.
     */
    private void initAutoLinearLayout() {
        autoLinearLayoutUtil = new AutoLinearLayoutUtil<BaseKeyVauleInfo>(this,
                R.layout.item_jobtitle_list, R.id.tv_title);
        autoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_chronic_diseases;
        autoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_chronic_diseases;
        autoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_chronic_diseases;

        autoLinearLayoutUtil.unselectedTextColor = R.color.main_color;
        autoLinearLayoutUtil.selectedTextColor = R.color.main_color;
        autoLinearLayoutUtil.pressedTextColor = R.color.main_color;

        autoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        autoLinearLayoutUtil.selectedPadding = new int[]{24, 12, 24, 12};
        autoLinearLayoutUtil.setMultiSelect(false);
        autoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<BaseKeyVauleInfo>() {
            @Override
            public void onMultiSelected(List<BaseKeyVauleInfo> result) {
            }

            @Override
            public void onSelected(int position, BaseKeyVauleInfo data) {
            }
        });
    }

    /**
     * A null or empty list hides the tag area. Otherwise both the container and the util's own
     * view list are cleared before rebuilding, which keeps the two in step across repeated calls.
     */
    public void setPersonalTags(List<BaseKeyVauleInfo> mPersonalTags) {
        if (Util.isCollectionEmpty(mPersonalTags)) {
            layoutPersonalTag.setVisibility(View.GONE);
            return;
        }
        layoutPersonalTag.setVisibility(View.VISIBLE);
        layoutPersonalTag.removeAllViews();
        autoLinearLayoutUtil.clearViews();
        for (int i = 0; i < mPersonalTags.size(); i++) {
            View view = autoLinearLayoutUtil.createTagView(i, mPersonalTags.get(i), mPersonalTags.get(i).name, true);
            layoutPersonalTag.addView(view);
        }
        autoLinearLayoutUtil.selectTag(-1, true);
    }
}
