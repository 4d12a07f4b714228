/*
 * Final registration step. It takes a password and, depending on the flow type, a name and an ID
 * number. It pairs them with the phone number, SMS code, prefix and user name passed in as intent
 * extras. It uses the same RegisterPresenter and view contract as RegisterActivity. initData reads
 * the extras, picks the visible rows from "smscode_type", then hands the type and the carried
 * values to the presenter. The complete button calls clickComplete, and the entered values are
 * exposed through getPwdView, getUsername and getIdno.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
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
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 注册最后一步
 */
public class RegisterCompleteActivity extends BaseActivity implements View.OnClickListener, IRegisterContract.IView {

    /**
     * Extra keys whose values are passed unchanged to presenter.bindData.
     */
    public static final String USERNAME = "username";
    public static final String PHONE_NUMBER = "phone_number";
    public static final String SMSCODE = "smscode";
    public static final String PREFIX = "prefix";

    private TextView btnBack, tvHint;
    private EditText etPwd, etUsername, etIdno;
    private Button btnComplete;
    private LinearLayout layoutIdno;
    private LinearLayout layoutName;

    private IRegisterContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_complete);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        tvHint = findViewById(R.id.tv_hint);
        etPwd = findViewById(R.id.et_pwd);
        etUsername = findViewById(R.id.et_username);
        etIdno = findViewById(R.id.et_idno);
        btnComplete = findViewById(R.id.btn_complete);
        layoutName = findViewById(R.id.layout_name);
        layoutIdno = findViewById(R.id.layout_idno);

        // initData later sets these rows from the flow type. With type 1 they are shown again,
        // type 2 hides them anyway, and only other types keep what this block set.
        if (Util.isZsy(this)) {
            layoutName.setVisibility(View.GONE);
            layoutIdno.setVisibility(View.GONE);
        }
        ImageChangeUtil.changeBackIcon(this, btnBack);
    }

    @Override
    public void initData() {
        presenter = new RegisterPresenter(this, this);
        presenter.subscribe();

        Intent intent = getIntent();
        String phoneNumber = intent.getStringExtra(PHONE_NUMBER);
        String smscode = intent.getStringExtra(SMSCODE);
        String prefix = intent.getStringExtra(PREFIX);
        String username = intent.getStringExtra(USERNAME);
        // Defaults to 1 when the extra is missing, which shows the name and ID rows.
        int type = intent.getIntExtra("smscode_type", 1);

        // Type 1 shows both rows and type 2 hides them; any other value leaves the visibility from
        // the layout and initView.
        if (type == 1) {
            layoutName.setVisibility(View.VISIBLE);
            layoutIdno.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            layoutName.setVisibility(View.GONE);
            layoutIdno.setVisibility(View.GONE);
        }

        // The presenter gets the type before the carried values are bound.
        presenter.setType(type);
        presenter.bindData(phoneNumber, smscode, prefix, username);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_complete:
                presenter.clickComplete();
                break;
        }
    }

    @Override
    public EditText getPwdView() {
        return etPwd;
    }

    @Override
    public TextView getHintView() {
        return tvHint;
    }

    /**
     * The field is read even when its row is hidden, so a hidden row gives whatever text the field
     * holds, normally empty.
     */
    @Override
    public String getUsername() {
        return etUsername.getText().toString();
    }

    @Override
    public String getIdno() {
        return etIdno.getText().toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestory();
    }

    /**
     * The first step's fields do not exist here, so these getters return null and setVerifyImage
     * does nothing.
     */
    @Override
    public EditText getPhoneView() {
        return null;
    }

    @Override
    public EditText getSmscodeView() {
        return null;
    }

    @Override
    public TextView getTitleView() {
        return null;
    }

    @Override
    public TextView getSendView() {
        return null;
    }

    @Override
    public String getVerifyCode() {
        return null;
    }

    @Override
    public ImageView getRefreshView() {
        return null;
    }

    @Override
    public void setVerifyImage(String image) {
    }

}
