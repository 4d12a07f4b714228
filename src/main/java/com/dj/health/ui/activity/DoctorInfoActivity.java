/*
 * Shows a doctor's profile as a read-only screen. initData copies a few fields from the
 * "data_info" extra into a DoctorEditInfo and hands it to DoctorInfoPresenter. setDoctorText is
 * the entry point that fills the views; it builds the disease tags through setDiseases and the
 * credential cards through createAuthImage and createAuthDatas. Tapping a card opens either an
 * image viewer or a license/qualification dialog. The edit button forwards the current doctorInfo
 * to the edit screen. The presenter is subscribed in initData and unsubscribed in onDestroy.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.AuthInfo;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.CheckStatusInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.operation.presenter.doctor.DoctorInfoPresenter;
import com.dj.health.tools.DoctorInfoUtil;
import com.dj.health.tools.IntentUtil;
import com.dj.health.views.dialog.LisenseInfoDialog;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.ui.widget.ExpandableTextView;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:  医生详情
 */
public class DoctorInfoActivity extends BaseActivity implements View.OnClickListener{
    private TextView btnBack;
    private TextView btnEdit;
    private RelativeLayout layoutGoodat;
    private TextView tvGoodat;
    private LinearLayout layoutGoodatIllness;
    private AutoLinefeedLayout goodatIllnessView;

    private ImageView ivDoctorAvatar;
    private TextView tvDoctorName;
    private TextView tvDeptName;
    private TextView tvDescriptionStatus;
    private ExpandableTextView tvDescript;
    private TextView tvGoodatStatus;
    private LinearLayout layoutAuthImage;

