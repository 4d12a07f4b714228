/*
 * Edits one personal-history entry. The caller passes a heading tag, earlier free text, a
 * PatientInfo and, in a BundleMap, earlier selections. A two-column grid of options and a
 * description box are shown. The presenter first gets the text and selections, then the tag and
 * patient, and sets the heading through setTitle. On confirm it reads the grid and text back
 * through getAdapter and getDesc.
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
import com.dj.health.adapter.PersonalHistoryAdapter;
import com.dj.health.bean.BundleMap;
import com.dj.health.bean.PatientInfo;
import com.dj.health.operation.inf.IPersonalHistoryContract;
import com.dj.health.operation.presenter.PersonalHistoryPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.utils.StringUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.list.GridSpacingItemDecoration;

import java.util.HashMap;

public class PersonalHistoryActivity extends BaseActivity implements View.OnClickListener, IPersonalHistoryContract.IView {

    /**
     * 标题类型 - String
     */
    public static final String DATA_TITLE_TAG = "data_title_tag";
    /**
     * 既往内容  -- String
     */
    public static final String DATA_CONTENT = "data_content";

    /**
     * 选项 - BundleMap
     */
    public static final String DATA_SELECT_DATA = "data_select_data";
    /**
     * 顶部栏 - 返回按钮
     */
    private TextView btnBack;
    /**
     * 顶部栏 - 标题
     */
    private TextView tvTitle;

    /**
     * 描述输入框
     */
    private EditText etDesc;
    /**
     * 确定
     */
    private Button btnSure;

    /**
     * Two-column grid of options, filled by the presenter through getAdapter.
     */
    private RecyclerView listview;

    private PersonalHistoryAdapter adapter;

    private IPersonalHistoryContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_illness);
        // ADJUST_RESIZE shrinks the window while the keyboard is open, so the content is laid out
        // in the space left rather than sitting underneath it.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    @Override
    public void initData() {
        adapter = new PersonalHistoryAdapter();
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        listview.setLayoutManager(manager);
        // Its first argument, 2, matches the two columns of the grid manager above.
        GridSpacingItemDecoration decoration = new GridSpacingItemDecoration(2, 20, false);
        listview.addItemDecoration(decoration);
        listview.setAdapter(adapter);

        String titleTag = getIntent().getStringExtra(DATA_TITLE_TAG);
        String content = getIntent().getStringExtra(DATA_CONTENT);
        // Read under the literal key "data_info", which has no constant in this class.
        PatientInfo patientInfo = getIntent().getParcelableExtra("data_info");
        BundleMap bundleMap = (BundleMap) getIntent().getSerializableExtra(DATA_SELECT_DATA);
        // Stays null when no BundleMap was passed, and the presenter then receives that null.
        HashMap illnessHistoryData = null;
        if (bundleMap != null) {
            illnessHistoryData = bundleMap.illnessHistorySelectData;
        }
        // Null or empty text leaves the box as the layout defines it; the presenter still gets the
        // raw value.
        if (!StringUtil.isEmpty(content)) {
            etDesc.setText(content);
        }

        presenter = new PersonalHistoryPresenter(this, this);
        presenter.subscribe();
        // Earlier text and selections are handed over before bindData passes the tag and patient.
        presenter.setHistoryData(content, illnessHistoryData);
        presenter.bindData(titleTag, patientInfo);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvTitle = findViewById(R.id.tv_title);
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
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.btn_sure) {
            // The presenter gathers the result through getAdapter and getDesc.
            presenter.clickSure();
        }
    }

    @Override
    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    @Override
    public PersonalHistoryAdapter getAdapter() {
        return adapter;
    }

    @Override
    public String getDesc() {
        // Returns the text as typed, possibly empty, without trimming.
        return etDesc.getText().toString();
    }

    @Override
    protected void onDestroy() {
        // Here the presenter is unsubscribed before super.onDestroy runs.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
