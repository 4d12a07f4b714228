/*
 * Drives a login screen that offers up to three sign-in modes: phone or account name with
 * password, ID card number with password, and phone with SMS code. Each mode has its own layout
 * with a picture verification code. Whichever layout is visible acts as the current mode: the
 * getters and setters of the view contract read or write that layout's fields and return an empty
 * string or null when none is visible. Clicks, tab changes and the agreement checkbox go to the
 * presenter, which reads input back through these getters. initView must run before initData and
 * initListener, because both use the views it looks up, and the listeners call the presenter that
 * initData creates.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.bean.SettingsInfo;
import com.dj.health.operation.inf.INewLoginContract;
import com.dj.health.operation.presenter.XKNewLoginPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.UpdateVersionUtil;
import com.dj.health.utils.ImageUtils;
import com.dj.health.utils.SharedPreUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * Serves as the view half of the login contract: it holds no login logic and only shows, hides and
 * reads widgets for the presenter.
 */
public class XKNewLoginActivity extends BaseActivity implements View.OnClickListener, INewLoginContract.IView {
  private RadioGroup rgTab;
  private RadioButton rbPwd, rbIdcard, rbSmscode;
  private TextView btnForgetPwd, btnSendCode, tvIdcardType, tvCountry, tvCountry2, tvCountryCode, tvCountryCode2,
      btnGotoRegister;
  private CheckBox btnCheck;
  private TextView btnPrivate, btnService;
  private LinearLayout layoutPhone, layoutIdcardType, layoutSmscode, layoutService;
  private EditText etPhone, etPwd, etIdcard, etIdcardPwd, etSmscode, etPhone2, etIdcardVerifyCode;
  private EditText etVerifyCode;// 图形验证码
  private EditText etVerifyCode2;// 图形验证码
  private RelativeLayout layoutCountry;
  private Button btnLogin;
  private ImageView ivPicCode, ivEye, ivIdcardEye, ivRefresh, ivPicCode2, ivRefresh2, ivIdcardPicCode, ivIdcardRefresh;
  private ImageView ivLogo;
  /**
   * Created in initData; every click handler and onDestroy dereference it, so it must exist before
   * any listener fires.
   */
  private INewLoginContract.IPresenter presenter;
  /**
   * Time in milliseconds of the last back press that showed the exit hint; starting at 0 means the
   * first press always shows the hint.
   */
  private long exitTime = 0; // 返回键
  /**
   * Each password field has its own shown or hidden flag, so toggling the eye in one mode does not
   * flip the other.
   */
  private boolean isPwdHidden = true;
  private boolean isIdcardPwdHidden = true;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.xk_activity_login_new);
  }

  @Override
  public void initView() {
    // 登录方式
    rgTab = (RadioGroup) findViewById(R.id.rg_login_type);
    rbPwd = (RadioButton) findViewById(R.id.rb_pwd);
    rbIdcard = (RadioButton) findViewById(R.id.rb_idcard);
    rbSmscode = (RadioButton) findViewById(R.id.rb_smscode);
    btnForgetPwd = (TextView) findViewById(R.id.btn_forget_pwd);
    btnLogin = (Button) findViewById(R.id.btn_login);
    btnGotoRegister = (TextView) findViewById(R.id.btn_goto_register);
    ivLogo = (ImageView) findViewById(R.id.iv_logo);

    // 手机号+密码
    layoutPhone = (LinearLayout) findViewById(R.id.layout_by_phone);
    layoutCountry = (RelativeLayout) layoutPhone.findViewById(R.id.layout_country);
    tvCountry = (TextView) layoutPhone.findViewById(R.id.tv_country);
    tvCountry.setTag(1);
    tvCountryCode = (TextView) layoutPhone.findViewById(R.id.tv_phone_tag);
    etPhone = (EditText) layoutPhone.findViewById(R.id.et_phone);
    etPwd = (EditText) layoutPhone.findViewById(R.id.et_pwd);
    ivEye = (ImageView) layoutPhone.findViewById(R.id.iv_eye);
    // Tags on the eye icons tell ckickEye which password field to toggle: 1 for the phone layout,
    // 2 for the ID card layout.
    ivEye.setTag(1);
    etVerifyCode = (EditText) layoutPhone.findViewById(R.id.et_pic_code);
    ivPicCode = (ImageView) layoutPhone.findViewById(R.id.iv_pic_code);
    ivPicCode.setTag(1);
    ivRefresh = (ImageView) layoutPhone.findViewById(R.id.iv_refresh);
    ivRefresh.setTag(1);

    // 身份证+密码
    layoutIdcardType = (LinearLayout) findViewById(R.id.layout_by_idcard);
    tvIdcardType = (TextView) layoutIdcardType.findViewById(R.id.tv_idcard);
    etIdcard = (EditText) layoutIdcardType.findViewById(R.id.et_idcard_number);
    etIdcardPwd = (EditText) layoutIdcardType.findViewById(R.id.et_pwd);
    ivIdcardEye = (ImageView) layoutIdcardType.findViewById(R.id.iv_eye);
    ivIdcardEye.setTag(2);
    etIdcardVerifyCode = (EditText) layoutIdcardType.findViewById(R.id.et_pic_code);
    ivIdcardPicCode = (ImageView) layoutIdcardType.findViewById(R.id.iv_pic_code);
    ivIdcardPicCode.setTag(3);
    ivIdcardRefresh = (ImageView) layoutIdcardType.findViewById(R.id.iv_refresh);
    ivIdcardRefresh.setTag(3);

    // 手机号+验证码
    layoutSmscode = (LinearLayout) findViewById(R.id.layout_by_smscode);
    tvCountry2 = (TextView) layoutSmscode.findViewById(R.id.tv_country);
    tvCountry.setTag(2);
    tvCountryCode2 = (TextView) layoutSmscode.findViewById(R.id.tv_phone_tag);
    etPhone2 = (EditText) layoutSmscode.findViewById(R.id.et_phone);
    etSmscode = (EditText) layoutSmscode.findViewById(R.id.et_smscode);
    btnSendCode = (TextView) layoutSmscode.findViewById(R.id.btn_send_smscode);
    etVerifyCode2 = (EditText) layoutSmscode.findViewById(R.id.et_pic_code);
    ivPicCode2 = (ImageView) layoutSmscode.findViewById(R.id.iv_pic_code);
    ivPicCode2.setTag(2);
    ivRefresh2 = (ImageView) layoutSmscode.findViewById(R.id.iv_refresh);
    ivRefresh2.setTag(3);

    // 协议
    btnCheck = (CheckBox) findViewById(R.id.btn_check);
    btnPrivate = (TextView) findViewById(R.id.btn_private);
    btnService = (TextView) findViewById(R.id.btn_service);
    layoutService = (LinearLayout) findViewById(R.id.layout_service);

    // The agreement links stay in their default visibility unless Util.isJyfy returns true.
    if (Util.isJyfy(this)) {
      layoutService.setVisibility(View.VISIBLE);
    }

    ImageChangeUtil.changeCheckbg(this, btnCheck);
    setAccount();//设置账号
  }

  /**
   * 设置账号
   */
  private void setAccount() {
    // The account stored under the key "account" is copied into all three identifier fields, so it
    // is ready whichever mode the user picks, and each cursor is placed at the end. Nothing
    // changes when the stored value is empty.
    String account = SharedPreUtil.getString(this, "account");
    if (!StringUtil.isEmpty(account)) {
      etPhone.setText(account);
      etIdcard.setText(account);
      etPhone2.setText(account);
      etPhone.setSelection(account.length());
      etIdcard.setSelection(account.length());
      etPhone2.setSelection(account.length());
    }
  }

  /**
   * Turns the password tab into a username login: relabels the tab, hides the country picker and
   * code, switches the field to plain text input and hides the register link while keeping its
   * space.
   */
  private void setDoctorAccountUI() {
    RadioButton rb1 = (RadioButton) rgTab.findViewById(R.id.rb_pwd);
    rb1.setText(getString(R.string.txt_login_username));
    layoutCountry.setVisibility(View.GONE);
    tvCountryCode.setVisibility(View.GONE);
    etPhone.setHint(getString(R.string.txt_input_name_hint));
    etPhone.setInputType(InputType.TYPE_CLASS_TEXT);
    btnGotoRegister.setVisibility(View.INVISIBLE);
  }

  @Override
  public void initData() {
    // setDoctorAccountUI runs on every start, so the password tab always appears as username
    // login. The presenter is created only here, after the views exist, and subscribe is called
    // before bindData.
    ivLogo.setImageResource(Util.getHosptiaIconLand(this));
    setDoctorAccountUI();
    UpdateVersionUtil.getVersion(this, false);
    presenter = new XKNewLoginPresenter(this, this);
    presenter.subscribe();
    presenter.bindData();
  }

  @Override
  public void initListener() {
    btnForgetPwd.setOnClickListener(this);
    btnLogin.setOnClickListener(this);
    // The register link is checked for null before a listener is attached.
    if (null != btnGotoRegister) {
      btnGotoRegister.setOnClickListener(this);
    }
    tvCountry.setOnClickListener(this);
    tvCountry2.setOnClickListener(this);
    tvIdcardType.setOnClickListener(this);
    ivPicCode.setOnClickListener(this);
    ivPicCode2.setOnClickListener(this);
    ivIdcardPicCode.setOnClickListener(this);
    btnSendCode.setOnClickListener(this);
    ivEye.setOnClickListener(this);
    ivIdcardEye.setOnClickListener(this);
    ivRefresh.setOnClickListener(this);
    ivIdcardRefresh.setOnClickListener(this);
    ivRefresh2.setOnClickListener(this);
    btnPrivate.setOnClickListener(this);
    btnService.setOnClickListener(this);
    // Checkbox and tab changes bypass onClick and pass the new checked state or checked id
    // straight to the presenter.
    btnCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        presenter.clickCheckBox(isChecked);
      }
    });
    rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        presenter.clickTab(checkedId);
      }
    });
  }

  @Override
  public void refreshTabUI(int id) {
    layoutPhone.setVisibility(id == R.id.rb_pwd ? View.VISIBLE : View.GONE);
    layoutIdcardType.setVisibility(id == R.id.rb_idcard ? View.VISIBLE : View.GONE);
    layoutSmscode.setVisibility(id == R.id.rb_smscode ? View.VISIBLE : View.GONE);
  }

  @Override
  public TextView getSendView() {
    return btnSendCode;
  }

  @Override
  public String getPhoneNumber() {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      return etPhone.getText().toString();
    } else if (layoutSmscode.getVisibility() == View.VISIBLE) {
      return etPhone2.getText().toString();
    } else {
      return "";
    }
  }

  @Override
  public String getPassword() {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      return etPwd.getText().toString();
    } else if (layoutIdcardType.getVisibility() == View.VISIBLE) {
      return etIdcardPwd.getText().toString();
    }
    return "";
  }

  @Override
  public String getSmsPwd() {
    return null;
  }

  @Override
  public String getSmscode() {
    return etSmscode.getText().toString();
  }

  @Override
  public String getCountryCode() {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      return tvCountryCode.getText().toString();
    } else if (layoutSmscode.getVisibility() == View.VISIBLE) {
      return tvCountryCode2.getText().toString();
    } else {
      return "";
    }
  }

  @Override
  public void setCountryCode(String text) {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      tvCountryCode.setText("+" + text);
    }
    if (layoutSmscode.getVisibility() == View.VISIBLE) {
      tvCountryCode2.setText("+" + text);
    }
  }

  @Override
  public void setCountryText(String text) {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      tvCountry.setText(text);
    }
    if (layoutSmscode.getVisibility() == View.VISIBLE) {
      tvCountry2.setText(text);
    }
  }

  @Override
  public void setIdcardType(String text) {
    tvIdcardType.setText(text);
  }

  @Override
  public String getVerifyCode() {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      return etVerifyCode.getText().toString();
    } else if (layoutIdcardType.getVisibility() == View.VISIBLE) {
      return etIdcardVerifyCode.getText().toString();
    } else if (layoutSmscode.getVisibility() == View.VISIBLE) {
      return etVerifyCode2.getText().toString();
    }
    return "";
  }

  @Override
  public void setVerifyImage(String code) {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      ivPicCode.setImageBitmap(ImageUtils.stringToBitmap(code));
    }
    if (layoutIdcardType.getVisibility() == View.VISIBLE) {
      ivIdcardPicCode.setImageBitmap(ImageUtils.stringToBitmap(code));
    }
    if (layoutSmscode.getVisibility() == View.VISIBLE) {
      ivPicCode2.setImageBitmap(ImageUtils.stringToBitmap(code));
    }
  }

  @Override
  public String getIdcardNo() {
    return etIdcard.getText().toString();
  }

  @Override
  public ImageView getRefreshView() {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      return ivRefresh;
    } else if (layoutIdcardType.getVisibility() == View.VISIBLE) {
      return ivIdcardRefresh;
    } else if (layoutSmscode.getVisibility() == View.VISIBLE) {
      return ivRefresh2;
    }
    return null;
  }

  @Override
  public void initLoginTypeTab(SettingsInfo settingsInfo) {
    if (null == settingsInfo) return;
    boolean accountPwd = settingsInfo.loginByAccountPwd;
    boolean idcardPwd = settingsInfo.loginByIdNoPwd;
    boolean smscode = settingsInfo.loginByPhoneNoSms;

    rbPwd.setVisibility(accountPwd ? View.VISIBLE : View.GONE);
    rbIdcard.setVisibility(idcardPwd ? View.VISIBLE : View.GONE);
    rbSmscode.setVisibility(smscode ? View.VISIBLE : View.GONE);

    // When no mode is enabled, the tab bar is hidden and SMS code login is selected as the
    // fallback.
    if (accountPwd || idcardPwd || smscode) {
      rgTab.setVisibility(View.VISIBLE);
      if (accountPwd && idcardPwd && smscode) {
        // clickTab is called directly after each check because RadioGroup.check does not notify
        // its listener when that id is already checked, so the presenter would otherwise miss the
        // starting tab.
        rgTab.check(R.id.rb_pwd);
        presenter.clickTab(R.id.rb_pwd);
      }//开启3个登录方式
    } else {
      rgTab.setVisibility(View.GONE);
      rgTab.check(R.id.rb_smscode);
      presenter.clickTab(R.id.rb_smscode);
    }//开启零个登录方式

    ///开启两个登录方式
    if (accountPwd && idcardPwd && !smscode) {
      rgTab.check(R.id.rb_pwd);
      presenter.clickTab(R.id.rb_pwd);
      rbIdcard.setBackground(getResources().getDrawable(R.drawable.bg_right_radiobutton));
    }

    if (!accountPwd && idcardPwd && smscode) {
      rgTab.check(R.id.rb_idcard);
      presenter.clickTab(R.id.rb_idcard);
      // With account login off, the ID card tab comes first, so it gets the left-hand background.
      rbIdcard.setBackground(getResources().getDrawable(R.drawable.bg_left_radiobutton));
    }

    if (accountPwd && !idcardPwd && smscode) {
      rgTab.check(R.id.rb_pwd);
      presenter.clickTab(R.id.rb_pwd);
    }

    //开启一个登录方式
    if (accountPwd && !idcardPwd && !smscode) {
      rgTab.setVisibility(View.GONE);
      rgTab.check(R.id.rb_pwd);
      presenter.clickTab(R.id.rb_pwd);
    }

    if (!accountPwd && idcardPwd && !smscode) {
      rgTab.setVisibility(View.GONE);
      rgTab.check(R.id.rb_idcard);
      presenter.clickTab(R.id.rb_idcard);
    }

    if (!accountPwd && !idcardPwd && smscode) {
      rgTab.setVisibility(View.GONE);
      rgTab.check(R.id.rb_smscode);
      presenter.clickTab(R.id.rb_smscode);
    }
  }

  @Override
  public CheckBox getCheckBox() {
    return btnCheck;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_forget_pwd:
        presenter.clickForgetPwd();
        break;
      case R.id.btn_login:
        presenter.clickLogin();
        break;
      case R.id.btn_goto_register:
        presenter.clickRegister();
        break;
      case R.id.tv_country:
        presenter.clickCountry();
        break;
      case R.id.tv_idcard:
        presenter.clickIdcard();
        break;
      case R.id.iv_pic_code:
        presenter.clickPicVerifyCode();
        break;
      case R.id.btn_send_smscode:
        presenter.clickSend();
        break;
      case R.id.iv_eye:
        ckickEye(v);
        break;
      case R.id.iv_refresh:
        presenter.clickPicVerifyCode();
        break;
      case R.id.btn_private:
        presenter.clickPrivate();
        break;
      case R.id.btn_service:
        presenter.clickService();
        break;
    }
  }

  /**
   * Maps the eye tag to its password field; a missing tag or any value other than 1 or 2 does
   * nothing. The cast relies on the integer tags set in initView.
   */
  private void ckickEye(View v) {
    Object obj = v.getTag();
    if (obj != null) {
      if ((Integer) obj == 1) {
        showPwd(etPwd, ivEye);
      } else if ((Integer) obj == 2) {
        showPwd(etIdcardPwd, ivIdcardEye);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.onDestory();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      exit();
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * Quitting needs two back presses within 2000 ms. Example: a press at 10000 ms shows the hint
   * and stores 10000. A later press at 11500 ms is 1500 ms later and exits the app, while one at
   * 12500 ms is 2500 ms later, shows the hint again and stores 12500.
   */
  public void exit() {
    if ((System.currentTimeMillis() - exitTime) > 2000) {
      ToastUtil.showToast(this, "再按一次退出程序");
      exitTime = System.currentTimeMillis();
    } else {
      DJHealthApplication.getInstance()
          .exitApp();
    }
  }

  /**
   * 显示密码
   */
  protected void showPwd(EditText pwdEdit, ImageView showPwdImg) {
    if (layoutPhone.getVisibility() == View.VISIBLE) {
      if (isPwdHidden) {
        pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        showPwdImg.setImageResource(R.drawable.icon_open_eye);
      } else {
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPwdImg.setImageResource(R.drawable.icon_close_eye);
      }
      isPwdHidden = !isPwdHidden;
    } else if (layoutIdcardType.getVisibility() == View.VISIBLE) {
      if (isIdcardPwdHidden) {
        pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        showPwdImg.setImageResource(R.drawable.icon_open_eye);
      } else {
        pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        showPwdImg.setImageResource(R.drawable.icon_close_eye);
      }
      isIdcardPwdHidden = !isIdcardPwdHidden;
    }

    // After the transformation changes, the cursor is moved to the end of the text so typing
    // continues where it left off.
    pwdEdit.postInvalidate();
    CharSequence charSequence = pwdEdit.getText();
    if (charSequence instanceof Spannable) {
      Spannable spanText = (Spannable) charSequence;
      Selection.setSelection(spanText, charSequence.length());
    }
  }
}
