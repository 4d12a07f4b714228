/*
 * Shows a refusal form: a two-column grid of reasons plus a free-text description, both driven by
 * a RefuseSeePresenter. The activity only finds views and reads intent extras. initData hands the
 * prefilled text, the selection map and the reservation to the presenter, which gets the grid's
 * adapter through getAdapter and the typed text through getDesc. initData uses the views found in
 * initView, so initView has to run first. The presenter is subscribed in initData and unsubscribed
 * in onDestroy.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.RefuseListAdapter;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.BundleMap;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.operation.inf.doctor.IRefuseSeeContract;
import com.dj.health.operation.presenter.doctor.RefuseSeePresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.utils.StringUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.list.GridSpacingItemDecoration;

import java.util.HashMap;

public class RefuseSeeActivity extends BaseActivity implements View.OnClickListener, IRefuseSeeContract.IView {

    /**
     * Extra keys callers use to pass the prefilled description and the selection map; the
     * reservation is read under the literal key "data_reservation" instead.
     */
    public static final String DATA_CONTENT = "data_content";
    public static final String DATA_SELECT_DATA = "data_select_data";
    public static final String DATA_TITLE_TAG = "data_title_tag";

    private TextView btnBack, tvTitle;
    private EditText etDesc;
    private Button btnSure;
    private RecyclerView listview;

    private RefuseListAdapter adapter;
    private IRefuseSeeContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here, and its views are looked up later in initView, so this must
        // come before that lookup.
        setContentView(R.layout.activity_personal_illness);
        //键盘弹出时调整布局大小
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initData() {
        adapter = new RefuseListAdapter();
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        listview.setLayoutManager(glm);
        //加个条目的边距
        GridSpacingItemDecoration mItemDecoration = new GridSpacingItemDecoration(2, 20, false);
        listview.addItemDecoration(mItemDecoration);
        listview.setAdapter(adapter);

        getString(R.string.txt_reject_type);

        String content = getIntent().getStringExtra(DATA_CONTENT);
        ReservationInfo reservationInfo = getIntent().getParcelableExtra("data_reservation");
        BundleMap map = (BundleMap) getIntent().getSerializableExtra(DATA_SELECT_DATA);
        // With no map extra, selectData stays null and null is passed on to setRefuseList.
        HashMap<Integer, BaseKeyVauleInfo> selectData = map != null ? map.illnessHistorySelectData : null;
        // The text field is only overwritten when prefilled text exists, so a null or empty extra
        // leaves the field as the layout defines it.
        if (!StringUtil.isEmpty(content)) {
            etDesc.setText(content);
        }
        // The adapter is created above before the presenter, so getAdapter already returns it when
        // the presenter runs; subscribe is called before setRefuseList and bindData.
        presenter = new RefuseSeePresenter(this, this);
        presenter.subscribe();
        presenter.setRefuseList(content, selectData);
        presenter.bindData(reservationInfo);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
        // Default title; the presenter can replace it later through setTitle.
        tvTitle.setText(getText(R.string.txt_refuse_button));
        etDesc = findViewById(R.id.et_desc);
        btnSure = findViewById(R.id.btn_sure);
        listview = findViewById(R.id.listview);
        ImageChangeUtil.changeBackIcon(this, btnBack);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Back closes the screen without telling the presenter, while confirm hands control to the
        // presenter, which can read the text through getDesc.
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_sure:
                presenter.clickSure();
                break;
        }
    }

    @Override
    public void setTitle(String desc) {
        tvTitle.setText(desc);
    }

    @Override
    public RefuseListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getDesc() {
        // Returns the current text, an empty string when nothing has been typed.
        return etDesc.getText().toString();
    }

    @Override
    protected void onDestroy() {
        // The presenter is unsubscribed before the base class tears down the activity.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
