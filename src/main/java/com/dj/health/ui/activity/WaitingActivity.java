/*
 * Shows the call-queue screen for one reservation: the doctor's name and avatar, a status line,
 * the patient now being called with a time, and a list that two tabs switch between waiting and
 * already-called patients. The activity is the view side of IWaitContract. WaitPresenter gets the
 * ReservationInfo extra "data_reservation" and sets text through the setters here. It reaches the
 * list through getAdapter. The subscribe in initData is paired with the unsubscribe in onDestroy.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.WaitAdapter;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.constants.Constants;
import com.dj.health.operation.inf.IWaitContract;
import com.dj.health.operation.presenter.WaitPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.GlideUtil;

/**
 * 等候叫号页面
 */

public class WaitingActivity extends BaseActivity implements View.OnClickListener, IWaitContract.IView {

    private TextView btnBack;
    private TextView tvDoctorName;
    private ImageView ivDoctor;
    private TextView tvWaitStatus;
    private TextView tvCurrentName;
    private TextView tvCurrentTime;
    private RecyclerView waitListview;
    private RadioGroup tabGroup;
    private RadioButton tabWait;
    private RadioButton tabCalled;

    /**
     * Owned by this activity and handed to the presenter through getAdapter.
     */
    private WaitAdapter adpter;

    private IWaitContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wait_call);
    }

    @Override
    public void initData() {
        ReservationInfo reservationInfo= getIntent().getParcelableExtra("data_reservation");

        adpter=new WaitAdapter();

        LinearLayoutManager layoutManager=new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false);
        waitListview.setLayoutManager(layoutManager);
        waitListview.setAdapter(adpter);


        presenter=new WaitPresenter(this,this);
        // Called before bindData, so the presenter is already subscribed when it receives the
        // reservation.
        presenter.subscribe();
        presenter.bindData(reservationInfo);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        tvDoctorName = (TextView) findViewById(R.id.tv_name);
        ivDoctor = (ImageView) findViewById(R.id.iv_avatar);
        tvWaitStatus = (TextView) findViewById(R.id.tv_wait_status);
        tvCurrentName = (TextView) findViewById(R.id.tv_current_name);
        tvCurrentTime = (TextView) findViewById(R.id.tv_current_time);
        waitListview = (RecyclerView) findViewById(R.id.wait_listview);
        tabGroup = (RadioGroup) findViewById(R.id.tab_group);
        tabWait = (RadioButton) findViewById(R.id.tab_wait);
        tabCalled = (RadioButton) findViewById(R.id.tab_called);

        ImageChangeUtil.changeBackIcon(this,btnBack);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each tab styles both buttons itself, because refreshTabUI changes text color and
                // drawables while the RadioGroup only tracks the checked state. After styling, the
                // presenter is told which list, waiting or called, to show.
                switch(checkedId){
                    case R.id.tab_wait:
                        refreshTabUI(tabWait,true);
                        refreshTabUI(tabCalled,false);
                        presenter.bindIsWait(Constants.WAITING);
                        break;
                    case R.id.tab_called:
                        refreshTabUI(tabWait,false);
                        refreshTabUI(tabCalled,true);
                        presenter.bindIsWait(Constants.READYLY_CALLED);
                        break;
                }
            }
        });
        // Checking the wait tab after the listener is attached fires onCheckedChanged. That styles
        // the initial tabs and runs presenter.bindIsWait(WAITING), so the presenter must already
        // exist at this point.
        tabWait.setChecked(true);
    }
    /**
     * A checked tab gets red text and the tab-line drawable in the top slot of
     * setCompoundDrawablesWithIntrinsicBounds (left, top, right, bottom). An unchecked tab gets
     * gray text and has all four drawables cleared.
     */
    public void refreshTabUI(RadioButton tabButton,boolean isChecked){
        if(isChecked){
            tabButton.setTextColor(getResources().getColor(R.color.color_home_red));
            tabButton.setCompoundDrawablesWithIntrinsicBounds(null, ImageChangeUtil.getTabLineDrawable(this), null, null);
        }else{
            tabButton.setTextColor(getResources().getColor(R.color.color_gray));
            tabButton.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

        }
    }

    @Override
    public WaitAdapter getAdapter() {
        return adpter;
    }

    @Override
    public void setDoctorInfo(String doctor_name, String doctor_url) {
        tvDoctorName.setText(doctor_name);
        GlideUtil.loadImage(this, ivDoctor, doctor_url);
    }

    @Override
    public void setStatus(String status) {
        tvWaitStatus.setText(status);
    }

    @Override
    public void setCurrentName(String currentName) {
        tvCurrentName.setText(currentName);
    }

    @Override
    public void setCurrentTime(String currentTime) {
        tvCurrentTime.setText(currentTime);
    }

    @Override
    public void setCalleCount(String calleCount) {

    }

    @Override
    public void setWaitCount(String waitCount) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter subscription started in initData.
        presenter.unsubscribe();
    }
}
