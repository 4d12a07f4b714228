/*
 * Shows a bill screen whose title follows the bill type passed in the Intent, with a project
 * picker view above a list of added projects. initView looks up the views. initData then reads the
 * type, sets the title, adds one TreatmentProjectView configured with that type, and creates the
 * ProjectAdapter that initListener attaches to, so initData must run before initListener. Rows can
 * be deleted from the list, and submit only shows a toast.
 */
package com.dj.drawbill.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.ProjectAdapter;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.constants.Constants;
import com.dj.drawbill.views.view.TreatmentProjectView;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 处置费
 */
public class TreatmentActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnCancel;
    private TextView btnSure;

    private RecyclerView recyclerView;
    private TextView tvTitle;

    private ImageView ivPatientAvatar;
    private TextView tvPatientName;
    private TextView tvCardNumber;
    private NestedScrollView scrollView;
    private LinearLayout layoutProjects;

    private ProjectAdapter adapter;

    /**
     * Created lazily by addProject, which appends each drug both here and to the adapter.
     */
    private List<DrugBean> datas;

    /**
     * Bill type from the Intent; it stays 0 when the extra is absent.
     */
    private int type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_treatment_bill);
    }

    @Override
    public void initData() {

        // Read before initTitle and createProject, both of which depend on it.
        type = getIntent().getIntExtra(Constants.DATA_TYPE, type);

        initTitle();
        createProject();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ProjectAdapter();
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void initView() {
        btnCancel = (TextView) findViewById(R.id.btn_cancel);
        btnSure = (TextView) findViewById(R.id.btn_submit);
        tvTitle = (TextView)findViewById(R.id.tv_title);
        // Default title; initTitle replaces it only when type equals one of the four bill-type
        // constants.
        tvTitle.setText(getString(R.string.txt_default_title));

        scrollView = (NestedScrollView) findViewById(R.id.scrollview);
        ivPatientAvatar = (ImageView) findViewById(R.id.iv_patient_avatar);
        tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        layoutProjects = (LinearLayout) findViewById(R.id.layout_projects);

    }

    private void createProject() {
        // The project view is built in code, given the same bill type, and appended to
        // layoutProjects.
        TreatmentProjectView view = new TreatmentProjectView(this);
        view.setType(type);
        view.setCallback(new TreatmentProjectView.AddProjectCallback() {
            @Override
            public void callback(DrugBean drug, DrugBean enterer, boolean isSelected) {

            }
        });

        layoutProjects.addView(view);

    }

    private void initTitle() {
        if (type == Constants.APPLY_BILL_TYPE_TREATMENT) {
            tvTitle.setText(getString(R.string.txt_treatment_title));
        } else if (type == Constants.APPLY_BILL_TYPE_ECG) {
            tvTitle.setText(getString(R.string.txt_ecg_title));
        } else if (type == Constants.APPLY_BILL_TYPE_PATHOLOGY) {
            tvTitle.setText(getString(R.string.txt_pathology_title));
        } else if (type == Constants.APPLY_BILL_TYPE_TEST) {
            tvTitle.setText(getString(R.string.txt_test_title));
        }
    }

    private void addProject(DrugBean drugBean) {
        // The list stays null until the first project is added.
        if (datas == null) {
            datas = new ArrayList<>();
        }

        datas.add(drugBean);
        adapter.addData(drugBean);
    }




    @Override
    public void initListener() {
        btnCancel.setOnClickListener(this);
        btnSure.setOnClickListener(this);

        // The adapter comes from initData, so initData must have run first; the delete button
        // removes that row from the adapter.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (view.getId() == R.id.btn_delete) {
                    adapter.remove(position);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_cancel) {
            finish();
        } else if (id == R.id.btn_submit) {
            // Submit shows a fixed toast and keeps the screen open.
            ToastUtil.showToast(this, "\u63d0\u4ea4");
        }
    }

}
