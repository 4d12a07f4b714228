/*
 * Collects registration input: phone number, SMS code, a verification-image code and, when
 * Util.isJyfy is true, a user name. Each button action goes to a RegisterPresenter, which reads
 * field values back through the IView getters. The intent extra "smscode_type" picks the flow
 * type, with a default of 1, and is handed to the presenter before subscribe. The presenter pushes
 * the verification image as a string through setVerifyImage. Getters for fields this screen does
 * not have return null, so the shared view contract also fits the completion screen.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.operation.inf.IRegisterContract;
import com.dj.health.operation.presenter.RegisterPresenter;
import com.dj.health.utils.ImageUtils;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

/** 用户注册 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener, IRegisterContract.IView {

    private EditText etPhone, etSmscode, etUserName, etVerifyCode;
    private TextView btnClose, tvTitle, btnSend;
    private Button btnNext;
    private LinearLayout userLayout;
    private ImageView ivVerifyImage, ivRefresh;

    private IRegisterContract.IPresenter presenter;
    /**
     * Flow type, starting at 1 and replaced by the intent extra in initData.
     */
    private int type = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    public void initView() {
        btnClose = findViewById(R.id.btn_close);
        tvTitle = findViewById(R.id.tv_title);
        etUserName = findViewById(R.id.et_username);
        userLayout = findViewById(R.id.userLayout);
        etPhone = findViewById(R.id.et_phone);
        etSmscode = findViewById(R.id.et_smscode);
        btnSend = findViewById(R.id.btn_send);
        btnNext = findViewById(R.id.btn_next);
        etVerifyCode=findViewById(R.id.et_verify_pic);
        ivVerifyImage=findViewById(R.id.iv_pic);
        ivRefresh=findViewById(R.id.iv_refresh);
    }

    @Override
    public void initData() {
        // The current value 1 is the fallback, so an intent without "smscode_type" keeps type 1.
        type = getIntent().getIntExtra("smscode_type", type);
        presenter = new RegisterPresenter(this, this);
        // The type is passed before subscribe, so whatever subscribe does already sees it.
        presenter.setType(type);
        presenter.subscribe();

        // The user-name row is only made visible here; otherwise it keeps the visibility set in
        // the layout.
        if (Util.isJyfy(this)) {
            userLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        btnClose.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnNext.setOnClickListener(this);
        ivVerifyImage.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_send:
                presenter.clickSend();
                break;
            case R.id.btn_next:
                presenter.clickNext();
                break;
            // Tapping the image itself and tapping the refresh icon both call clickRefresh, so
            // either one requests a new image.
            case R.id.iv_pic:
                presenter.clickRefresh();
                break;
            case R.id.iv_refresh:
                presenter.clickRefresh();
                break;
        }
    }

    @Override
    public EditText getPhoneView() {
        return etPhone;
    }

    @Override
    public TextView getTitleView() {
        return tvTitle;
    }

    @Override
    public TextView getSendView() {
        return btnSend;
    }

    @Override
    public String getUsername() {
        return etUserName.getText().toString();
    }

    @Override
    public EditText getSmscodeView() {
        return etSmscode;
    }

    /**
     * This activity holds no password field, so it returns null; getHintView and getIdno return
     * null for the same reason.
     */
    @Override
    public EditText getPwdView() {
        return null;
    }

    @Override
    public String getVerifyCode() {
        return etVerifyCode.getText().toString();
    }

    @Override
    public ImageView getRefreshView() {
        return ivRefresh;
    }

    @Override
    public TextView getHintView() {
        return null;
    }

    @Override
    public String getIdno() {
        return null;
    }

    /**
     * The image arrives as a string and is turned into a bitmap by ImageUtils.stringToBitmap
     * before it is shown.
     */
    @Override
    public void setVerifyImage(String image) {
        ivVerifyImage.setImageBitmap(ImageUtils.stringToBitmap(image));
    }

    @Override
    protected void onDestroy() {
        // Presenter cleanup runs after the base class has handled onDestroy.
        super.onDestroy();
        presenter.onDestory();
    }
}
