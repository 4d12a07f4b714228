/*
 * Shows three certificate entries (ID card, job title, qualification), each with a colored status
 * label, and passes a tapped entry's tag to AuthPhotoPresenter.clickGotoUpload. initData creates
 * and subscribes the presenter, and onDestroy unsubscribes it. setStatus is the entry point for
 * loaded data: it enables the three entries and fills each status label through setHtmlText. Until
 * setStatus receives a non-null DoctorEditInfo, the entries keep the disabled state set in
 * initView, so their taps reach no presenter call.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.operation.presenter.AuthPhotoPresenter;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 类说明：资质认证
 */
public class AuthPhotoActivity extends BaseActivity implements View.OnClickListener {
    private TextView btnBack;
    private TextView tvTitle;

    //身份证标识
    private TextView btnIdcard;
    private TextView tvIdcardStatus;
    //职称标识
    private TextView btnJob;
    private TextView tvJobStatus;
    //资质标识
    private TextView btnZhiye;
    private TextView tvZhiyeStatus;

    private Button btnGotoUpload;

    private AuthPhotoPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zizhi_auth);
    }

    @Override
    public void initData() {
        presenter = new AuthPhotoPresenter(this);
        presenter.subscribe();
    }

    @Override
    public void initView() {
        btnBack = this.findViewById(R.id.btn_back);
        tvTitle =  this.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_auth_onlie));
        btnGotoUpload = (Button) this.findViewById(R.id.btn_goto_upload);
        btnIdcard = (TextView) this.findViewById(R.id.btn_idcard);
        tvIdcardStatus = (TextView) this.findViewById(R.id.tv_idcard_status);
        btnJob = (TextView) this.findViewById(R.id.btn_job);
        tvJobStatus = (TextView) this.findViewById(R.id.tv_job_status);
        btnZhiye = (TextView) this.findViewById(R.id.btn_zhiye);
        tvZhiyeStatus = (TextView) this.findViewById(R.id.tv_zhiye_status);

        // Kept disabled until setStatus enables them, so clickGotoUpload cannot run before the
        // doctor's data has arrived.
        btnIdcard.setEnabled(false);
        btnJob.setEnabled(false);
        btnZhiye.setEnabled(false);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnGotoUpload.setOnClickListener(this);
        btnIdcard.setOnClickListener(this);
        btnJob.setOnClickListener(this);
        btnZhiye.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:{
                AuthPhotoActivity.this.finish();
                break;
            }
            case R.id.btn_idcard:{
                // The ID card entry sends the front-side tag; the upload screen's showLayout
                // treats front and back tags alike and shows the ID card section.
                presenter.clickGotoUpload("idcard_front_tag");
                break;
            }
            case R.id.btn_job:{
                presenter.clickGotoUpload("job_tag");
                break;
            }
            case R.id.btn_zhiye:{
                presenter.clickGotoUpload("zhiye_tag");
                break;
            }
        }
    }

    /**
     * Null input returns early and leaves all entries disabled. A missing sub-record (idCard,
     * qualification or license) leaves that status label as it was, though its entry is still
     * enabled.
     */
    public void setStatus(DoctorEditInfo doctorInfo) {
        if(doctorInfo == null){
            return;
        }
        btnIdcard.setEnabled(true);
        btnJob.setEnabled(true);
        btnZhiye.setEnabled(true);

        // An exception here is printed and swallowed, so the labels after the failing one keep
        // their previous text.
        try {
            if (doctorInfo.idCard != null) {
                setHtmlText(tvIdcardStatus, doctorInfo.idCard.checkStatus);
            }
            if (doctorInfo.qualification != null) {
                setHtmlText(tvJobStatus, doctorInfo.qualification.checkStatus);
            }
            if (doctorInfo.license != null) {
                setHtmlText(tvZhiyeStatus, doctorInfo.license.checkStatus);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the status code to a label and a color, then formats both into txt_check_status_format
     * and renders the result as HTML. For example, "1" gives the success string in #7ED321 and "6"
     * gives the failed string in #CC4464. A null or unknown code such as "3" gives an empty label
     * in #cc4464.
     */
    private void setHtmlText(TextView textView, String status){
        String strStatus;
        String hexColor;
        if("0".equals(status)){
            strStatus = getString(R.string.txt_checking_status);
            hexColor = "#d8d8d8";
        }
        else if("1".equals(status)){
            strStatus = getString(R.string.txt_checksuccess_status);
            hexColor = "#7ED321";
        }
        else if("6".equals(status)){
            strStatus = getString(R.string.txt_checkfailed_status);
            hexColor = "#CC4464";
        }
        else{
            strStatus = "";
            hexColor = "#cc4464";
        }

        // A null view skips rendering, although the status is still resolved.
        if(textView != null){
            String htmlText = getString(R.string.txt_check_status_format, hexColor, strStatus);
            textView.setText(Html.fromHtml(htmlText));
        }
    }

    @Override
    protected void onDestroy() {
        // presenter is assigned only in initData, so this teardown relies on initData having run.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
