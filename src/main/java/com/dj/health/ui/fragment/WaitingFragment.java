/*
 * Shows a doctor's patient queue in one of two modes, waiting or already called, chosen by a type
 * code. The mode and room info come from the arguments bundle and are then read again from the
 * host activity's intent. `initData` picks the count label, wires the list to a `WaitAdapter`,
 * then creates and binds the presenter. After that the presenter drives the screen through the
 * view callbacks (status, current name, counts, adapter), and taps go back to it as call or
 * call-next requests. The presenter is subscribed in `initData` and unsubscribed in `onDestroy`.
 */
package com.dj.health.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.WaitAdapter;
import com.dj.health.bean.CallInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.operation.inf.doctor.IWaitFgContract;
import com.dj.health.operation.presenter.doctor.WaitFgPresenter;
import com.ha.cjy.common.ui.base.BaseFragment;

/**
 * 等待
 */
public class WaitingFragment extends BaseFragment implements View.OnClickListener, IWaitFgContract.IView {
    public static WaitingFragment newInstance(Bundle bundle) {
        WaitingFragment fragment = new WaitingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Type code compared against `Constants.WAITING`; any other value means the called list.
     */
    private int isWait;
    private TextView tvWaitStatus, tvCurrentName, tvCalledCount, tvWaitCount,
            btnCall, btnCallNext;
    private LinearLayout layoutTop, layoutBottom;
    private IWaitFgContract.IPresenter presenter;
    private WaitAdapter adapter;
    private RecyclerView waitListview;
    private GetRoomInfoRespInfo info;

    /**
     * Needs `initData` to have run first, because `presenter` is only assigned there.
     */
    public void refreshData() {
        presenter.requestData();
    }

    @Override
    public void getBundleData(Bundle bundle) {
        // These values are provisional, since `initData` reads the same keys from the activity
        // intent again.
        if (bundle != null) {
            info = bundle.getParcelable("data_room_info");
            isWait = bundle.getInt("data_type");
        }
    }

    @Override
    public void initView() {
        tvWaitStatus = (TextView) findViewById(R.id.tv_wait_status);
        tvCurrentName = (TextView) findViewById(R.id.tv_current_name);
        tvCalledCount = (TextView) findViewById(R.id.tv_called_count);
        tvWaitCount = (TextView) findViewById(R.id.tv_wait_count);
        btnCall = (TextView) findViewById(R.id.btn_call);
        btnCallNext = (TextView) findViewById(R.id.btn_call_next);
        layoutTop = (LinearLayout) findViewById(R.id.layout_top);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        waitListview = (RecyclerView) findViewById(R.id.wait_listview);
    }

    @Override
    public void initListener() {
        btnCall.setOnClickListener(this);
        btnCallNext.setOnClickListener(this);
    }

    @Override
    public void initData() {
        Intent intent = getActivity().getIntent();
        info = intent.getParcelableExtra("data_room_info");
        // The bundle value is the default, so the argument survives when the intent has no
        // `data_type` extra.
        isWait = intent.getIntExtra("data_type", isWait);
        // 103: waiting list, otherwise called list
        if (isWait == Constants.WAITING) {
            tvWaitCount.setVisibility(View.VISIBLE);
            tvCalledCount.setVisibility(View.GONE);
        } else {
            tvWaitCount.setVisibility(View.GONE);
            tvCalledCount.setVisibility(View.VISIBLE);
        }

        adapter = new WaitAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        waitListview.setLayoutManager(layoutManager);
        waitListview.setAdapter(adapter);
        // Child-view clicks inside a row call the patient at that position. Whole-row clicks are
        // not handled here.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // This local `info` is the row's `CallInfo`, and it shadows the room-info field.
                CallInfo info = (CallInfo) (adapter.getData().get(position));
                presenter.clickCall(info.patientInfo);
            }
        });

        // The presenter is built only after the adapter exists, so it can reach the list through
        // `getAdapter()` from the start. Data is bound after `subscribe()`.
        presenter = new WaitFgPresenter(getActivity(), this);
        presenter.subscribe();
        presenter.bindData(info);
        presenter.bindIsWait(isWait);
    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_wait_call;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void setDoctorInfo(String name, String dept) {
    }

    /**
     * Registered on both `btnCall` and `btnCallNext`, and `v` is never checked, so either button
     * asks the presenter for the next patient.
     */
    @Override
    public void onClick(View v) {
        presenter.clickCallNext();
    }

    @Override
    public WaitAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setStatus(String content) {
        tvWaitStatus.setText(content);
    }

    @Override
    public void setCurrentName(String name) {
        tvCurrentName.setText(name);
    }

    @Override
    public void setWaitCount(String count) {
        // The raw count string is inserted into a formatted string resource. Only one of the two
        // count labels is visible, as chosen in `initData`.
        tvWaitCount.setText(getString(R.string.txt_wait_patient_count, count));
    }

    @Override
    public void setCalleCount(String count) {
        tvCalledCount.setText(getString(R.string.txt_called_count, count));
    }

    /**
     * Undoes the `subscribe()` from `initData`. This assumes `initData` ran, so that `presenter`
     * is non-null.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.unsubscribe();
    }
}
