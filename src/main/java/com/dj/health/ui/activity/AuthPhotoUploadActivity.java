/*
 * Lets the user replace the photo or photos for one certificate type, chosen by a tag, together
 * with that type's number, date, type and scope fields, and submit them through
 * AuthPhotoUploadPresenter. initData reads a DoctorEditInfo from the "data_info" extra and shows a
 * failed-check notice where it applies. It then creates and subscribes the presenter, passes it
 * the tag and shows only the matching section. Image and field clicks are forwarded to the
 * presenter. The public setters and getters let other code fill and read the on-screen values.
 * Photo-picking results are passed to TakephotoUtil in onActivityResult.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.operation.presenter.AuthPhotoUploadPresenter;
import com.dj.health.tools.takephoto.TakephotoUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;

public class AuthPhotoUploadActivity extends BaseActivity implements View.OnClickListener {
    private TextView btnBack;
    private TextView tvTitle;

    private Button btnUpload;

    //身份证画面
    private LinearLayout layoutIdcard;
    private ImageView ivIdcardFront;
    private ImageView ivIdcardBack;

    //职业资格证
    private LinearLayout layoutJob;
    private ImageView ivJob;
    private EditText etCertNumber;
    private TextView tvCertDate;

    //执业资质
    private LinearLayout layoutZizhi;
    private ImageView ivZizhi;
    private EditText etCertNumber2;
    private TextView tvCertDate2;
    private TextView tvCertType;
    private TextView tvCertScope;

    private AuthPhotoUploadPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zizhi_auth_upload);
    }

    @Override
    public void initData() {
        // With no extra, tag stays empty, so the check-status panel is not updated, no tag reaches
        // the presenter and no section is chosen.
        DoctorEditInfo info = getIntent().getParcelableExtra("data_info");
        String tag = "";
        if(info != null) {
            tag = info.tag;
            // setCheckStatus writes to layoutCheckResult and the status views, so initView must
            // have run before initData.
            setCheckStatus(info);
        }

        presenter = new AuthPhotoUploadPresenter(this);
        presenter.subscribe();

        // The non-empty check also protects showLayout, which calls equals on the tag and would
        // throw on null.
        if(!StringUtil.isEmpty(tag)) {
            presenter.setTag(tag);

            //显示哪一项
            showLayout(tag);
        }
    }

    @Override
    public void initView() {
        btnBack = (TextView) this.findViewById(R.id.btn_back);
        tvTitle = (TextView) this.findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_idcard_photo));
        //身份证画面
        layoutIdcard = (LinearLayout) this.findViewById(R.id.layout_idcard);
        ivIdcardFront = (ImageView) this.findViewById(R.id.iv_idcard_front);
        ivIdcardBack = (ImageView) this.findViewById(R.id.iv_idcard_back);
        //职业资格证
        layoutJob = (LinearLayout) this.findViewById(R.id.layout_license);
        ivJob = (ImageView) this.findViewById(R.id.iv_job);
        etCertNumber = (EditText) this.findViewById(R.id.et_cert_number);
        tvCertDate = (TextView) this.findViewById(R.id.tv_cert_date);
        //执业资质
        layoutZizhi = (LinearLayout) this.findViewById(R.id.layout_zhiye);
        ivZizhi = (ImageView) this.findViewById(R.id.iv_zizhi);
        etCertNumber2 = (EditText) this.findViewById(R.id.et_cert_number2);
        tvCertDate2 = (TextView) this.findViewById(R.id.tv_cert_date2);
        tvCertType = (TextView) this.findViewById(R.id.tv_cert_type);
        tvCertScope = (TextView) this.findViewById(R.id.tv_cert_scope);

        //审核信息
        layoutCheckResult = (LinearLayout) this.findViewById(R.id.layout_check_result);
        tvCheckStatus = (TextView) this.findViewById(R.id.tv_check_status);
        tvCheckSuggestions = (TextView) this.findViewById(R.id.tv_check_suggestion);

        btnUpload = (Button) this.findViewById(R.id.btn_upload);
        // Stays disabled until the first setPhoto call, so clickUpload cannot run before a photo
        // has been loaded.
        btnUpload.setEnabled(false);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        ivIdcardFront.setOnClickListener(this);
        ivIdcardBack.setOnClickListener(this);
        ivJob.setOnClickListener(this);
        ivZizhi.setOnClickListener(this);
        tvCertDate.setOnClickListener(this);
        tvCertDate2.setOnClickListener(this);
        tvCertType.setOnClickListener(this);
        tvCertScope.setOnClickListener(this);
        btnUpload.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back: {
                presenter.finish();
                break;
            }
            case R.id.btn_upload: {
                presenter.clickUpload();
                break;
            }

            case R.id.iv_idcard_front: {
                // Each image sends its own tag to selectPhoto. setPhoto uses the same tag strings
                // to pick the target ImageView.
                presenter.selectPhoto("idcard_front_tag");
                break;
            }
            case R.id.iv_idcard_back: {
                presenter.selectPhoto("idcard_back_tag");
                break;
            }

            case R.id.iv_job: {
                presenter.selectPhoto("job_tag");
                break;
            }

            case R.id.iv_zizhi: {
                presenter.selectPhoto("zhiye_tag");
                break;
            }

            case R.id.tv_cert_date:{
                presenter.clickDate();
                break;
            }
            case R.id.tv_cert_date2:{
                presenter.clickDate2();
                break;
            }
            case R.id.tv_cert_type:{
                presenter.clickCertType();
                break;
            }
            case R.id.tv_cert_scope:{
                presenter.clickCertScope();
                break;
            }
        }
    }

    /**
     * The text written here is exactly what getCertDate returns later; no parsing or validation
     * happens in this class.
     */
    public void setCertDate(String strYMD) {
        tvCertDate.setText(strYMD);
    }

    public void setCertDate2(String strYMD) {
        tvCertDate2.setText(strYMD);
    }

    /**
     * A null selection is ignored and the previous text stays.
     */
    public void setCertType(BaseKeyVauleInfo info){
        if(info == null){
            return;
        }
        tvCertType.setText(info.name);
    }

    public void setCertScope(BaseKeyVauleInfo info){
        if(info == null){
            return;
        }
        tvCertScope.setText(info.name);
    }

    /**
     * setCertType stores only info.name, so this returns the displayed name rather than any key of
     * the chosen BaseKeyVauleInfo.
     */
    public String getCertType() {
        return tvCertType.getText().toString();
    }

    public String getCertScope() {
        return tvCertScope.getText().toString();
    }

    public String getCertDate() {
        return tvCertDate.getText().toString();
    }

    /**
     * Returns the raw, untrimmed text; an empty field gives an empty string.
     */
    public String getCertNumber() {
        return etCertNumber.getText().toString();
    }

    public String getCertDate2() {
        return tvCertDate2.getText().toString();
    }

    public String getCertNumber2() {
        return etCertNumber2.getText().toString();
    }

    /**
     * Shows exactly one of the three sections. Both ID card tags share the ID card section, and an
     * unknown tag leaves visibility unchanged. A null tag throws, so callers must pass a non-null
     * value.
     */
    public void showLayout(String tag){
        if(tag.equals("idcard_front_tag") || tag.equals("idcard_back_tag")) {
            layoutIdcard.setVisibility(View.VISIBLE);
            layoutJob.setVisibility(View.GONE);
            layoutZizhi.setVisibility(View.GONE);
        }
        else if(tag.equals("job_tag")){
            layoutIdcard.setVisibility(View.GONE);
            layoutJob.setVisibility(View.VISIBLE);
            layoutZizhi.setVisibility(View.GONE);
        }
        else if(tag.equals("zhiye_tag")){
            layoutIdcard.setVisibility(View.GONE);
            layoutJob.setVisibility(View.GONE);
            layoutZizhi.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the local file into the ImageView matching the tag through GlideUtil. An unrecognized
     * tag loads nothing but still enables upload.
     */
    public void setPhoto(String tag, String fileLocalPath) {
        if("idcard_front_tag".equals(tag)) {
            GlideUtil.loadImage(this, ivIdcardFront, fileLocalPath);
        }
        else if("idcard_back_tag".equals(tag)) {
            GlideUtil.loadImage(this, ivIdcardBack, fileLocalPath);
        }
        else if("job_tag".equals(tag)){
            GlideUtil.loadImage(this, ivJob, fileLocalPath);
        }
        else if("zhiye_tag".equals(tag)){
            GlideUtil.loadImage(this, ivZizhi, fileLocalPath);
        }

        btnUpload.setEnabled(true);
    }

    //审核信息
    private LinearLayout layoutCheckResult;
    private TextView tvCheckStatus;
    private TextView tvCheckSuggestions;

    /**
     * For the record chosen by the tag, shows the result panel only when that record's checkStatus
     * is "6". In that case it fills in the failed-status text and formats the record's
     * checkExplanation into txt_cert_check_suggestion. Any other status hides the panel. An empty
     * tag or an unknown tag leaves the panel as it was. The record for the given tag (idCard,
     * qualification or license) must be non-null.
     */
    public void setCheckStatus(DoctorEditInfo info){
        if(info == null || StringUtil.isEmpty(info.tag)){
            return;
        }
        String tag = info.tag;

        if("idcard_front_tag".equals(tag) || "idcard_back_tag".equals(tag)) {
            if("6".equals(info.idCard.checkStatus)){
                layoutCheckResult.setVisibility(View.VISIBLE);

                String strStatus = getString(R.string.txt_checkfailed_status);
                tvCheckStatus.setText(Html.fromHtml(getString(R.string.txt_check_status, strStatus)));
                tvCheckSuggestions.setText(getString(R.string.txt_cert_check_suggestion, info.idCard.checkExplanation));
            }
            else{
                layoutCheckResult.setVisibility(View.GONE);
            }
        }
        else if("job_tag".equals(tag)){
            if("6".equals(info.qualification.checkStatus)){
                layoutCheckResult.setVisibility(View.VISIBLE);

                String strStatus = getString(R.string.txt_checkfailed_status);
                tvCheckStatus.setText(Html.fromHtml(getString(R.string.txt_check_status, strStatus)));
                tvCheckSuggestions.setText(getString(R.string.txt_cert_check_suggestion, info.qualification.checkExplanation));
            }
            else{
                layoutCheckResult.setVisibility(View.GONE);
            }
        }
        else if("zhiye_tag".equals(tag)){
            if("6".equals(info.license.checkStatus)){
                layoutCheckResult.setVisibility(View.VISIBLE);

                String strStatus = getString(R.string.txt_checkfailed_status);
                tvCheckStatus.setText(Html.fromHtml(getString(R.string.txt_check_status, strStatus)));
                tvCheckSuggestions.setText(getString(R.string.txt_cert_check_suggestion, info.license.checkExplanation));
            }
            else{
                layoutCheckResult.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every result is forwarded, whatever its requestCode, after the superclass has handled
        // it.
        TakephotoUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // presenter exists only after initData, so this relies on initData having run.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
