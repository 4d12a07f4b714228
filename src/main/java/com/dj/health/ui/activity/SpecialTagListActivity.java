/*
 * Shows a patient's special-disease tags as multi-select chips in a wrapping layout and reports
 * the chosen set to SpecialTagPresenter. initData reads the PatientInfo extra "data_info", binds
 * it to the presenter and asks it for the list, and setDatas rebuilds the chips from a list. Each
 * selection change sends the selected tags to the presenter. The OK and "not" buttons hand control
 * to the presenter's clickOk and clickNone, and back closes the screen.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.SpecialTagInfo;
import com.dj.health.operation.presenter.SpecialTagPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.AutoLinefeedLayout;
import com.ha.cjy.common.util.Util;
import com.ha.cjy.common.util.tag.AutoLinearLayoutUtil;

import java.util.List;

/**
 * 专病标签列表
 */

public class SpecialTagListActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack;
    private TextView tvTitle;
    private AutoLinefeedLayout layoutContent;
    private TextView btnOk;
    private TextView btnNot;
    /**
     * Creates and styles each chip for layoutContent and tracks which chips are selected; it is
     * set up in initAutoLinearLayout.
     */
    private AutoLinearLayoutUtil autoLinearLayoutUtil;

    private SpecialTagPresenter presenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_tag_list);
    }

    @Override
    public void initData() {
        // The chip helper is prepared before the presenter is created and asked for data, so it
        // exists before any list can arrive.
        initAutoLinearLayout();

        PatientInfo patientInfo = getIntent().getParcelableExtra("data_info");
        presenter = new SpecialTagPresenter(this);
        presenter.bindData(patientInfo);

        presenter.getListData();


    }

    private void initAutoLinearLayout() {
        // Chips are inflated from item_tag_list with their label in the tv_title view. The
        // background, text color and padding fields below style the unselected, selected and
        // pressed states.
        autoLinearLayoutUtil = new AutoLinearLayoutUtil<SpecialTagInfo>(this, R.layout.item_tag_list, R.id.tv_title,0);
        autoLinearLayoutUtil.unselectedBackgroundRes = R.drawable.bg_tag_none;
        autoLinearLayoutUtil.selectedBackgroundRes=R.drawable.bg_tag_normal;
        autoLinearLayoutUtil.pressedBackgroundRes=R.drawable.bg_tag_checked;
        autoLinearLayoutUtil.unselectedTextColor= R.color.color_black;
        autoLinearLayoutUtil.selectedTextColor= R.color.color_black;
        autoLinearLayoutUtil.pressedTextColor= R.color.color_white;


        autoLinearLayoutUtil.unselectedPadding=new int[]{0,12,16,12};
        autoLinearLayoutUtil.selectedPadding=new int[]{32,12,32,12};

        // Several chips may be selected at once, and that selection is forwarded in
        // onMultiSelected.
        autoLinearLayoutUtil.setMultiSelect(true);

        autoLinearLayoutUtil.setSelectTagCallback(new AutoLinearLayoutUtil.SelectTagCallback<SpecialTagInfo>() {
            @Override
            public void onMultiSelected(List<SpecialTagInfo> datas) {
                  // The presenter field is read when the callback fires, so this works even though
                  // the presenter is created after the callback is registered.
                  presenter.selectData(datas);
            }

            @Override
            public void onSelected(int poiston, SpecialTagInfo tag) {

            }
        });

    }

    public void setDatas(List<SpecialTagInfo> datas) {
        // When Util.isEmpty reports the list empty, the method returns before clearing anything,
        // so chips already shown stay on screen.
        if (Util.isEmpty(datas)) return;

        // Old chips are removed first, so a repeated call replaces the list rather than appending
        // to it.
        layoutContent.removeAllViews();
        for (int i = 0; i < datas.size(); i++) {
            SpecialTagInfo tag = datas.get(i);
            // The list index becomes the chip's position and tag.name becomes its label.
            View child = autoLinearLayoutUtil.createTagView(i, tag, tag.name, true);
            layoutContent.addView(child);
        }

        autoLinearLayoutUtil.selectTag(-1, true);
    }


    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_slow_disease));
        layoutContent = (AutoLinefeedLayout) findViewById(R.id.layout_content);
        btnOk = (TextView) findViewById(R.id.btn_ok);
        btnNot = (TextView) findViewById(R.id.btn_not);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnOk.setOnClickListener(this);
        btnNot.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_ok:
                presenter.clickOk();
                break;
            case R.id.btn_not:
                presenter.clickNone();
                break;
        }
    }
}
