/*
 * Settings screen that wires its rows to a PersonalCenterPresenter, which carries out the
 * password, help, feedback, logout, version, policy and notification actions. initData creates the
 * presenter with this activity as its view and subscribes it, and onDestroy unsubscribes it.
 * onClick forwards each tap to the matching presenter method or opens another screen through
 * IntentUtil. The notification switch is handed to the presenter through getDoctorNotifyButton,
 * and its changes come back through onCheckedChanged. initData writes to tvVersion, so it needs
 * initView to have run first.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.dj.health.R;
import com.dj.health.tools.LoganUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

import java.util.Date;

/**
 * 上传日志
 */

public class SendLogActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnSend;
    private TextView btnBack;
    private TextView tvTitle;
    private LinearLayout layoutDate;
    private Date selectDate;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_log);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_sendlog_title));
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnSend = (TextView) findViewById(R.id.btn_send);
        layoutDate = (LinearLayout) findViewById(R.id.layout_date);
        createDateView();
    }

    private void createDateView() {
        // 时间选择器直接嵌入 layoutDate 中显示
        new TimePickerBuilder(this, null)
                .setCancelText("")
                .setSubmitText("")
                .isCyclic(false)
                .setDecorView(layoutDate)
                .setOutSideCancelable(false)
                .setTitleBgColor(getResources().getColor(R.color.white))
                .setBgColor(getResources().getColor(R.color.white))
                .setCancelColor(getResources().getColor(R.color.transparent))
                .setSubmitColor(getResources().getColor(R.color.transparent))
                .setTimeSelectChangeListener(new OnTimeSelectChangeListener() {

                    @Override
                    public void onTimeSelectChanged(Date date) {
                        selectDate = date;
                        CLog.e("selectDate", Util.dateToStr(date));
                    }
                })
                .build().show();
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_send) {
            LoganUtil.sendLog(this, selectDate);
            ToastUtil.showToast(this, "已上报");
        }
    }
}