    /**
     * Starts as the partial copy built in initData and is replaced by each object passed to
     * setDoctorText; the edit button sends whichever one is current.
     */
    private DoctorEditInfo doctorInfo;
    private ImageView ivSex;
    private DoctorInfoPresenter presenter;
    private AutoLinearLayoutUtil<BaseKeyVauleInfo> autoLinearLayoutUtil; //疾病

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_info);
    }

    @Override
    public void initData() {
        initAutoLinearLayout();
        // When the "data_info" extra is absent, doctorInfo stays an empty DoctorEditInfo, so the
        // presenter and the edit button still receive a non-null object.
        DoctorInfo doctor = getIntent().getParcelableExtra("data_info");
        doctorInfo = new DoctorEditInfo();
        if(doctor != null){
            doctorInfo.id = doctor.id;
            doctorInfo.deptName = doctor.deptName;
            doctorInfo.jobTitle = doctor.jobTitle;
            doctorInfo.parentDeptName = doctor.parentDeptName;
            doctorInfo.diseases = doctor.diseases;
        }

        // subscribe is called before bindData, and onDestroy later calls unsubscribe on this same
        // instance, so initData must have run before the activity is destroyed.
        presenter = new DoctorInfoPresenter(this);
        presenter.subscribe();
        presenter.bindData(doctorInfo);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnEdit = (TextView) findViewById(R.id.btn_edit);
        ivDoctorAvatar = (ImageView) findViewById(R.id.iv_doctor_avatar);
        tvDoctorName = (TextView) findViewById(R.id.tv_name);
        tvDeptName = (TextView) findViewById(R.id.tv_dept_name);
        tvDescript = (ExpandableTextView) findViewById(R.id.tv_descript);
        layoutGoodat = (RelativeLayout) findViewById(R.id.layout_goodat);
        tvGoodat = (TextView) findViewById(R.id.tv_goodat);
        layoutGoodatIllness = (LinearLayout) findViewById(R.id.layout_goodat_illness);
        goodatIllnessView = (AutoLinefeedLayout) findViewById(R.id.view_goodat_illness);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        // Hidden here even though setDoctorText still loads the sex image into this view.
        ivSex.setVisibility(View.GONE); //不显示
        layoutAuthImage = (LinearLayout) findViewById(R.id.view_auth_image);
        tvGoodatStatus = (TextView) findViewById(R.id.tv_goodat_status);
        tvDescriptionStatus = (TextView) findViewById(R.id.tv_descript_status);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnEdit.setOnClickListener(this);
    }

    /** 初始化疾病标签布局 */
    private void initAutoLinearLayout(){
        // Each tag view is inflated from item_jobtitle_list with its text in tv_title; this setup
        // must run before setDiseases, which relies on autoLinearLayoutUtil being non-null.
        autoLinearLayoutUtil = new AutoLinearLayoutUtil(this, R.layout.item_jobtitle_list,
                R.id.tv_title);
        // 设置标签选中背景、文字颜色
        autoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_dieases_normal;
        // Every state uses the same background and gray text, so selected, pressed and unselected
        // tags look identical and the tags read as plain labels.
        autoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_dieases_normal;
        autoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_dieases_normal;
        autoLinearLayoutUtil.unselectedTextColor = R.color.color_gray;
        autoLinearLayoutUtil.selectedTextColor = R.color.color_gray;
        autoLinearLayoutUtil.pressedTextColor = R.color.color_gray;
        autoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        autoLinearLayoutUtil.selectedPadding = new int[]{24, 12, 24, 12};

        // Both callbacks are empty, so tapping a disease tag has no effect beyond the util's own
        // handling.
        autoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<BaseKeyVauleInfo>() {
            @Override
            public void onSelected(int index, BaseKeyVauleInfo obj) {

            }

            @Override
            public void onMultiSelected(List<BaseKeyVauleInfo> objs) {

            }
        });
    }
    /**
     * When Util.isEmpty reports the list empty, this returns early, so any tags drawn earlier stay
     * on screen. Otherwise both the container and the util's own view list are cleared, so tag
     * indexes restart at 0 on every call.
     */
    public void setDiseases(List<BaseKeyVauleInfo> diseases){
        if(Util.isEmpty(diseases)){
            //疾病为空时不处理
            return;
        }

        goodatIllnessView.removeAllViews();
        autoLinearLayoutUtil.clearViews();

        for (int i = 0;i < diseases.size();i++) {
            View view = autoLinearLayoutUtil.createTagView(i,diseases.get(i), diseases.get(i).name, true);
            goodatIllnessView.addView(view);
        }
        // Index -1 matches no tag created above, since the indexes run from 0.
        autoLinearLayoutUtil.selectTag(-1, true);
    }

    /**
     * For avatar, description and goodat, a non-null Dto wins over the plain field. A status label
     * is set only when its Dto exists; otherwise that label keeps whatever text it had before. A
     * null argument leaves both the screen and the field unchanged.
     */
    public void setDoctorText(DoctorEditInfo doctorInfo) {
        if (doctorInfo == null)
            return;
        this.doctorInfo = doctorInfo;
        String avatar = null;
        CheckStatusInfo avatarDto = doctorInfo.avatarDto;
        if (avatarDto != null){
            avatar = avatarDto.value;
        }else{
            avatar = doctorInfo.avatarUrl;
        }
        GlideUtil.loadCircleImage(this, ivDoctorAvatar, avatar, R.drawable.default_avatar);

        //医生性别
        GlideUtil.loadImage(this,ivSex,doctorInfo.sexUrl);
        // The name and job title are formatted into txt_doctor_name and rendered through
        // Html.fromHtml, so any markup in that string resource takes effect.
        tvDoctorName.setText(Html.fromHtml(getString(R.string.txt_doctor_name, doctorInfo.getName(), doctorInfo.getJobTitle())));

        // With parent "Internal" and dept "Cardio" this shows "Internal-Cardio"; with only a
        // parent it shows the parent; with no parent it shows deptName as is.
        if(!StringUtil.isEmpty(doctorInfo.parentDeptName)){
            if(!StringUtil.isEmpty(doctorInfo.deptName)){
                tvDeptName.setText(doctorInfo.parentDeptName+"-"+doctorInfo.deptName);
            }else{
                tvDeptName.setText(doctorInfo.parentDeptName);
            }
        }else{
            tvDeptName.setText(doctorInfo.deptName);
        }

        CheckStatusInfo descriptionDto = doctorInfo.descriptionDto;
        String description = null;
        if (descriptionDto != null) {
            description = descriptionDto.value;
            tvDescriptionStatus.setText(DoctorInfoUtil.getStatusText(this, descriptionDto.checkStatus));

        } else {
            description = doctorInfo.description;
        }
        tvDescript.setText(description);


        CheckStatusInfo goodatDto = doctorInfo.goodAtDto;
        String goodat = null;
        if (goodatDto != null) {
            goodat = goodatDto.value;
            tvGoodatStatus.setText(DoctorInfoUtil.getStatusText((this), goodatDto.checkStatus));
        } else {
            goodat = doctorInfo.goodAt;
        }
        tvGoodat.setText(goodat);

        //擅长疾病
        setDiseases(doctorInfo.diseases);
        // The credential cards are rebuilt at the end of every call, using this call's doctorInfo.
        createAuthImage(doctorInfo);
    }



    /**
     * Hides the container when there are no credentials. Otherwise it removes the old cards and
     * adds one card per AuthInfo with weight 1, so the cards split the row evenly. The click
     * listeners capture both info and this doctorInfo, so the dialogs show the data from the call
     * that built them.
     */
    private void createAuthImage(final DoctorEditInfo doctorInfo) {
        if (doctorInfo == null)
            return;
        final List<AuthInfo> authDatas = createAuthDatas(doctorInfo);

        int size = authDatas.size();
        if (size == 0) {
            layoutAuthImage.setVisibility(View.GONE);
            return;
        }
        layoutAuthImage.setVisibility(View.VISIBLE);
        layoutAuthImage.removeAllViews();
        for (int i = 0; i < size; i ++) {
            final AuthInfo info = authDatas.get(i);
            // Inflated without a parent; the layout params are supplied later, when the view is
            // added.
            View view = LayoutInflater.from(this).inflate(R.layout.view_auth_image, null);
            ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
            final TextView tvCheckStatus = (TextView) view.findViewById(R.id.tv_check_status);
            final TextView tvText = (TextView) view.findViewById(R.id.tv_text);

            // The status badge is shown only for "0" and "6". For "0" it keeps the layout's
            // default text, and for any other status it is hidden.
            if ("0".equals(info.checkStatus) || "6".equals(info.checkStatus)) {
                tvCheckStatus.setVisibility(View.VISIBLE);
                if ("6".equals(info.checkStatus)) {//审核未通过
                    tvCheckStatus.setText(getString(R.string.txt_checkfailed_status));
                }
            } else {
                tvCheckStatus.setVisibility(View.GONE);
            }
            GlideUtil.loadImageWithPlaceholder(this, ivImage, info.imageUrl, R.drawable.ic_place_pic);
            tvText.setText(Html.fromHtml("<u>" + info.name + "</u>"));
            ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cards with status "0" do nothing when tapped; for the id card in that state,
                    // createAuthDatas also gives an empty image URL.
                    if ("0".equals(info.checkStatus))
                        return;
                    ArrayList<String> datas = new ArrayList<String>();
                    datas.add(info.imageUrl);
                    IntentUtil.startShowImage(DoctorInfoActivity.this, datas, 0);
                }
            });
            tvText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String checkStatus = info.checkStatus;
                    String text = tvText.getText().toString();
                    if ("0".equals(checkStatus))
                        return;

                    // The dialog is chosen by comparing the card's displayed text with the string
                    // resources. Html.fromHtml drops the <u> tags, so toString yields just
                    // info.name. Id-card cards match neither branch, so tapping their text does
                    // nothing.
                    if (getString(R.string.txt_license_name).equals(text)) {
                        LisenseInfoDialog.showDialog(DoctorInfoActivity.this).setTitle(info.name)
                                .bindData(doctorInfo.license);
                    } else if (getString(R.string.txt_qualification_name).equals(text)) {
                        LisenseInfoDialog.showDialog(DoctorInfoActivity.this).setTitle(info.name)
                                .bindData(doctorInfo.qualification);
                    }
                }
            });

            layoutAuthImage.addView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
    }



    /**
     * Builds the cards in a fixed order: id card, then qualification, then license. An id card
     * with status "0" yields one placeholder entry; any other status yields front and back entries
     * that share the same status. Example: idCard status "0", qualification present, license null
     * gives 2 entries, idcard then qualification.
     */
    private List<AuthInfo> createAuthDatas(DoctorEditInfo doctorInfo) {
        List<AuthInfo> list = new ArrayList<AuthInfo>();
        AuthInfo info = new AuthInfo();

        if (doctorInfo.idCard != null) {
            if ("0".equals(doctorInfo.idCard.checkStatus)) {
                info.name = getString(R.string.txt_idcard_name);
                // The empty URL makes loadImageWithPlaceholder fall back to ic_place_pic in
                // createAuthImage.
                info.imageUrl = "";
                info.checkStatus = doctorInfo.idCard.checkStatus;
                info.checkExplanation = doctorInfo.idCard.checkExplanation;
                list.add(info);
            } else {
                info.name = getString(R.string.txt_idcard_front_name);
                info.imageUrl = doctorInfo.idCard.idCardUrl;
                info.checkStatus = doctorInfo.idCard.checkStatus;
                info.checkExplanation = doctorInfo.idCard.checkExplanation;
                list.add(info);

                AuthInfo info2 = new AuthInfo();
                info2.name = getString(R.string.txt_idcard_back_name);
                info2.imageUrl = doctorInfo.idCard.idCardBackUrl;
                info2.checkStatus = doctorInfo.idCard.checkStatus;
                info2.checkExplanation = doctorInfo.idCard.checkExplanation;
                list.add(info2);
            }
        }

        /**
         * 添加到展示的列表--执业资格证
         */
        if (doctorInfo.qualification != null) {
            AuthInfo info2 = new AuthInfo();
            info2.name = getString(R.string.txt_qualification_name);
            info2.imageUrl = doctorInfo.qualification.qualificationUrl;
            info2.checkStatus = doctorInfo.qualification.checkStatus;
            info2.checkExplanation = doctorInfo.qualification.checkExplanation;
            list.add(info2);
        }

        /**
         * 添加到展示的列表--行医证
         */
        if (doctorInfo.license != null) {
            AuthInfo info2 = new AuthInfo();
            info2.name = getString(R.string.txt_license_name);
            info2.imageUrl = doctorInfo.license.licenseUrl;
            info2.checkStatus = doctorInfo.license.checkStatus;
            info2.checkExplanation = doctorInfo.license.checkExplanation;
            list.add(info2);
        }
        return list;
    }



    @Override
    public void onClick(View v) {
        // Only btn_back and btn_edit are registered with this listener in initListener.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            case R.id.btn_edit:
                IntentUtil.startEditDoctorInfo(this, doctorInfo);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        presenter.unsubscribe();
        super.onDestroy();
    }
}
