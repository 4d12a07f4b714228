/*
 * Collects the old password, the new password and the repeated new password, and hands completion
 * to ChangePwdPresenter. The presenter is constructed with this activity as its
 * IChangePwdContract.IView and reads the three fields through its getters. The activity itself
 * compares or checks none of the entered values.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.operation.inf.IChangePwdContract;
import com.dj.health.operation.presenter.ChangePwdPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * 类说明：修改密码
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener, IChangePwdContract.IView{
    private TextView btnBack;

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwdAgain;

    private Button btnComplete;

    private IChangePwdContract.IPresenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    public void initData() {
        // This presenter is neither subscribed nor released in this class; its whole use is the
        // clickComplete call in onClick.
        presenter = new ChangePwdPresenter(this, this);
    }

    @Override
    public void initView() {
        btnBack = this.findViewById(R.id.btn_back);
        etOldPwd = this.findViewById(R.id.et_old_pwd);
        etNewPwd = this.findViewById(R.id.et_new_pwd);
        etNewPwdAgain = this.findViewById(R.id.et_new_pwd_again);
        btnComplete = this.findViewById(R.id.btn_complete);

        ImageChangeUtil.changeBackIcon(this, btnBack);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnComplete.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_back:{
                ChangePasswordActivity.this.finish();
                break;
            }
            case R.id.btn_complete:{
                // The three fields are read only when the presenter calls the getters, so they
                // hold whatever is typed at the moment of the tap.
                presenter.clickComplete();
                break;
            }
        }
    }

    /**
     * Returns raw, untrimmed text; an empty field gives an empty string, never null.
     */
    @Override
    public String getOldPwd(){
        return etOldPwd.getText().toString();
    }

    @Override
    public String getNewPwd(){
        return etNewPwd.getText().toString();
    }

    @Override
    public String getNewPwdAgain(){
        return  etNewPwdAgain.getText().toString();
    }
}
