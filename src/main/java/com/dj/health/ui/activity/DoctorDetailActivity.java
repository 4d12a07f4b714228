/*
 * Shows a doctor's profile: avatar, name with job title, department, description, specialty tags,
 * a shift section and a focus toggle. initData reads the doctor, a show-shift flag and a type
 * string from the intent. It passes them to a DoctorDetailPresenter built around layoutContainer.
 * setDoctorText fills the views from a DoctorInfo, and setFocus switches the focus button between
 * its two looks. The button also stores its current state as a Boolean view tag, which setFocus
 * writes and onClick reads to tell the presenter which state the user is leaving.
 */
package com.dj.health.ui.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.operation.presenter.DoctorDetailPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.ui.widget.ExpandableTextView;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.List;

/**
 * 医生详情页面
 */
public class DoctorDetailActivity extends BaseActivity implements View.OnClickListener {

    public static final String DATA_DOCTOR = "data_doctor";
    /**
     * When the extra is absent, getBooleanExtra falls back to true, the same as the field's
     * default.
     */
    public static final String DATA_SHOW_SHIFT = "data_show_shift";
    private DoctorDetailPresenter presenter;
    private AutoLinearLayoutUtil<BaseKeyVauleInfo> autoLinearLayoutUtil;
    private AutoLinefeedLayout goodatIllnessView;
    private TextView btnBack, btnFocus, tvDoctorName, tvDeptName, tvEmptyText;
    private ImageView ivDoctorAvatar, ivSex;
    private ExpandableTextView tvDescript;
    private LinearLayout layoutContainer, layoutGoodat, layoutShift, layoutGoodatIllness;
    private TextView tvGoodat;
    /**
     * Decides whether setDoctorText shows or hides layoutShift, and is also passed to the
     * presenter.
     */
    private boolean showShift = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_detail);
    }

    @Override
    public void initData() {
        // btnFocus and layoutContainer come from initView, so initView must have run before this
        // method.
        btnFocus.setVisibility(View.GONE);
        // The tag helper is created before the presenter, so it already exists whenever
        // setDiseases is called.
        initAutoLinearLayout();
        DoctorInfo doctorInfo = getIntent().getParcelableExtra(DATA_DOCTOR);
        showShift = getIntent().getBooleanExtra(DATA_SHOW_SHIFT, true);
        String type = getIntent().getStringExtra("data_info");
        presenter = new DoctorDetailPresenter(this, layoutContainer);
        presenter.subscribe();
        // The shift flag is set on the presenter before bindData gives it the doctor and type.
        presenter.setShowShift(showShift);
        presenter.bindData(doctorInfo, type);


    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        ivDoctorAvatar = (ImageView) findViewById(R.id.iv_doctor_avatar);
        tvDoctorName = (TextView) findViewById(R.id.tv_name);
        tvDeptName = (TextView) findViewById(R.id.tv_dept_name);
        tvDescript = (ExpandableTextView) findViewById(R.id.tv_descript);
        layoutContainer = (LinearLayout) findViewById(R.id.layout_container);
        // The empty-state text is looked up inside layoutContainer rather than the whole window,
        // then given the no-shift message.
        tvEmptyText = (TextView) layoutContainer.findViewById(R.id.tv_empty_text);
        tvEmptyText.setText(getString(R.string.txt_empty_shift));
        layoutGoodat = (LinearLayout) findViewById(R.id.layout_goodat);
        tvGoodat = (TextView) findViewById(R.id.tv_goodat);
        layoutGoodatIllness = (LinearLayout) findViewById(R.id.layout_goodat_illness);
        goodatIllnessView = (AutoLinefeedLayout) findViewById(R.id.view_goodat_illness);
        layoutShift = (LinearLayout) findViewById(R.id.layout_shift);
        btnFocus = (TextView) findViewById(R.id.btn_focus);
        ivSex = (ImageView) findViewById(R.id.iv_sex);
        ivSex.setVisibility(View.GONE);
        // Seeds btnFocus's tag with false, so the Boolean cast in onClick never meets a null tag.
        setFocus(false);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnFocus.setOnClickListener(this);
    }

    private void initAutoLinearLayout() {
        autoLinearLayoutUtil = new AutoLinearLayoutUtil<BaseKeyVauleInfo>(this, R.layout.item_jobtitle_list, R.id.tv_title);
        // Every state uses the same background and gray color, so tags look alike whether
        // selected, pressed or not; both selection callbacks below are empty.
        autoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_dieases_normal;
        autoLinearLayoutUtil.selectedBackgroundRes = R.drawable.bg_dieases_normal;
        autoLinearLayoutUtil.pressedBackgroundRes = R.drawable.bg_dieases_normal;
        autoLinearLayoutUtil.unselectedTextColor = R.color.color_gray;
        autoLinearLayoutUtil.selectedTextColor = R.color.color_gray;
        autoLinearLayoutUtil.pressedTextColor = R.color.color_gray;
        autoLinearLayoutUtil.unselectedPadding = new int[]{0, 4, 16, 4};
        autoLinearLayoutUtil.selectedPadding = new int[]{24, 12, 24, 12};
        autoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<BaseKeyVauleInfo>() {

            @Override
            public void onSelected(int position, BaseKeyVauleInfo seletedTag) {

            }

            @Override
            public void onMultiSelected(List<BaseKeyVauleInfo> seletedTagList) {
            }
        });

    }

    public void setDiseases(List<BaseKeyVauleInfo> diseases) {
        // A null or empty list returns before anything is cleared, so tags from an earlier call
        // stay on screen.
        if (Util.isEmpty(diseases)) {
            return;
        }
        // Both the container and the helper are cleared first, so repeated calls replace the tags
        // instead of adding more.
        goodatIllnessView.removeAllViews();
        autoLinearLayoutUtil.clearViews();
        for (int i = 0; i < diseases.size(); i++) {
            // Each tag is built from its index, the item, and the item's name as its label.
            View view = autoLinearLayoutUtil.createTagView(i, diseases.get(i), diseases.get(i).name, true);
            goodatIllnessView.addView(view);
        }
        autoLinearLayoutUtil.selectTag(-1, true);

    }

    public void setDoctorText(DoctorInfo info) {
        if (info == null) {
            return;
        }
        if (showShift) {
            layoutShift.setVisibility(View.VISIBLE);
        } else {
            layoutShift.setVisibility(View.GONE);
        }
        String avatarUrl = info.avatarUrl;
        // The avatar is loaded as a circle, with default_avatar as the placeholder.
        GlideUtil.loadCircleImage(this, ivDoctorAvatar, avatarUrl, R.drawable.default_avatar);
        GlideUtil.loadImage(this, ivSex, info.sexUrl);
        tvDoctorName.setText(Html.fromHtml(getString(R.string.txt_doctor_name, info.name, info.getJobTitle())));
        // Department text joins both names when both are present, for example "Internal" and
        // "Cardiology" give "Internal-Cardiology". An empty parent name shows deptName alone, and
        // an empty deptName shows the parent alone.
        if (!StringUtil.isEmpty(info.parentDeptName)) {
            if (!StringUtil.isEmpty(info.deptName)) {
                tvDeptName.setText(info.parentDeptName + "-" + info.deptName);
            } else {
                tvDeptName.setText(info.parentDeptName);
            }
        } else {
            tvDeptName.setText(info.deptName);
        }
        tvDescript.setText(info.description);

        tvGoodat.setText(info.goodAt);
        setDiseases(info.diseases);

        // collectionFlag is a string; only exactly "1" counts as focused, so null or any other
        // value shows the unfocused button.
        if ("1".equals(info.collectionFlag)) {
            setFocus(true);
        } else {
            setFocus(false);
        }
    }

    public void setFocus(boolean isFocus) {
        // The tag is written before the visuals change, so it always matches what the button
        // shows.
        btnFocus.setTag(isFocus);
        if (isFocus) {
            btnFocus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            btnFocus.setText(Html.fromHtml(getString(R.string.txt_cancel_focus)));

        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.icon_focus_small_white);
            btnFocus.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            btnFocus.setText(getString(R.string.txt_focus));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_focus:
                // The tag holds the state before this click, and that value is what the presenter
                // receives.
                boolean isFocus = (boolean) btnFocus.getTag();
                presenter.clickFocus(isFocus);
                break;
        }

    }

    @Override
    protected void onDestroy() {
        // Undoes the subscribe call made in initData; presenter must have been created there.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
