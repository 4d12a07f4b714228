/*
 * Shows the current phone number from the DoctorEditInfo passed as "data_info" and lets the user
 * enter a new number and an SMS code. Send and confirm taps go to ChangePhonePresenter.sendSmscode
 * and changePhone. The presenter is built with this activity and receives the same DoctorEditInfo
 * through bindData. The getters hand it the phone field, the code field and the send button as
 * views rather than text. onDestroy calls presenter.onDestroy after the superclass teardown.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.operation.presenter.ChangePhonePresenter;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 类说明：更换手机号
 */
public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener{
    private TextView btnBack;
    private TextView tvTitle;

    private TextView tvOriginPhone;
    private EditText etPhone;
    private EditText etSmscode;
    private TextView btnSendSmscode;

    private Button btnOk;

    private DoctorEditInfo doctorInfo;
    private ChangePhonePresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    public void initData() {
        // The extra may be missing; then setPhone leaves the original-number field unchanged and
        // bindData receives null.
        doctorInfo = getIntent().getParcelableExtra("data_info");

        //原手机
        setPhone(doctorInfo);

        presenter = new ChangePhonePresenter(this, this);
        presenter.bindData(doctorInfo);
    }

    @Override
    public void initView() {
        tvTitle = (TextView)this.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_change_phone));
        btnBack = (TextView)this.findViewById(R.id.btn_back);
        tvOriginPhone = (TextView)this.findViewById(R.id.tv_phone_origin);
        etPhone = (EditText)this.findViewById(R.id.et_phone);
        etSmscode = (EditText)this.findViewById(R.id.et_smscode);
        btnSendSmscode = (TextView)this.findViewById(R.id.btn_send_smscode);
        btnOk = (Button)this.findViewById(R.id.btn_ok);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnSendSmscode.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:{
                ChangePhoneActivity.this.finish();
                break;
            }
            case R.id.btn_send_smscode:{
                presenter.sendSmscode();
                break;
            }
            case R.id.btn_ok:{
                presenter.changePhone();
                break;
            }
        }

    }

    public void setPhone(DoctorEditInfo doctorInfo){
        if(doctorInfo != null){
            // The number comes from getPhoneNumber on the passed record and is shown as-is,
            // without formatting.
            tvOriginPhone.setText(doctorInfo.getPhoneNumber());
        }
    }

    /**
     * Returns the EditText itself, not its text, so the caller can read or change the view
     * directly.
     */
    public EditText getEtPhone(){
        return  etPhone;
    }

    public EditText getEtSmscode(){
        return  etSmscode;
    }

    /**
     * Exposes the send button view itself, so its text and state can be changed from outside this
     * class.
     */
    public TextView getBtnSend(){
        return  btnSendSmscode;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // presenter is assigned only in initData, so this call relies on initData having run.
        presenter.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {}
}
