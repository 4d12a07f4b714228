/*
 * Shows the prescriptions for an id taken from the intent. The name line comes from the
 * PatientInfo extra. A presenter gets the id along with this activity and calls setData with the
 * result list. setData switches between the list and the no-data layout and shows the creation
 * time of the last item.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.PrescriptionAdapter;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.PrescriptionInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.operation.inf.IPrescription;
import com.dj.health.operation.presenter.PrescriptionPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;

import java.util.List;

public class PrescriptionActivity extends BaseActivity implements IPrescription.IView {

    private TextView tvName;
    private TextView tvDepartment;
    private TextView tvTime;
    private RecyclerView recyclerView;
    PrescriptionAdapter adapter;
    private IPrescription.IPresenter mPresenter;
    private PatientInfo patientInfo;
    private GetRoomInfoRespInfo roomInfo;
    private String id;
    private LinearLayout noDataLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription);
    }

    @Override
    public void initData() {
        roomInfo = getIntent().getParcelableExtra("GetRoomInfoRespInfo");
        patientInfo = getIntent().getParcelableExtra("PatientInfo");
        id = getIntent().getStringExtra("id");
        if (patientInfo != null) {
            // Name, sex and age are joined by single spaces; string concatenation prints a null
            // field as "null".
            tvName.setText(patientInfo.name + " " + patientInfo.sex + " " + patientInfo.age);
        }

        mPresenter = new PrescriptionPresenter();
        // The id is passed as read, so it is null when the "id" extra is missing; this activity
        // fills both of the other arguments.
        mPresenter.bindData(id, this, this);
    }

    @Override
    public void initView() {
        tvTime = (TextView) findViewById(R.id.tv_prescription_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        tvDepartment = (TextView) findViewById(R.id.tv_dept_name);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        noDataLayout = (LinearLayout) findViewById(R.id.no_data_layout);
        TextView textView = (TextView) findViewById(R.id.tv_title);
        // INVISIBLE hides the right-hand area but keeps its space in the bar, unlike GONE.
        findViewById(R.id.layout_right).setVisibility(View.INVISIBLE);
        textView.setText("处方详情");
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new PrescriptionAdapter();
        recyclerView.setAdapter(adapter);
        // Back is wired here, which is why initListener is empty.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PrescriptionActivity.this.finish();
            }
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void setData(List<PrescriptionInfo> list) {
        // A null or empty list shows the no-data layout; one or more items hide it.
        if (list == null|| list.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
        }else {
            noDataLayout.setVisibility(View.GONE);
        }
        adapter.setNewData(list);
        if(list !=null && list.size() > 0){
            // The time comes from the last element, e.g. with three items index 2's creation time
            // is shown. For an empty list the label keeps its previous text.
            String creationTime = list.get(list.size() - 1).getCreationTime();
            tvTime.setText("开单时间："+creationTime);
        }
    }
}
