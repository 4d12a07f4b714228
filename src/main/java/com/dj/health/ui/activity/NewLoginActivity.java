/*
 * Hosts the login screen, which has three input layouts (phone/password, ID card/password and SMS
 * code) and answers the presenter's IView calls by reading or writing whichever of those layouts
 * is visible at the time. The presenter created in initData does the actual login work: click and
 * check listeners forward user actions to it, and it calls back through getters such as
 * getPhoneNumber or getVerifyCode and setters such as setVerifyImage. The layouts share view ids,
 * so the click handler switches on id and the eye buttons carry integer tags that tell their
 * layout apart. Saved account and phone values prefill the inputs, and the back key needs two
 * presses within two seconds to exit.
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
import com.dj.health.operation.presenter.NewLoginPresenter;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.UpdateVersionUtil;
import com.dj.health.utils.ImageUtils;
import com.dj.health.utils.SharedPreUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

/**
 * Acts as both the click listener for most views and the presenter's view; every IView getter
 * returns empty text (or null in getRefreshView) when none of the matching layouts is visible.
 */
public class NewLoginActivity extends BaseActivity implements View.OnClickListener, INewLoginContract.IView {

    // 当前登录类型

    private RadioGroup rgTab;
    private RadioButton rbPwd;
    private RadioButton rbIdcard;
    private RadioButton rbSmscode;

    private ImageView ivLogo;

    // 密码登录界面
    private LinearLayout layoutPhone;
    private RelativeLayout layoutCountry;
    private TextView tvCountry;
    private TextView tvCountryCode;
    private EditText etPhone;
    private EditText etPwd;
    private EditText etVerifyCode;
    private ImageView ivEye;
    private ImageView ivPicCode;
    private ImageView ivRefresh;

    // 身份证登录界面
    private LinearLayout layoutIdcardType;
    private TextView tvIdcardType;
    private EditText etIdcard;
    private EditText etIdcardPwd;
    private EditText etIdcardVerifyCode;
    private ImageView ivIdcardEye;
    private ImageView ivIdcardPicCode;
    private ImageView ivIdcardRefresh;

    // 短信验证登录界面
    private LinearLayout layoutSmscode;
    private TextView tvCountry2;
    private TextView tvCountryCode2;
    private EditText etAccount;
    private EditText etPhone2;
    private EditText etSmscode;
    private TextView btnSendCode;
    private EditText etVerifyCode2;
    private ImageView ivPicCode2;
    private ImageView ivRefresh2;

    private RelativeLayout smsPawLayout;
    private ImageView smsIvEye;
    private EditText smsEtPwd;

    private TextView btnForgetPwd;
    private Button btnLogin;
    private TextView btnGotoRegister;

    private CheckBox btnCheck;
    private TextView btnPrivate;
    private TextView btnService;

    private LinearLayout layoutService;

    /**
     * Created in initData; the listeners registered in initListener and onDestroy dereference it,
     * so it must exist before any click, check change or destroy arrives.
     */
    private INewLoginContract.IPresenter presenter;

    /**
     * Time in milliseconds of the last back press that showed the exit toast; 0 means none yet.
     */
    private long exitTime = 0;
    /**
     * One show/hide flag per password layout; true means masked, so the first eye tap on each
     * layout reveals its text.
     */
    private boolean isPwdHidden = true;
    private boolean isIdcardPwdHidden = true;
    private boolean isSmsPwdHidden = true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Only the content view is set here; view lookup, data binding and listeners live in
        // initView, initData and initListener.
        setContentView(R.layout.activity_login_new);
    }

    @Override
    public void initView() {
        rgTab = (RadioGroup) findViewById(R.id.rg_login_type);
        rbPwd = (RadioButton) findViewById(R.id.rb_pwd);
        rbIdcard = (RadioButton) findViewById(R.id.rb_idcard);
        rbSmscode = (RadioButton) findViewById(R.id.rb_smscode);

        btnForgetPwd = (TextView) findViewById(R.id.btn_forget_pwd);
        btnLogin = (Button) findViewById(R.id.btn_login);
        btnGotoRegister = (TextView) findViewById(R.id.btn_goto_register);
        ivLogo = (ImageView) findViewById(R.id.iv_logo);

        // 密码登录界面
        layoutPhone = (LinearLayout) findViewById(R.id.layout_by_phone);

        layoutCountry = (RelativeLayout) layoutPhone.findViewById(R.id.layout_country);
        tvCountry = (TextView) layoutPhone.findViewById(R.id.tv_country);
        // The phone, ID card and SMS layouts reuse the same view ids, so these tags are how shared
        // handlers can tell the copies apart; ckickEye reads the eye tags 1, 2 and 3.
        tvCountry.setTag(1);//区分不同页面
        tvCountryCode = (TextView) layoutPhone.findViewById(R.id.tv_phone_tag);
        etPhone = (EditText) layoutPhone.findViewById(R.id.et_phone);
        etPwd = (EditText) layoutPhone.findViewById(R.id.et_pwd);
        ivEye = (ImageView) layoutPhone.findViewById(R.id.iv_eye);
        ivEye.setTag(1);//区分不同页面
        etVerifyCode = (EditText) layoutPhone.findViewById(R.id.et_pic_code);
        ivPicCode = (ImageView) layoutPhone.findViewById(R.id.iv_pic_code);
        ivPicCode.setTag(1);//区分不同页面
        ivRefresh = (ImageView) layoutPhone.findViewById(R.id.iv_refresh);
        ivRefresh.setTag(1);//区分不同页面

        // 身份证登录界面
        layoutIdcardType = (LinearLayout) findViewById(R.id.layout_by_idcard);
        tvIdcardType = (TextView) layoutIdcardType.findViewById(R.id.tv_idcard);
        etIdcard = (EditText) layoutIdcardType.findViewById(R.id.et_idcard_number);
        etIdcardPwd = (EditText) layoutIdcardType.findViewById(R.id.et_pwd);
        ivIdcardEye = (ImageView) layoutIdcardType.findViewById(R.id.iv_eye);
        ivIdcardEye.setTag(2);//区分不同页面
        etIdcardVerifyCode = (EditText) layoutIdcardType.findViewById(R.id.et_pic_code);
        ivIdcardPicCode = (ImageView) layoutIdcardType.findViewById(R.id.iv_pic_code);
        ivIdcardPicCode.setTag(3);//区分不同页面
        ivIdcardRefresh = (ImageView) layoutIdcardType.findViewById(R.id.iv_refresh);
        ivIdcardRefresh.setTag(3);//区分不同页面

        // 短信验证登录界面
        layoutSmscode = (LinearLayout) findViewById(R.id.layout_by_smscode);
        tvCountry2 = (TextView) layoutSmscode.findViewById(R.id.tv_country);
        tvCountry.setTag(2);//区分不同页面
        tvCountryCode2 = (TextView) layoutSmscode.findViewById(R.id.tv_phone_tag);
        etAccount = (EditText) layoutSmscode.findViewById(R.id.et_account);
        etPhone2 = (EditText) layoutSmscode.findViewById(R.id.et_phone);
        etSmscode = (EditText) layoutSmscode.findViewById(R.id.et_smscode);
        btnSendCode = (TextView) layoutSmscode.findViewById(R.id.btn_send_smscode);
        etVerifyCode2 = (EditText) layoutSmscode.findViewById(R.id.et_pic_code);
        ivPicCode2 = (ImageView) layoutSmscode.findViewById(R.id.iv_pic_code);
        smsPawLayout = (RelativeLayout) layoutSmscode.findViewById(R.id.layout_pwd);
        smsEtPwd = (EditText) layoutSmscode.findViewById(R.id.et_pwd);
        smsIvEye = (ImageView) layoutSmscode.findViewById(R.id.iv_eye);
        ivPicCode2.setTag(2);//区分不同页面
        ivRefresh2 = (ImageView) layoutSmscode.findViewById(R.id.iv_refresh);
        ivRefresh2.setTag(3);//区分不同页面
        smsIvEye.setTag(3);//区分不同页面
        // The SMS eye gets its listener here, while the other two eye buttons get theirs in
        // initListener.
        smsIvEye.setOnClickListener(this);

        btnCheck = (CheckBox) findViewById(R.id.btn_check);
        btnPrivate = (TextView) findViewById(R.id.btn_private);
        btnService = (TextView) findViewById(R.id.btn_service);
        layoutService = (LinearLayout) findViewById(R.id.layout_service);

        // The service and privacy row is shown only when Util.isJyfy returns true; otherwise it
        // keeps the visibility set in the layout.
        if (Util.isJyfy(this)) {
            layoutService.setVisibility(View.VISIBLE);
        }

        // Hands the agreement checkbox to ImageChangeUtil.changeCheckbg before the saved account
        // is filled in.
        ImageChangeUtil.changeCheckbg(this, btnCheck);

        setAccount();
    }

    /**
     * Prefills inputs from the values stored under the "account" and "phone" keys; an empty value
     * leaves the matching fields untouched.
     */
    private void setAccount() {
        String account = SharedPreUtil.getString(this, "account");
        String phone = SharedPreUtil.getString(this, "phone");
        if (!StringUtil.isEmpty(account)) {
            // The same stored account goes into the SMS account field, the ID card number field
            // and the phone field, and each cursor is moved to the end of the text.
            etAccount.setText(account);
            etIdcard.setText(account);
            etPhone.setText(account);
            etAccount.setSelection(account.length());
            etIdcard.setSelection(account.length());
            etPhone.setSelection(account.length());
        }
        if (!StringUtil.isEmpty(phone)) {
            etPhone2.setText(phone);
            etPhone2.setSelection(phone.length());
        }
    }

    /*
    设置账号可输入
     */
    private void setDoctorAccountUI() {
        ((RadioButton) rgTab.findViewById(R.id.rb_pwd)).setText(getString(R.string.txt_login_username));

        // Hides the country selector and code prefix and switches the phone field to plain text
        // input, so it takes a user name rather than a number.
        layoutCountry.setVisibility(View.GONE);
        tvCountryCode.setVisibility(View.GONE);
        etPhone.setHint(getString(R.string.txt_input_name_hint));
        etPhone.setInputType(InputType.TYPE_CLASS_TEXT);

        // INVISIBLE rather than GONE keeps the register button's space in the layout while hiding
        // it.
        btnGotoRegister.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        // The logo resource id comes from Util.getHosptiaIconLand for this context.
        ivLogo.setImageResource(Util.getHosptiaIconLand(this));

        setDoctorAccountUI();
        //检查版本号
        UpdateVersionUtil.getVersion(this, false);

        // subscribe runs before bindData, and the presenter is ready only after both; bindData may
        // call back into this activity, for example initLoginTypeTab.
        presenter = new NewLoginPresenter(this, this);
        presenter.subscribe();
        presenter.bindData();

        // The password row inside the SMS layout is shown only under the same Util.isJyfy
        // condition that shows the service row.
        if (Util.isJyfy(this)) {
            smsPawLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initListener() {
        btnForgetPwd.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        // The other views are used without a null check; this guard keeps a layout that lacks
        // btn_goto_register from crashing here.
        if (btnGotoRegister != null) {
            btnGotoRegister.setOnClickListener(this);
        }

        tvCountry.setOnClickListener(this);
        tvCountry2.setOnClickListener(this);
        tvIdcardType.setOnClickListener(this);
        ivPicCode.setOnClickListener(this);
        ivPicCode2.setOnClickListener(this);
        btnSendCode.setOnClickListener(this);

        ivEye.setOnClickListener(this);
        ivIdcardEye.setOnClickListener(this);
        ivRefresh.setOnClickListener(this);
        ivIdcardRefresh.setOnClickListener(this);
        ivRefresh2.setOnClickListener(this);

        btnPrivate.setOnClickListener(this);
        btnService.setOnClickListener(this);

        // Both anonymous listeners pass the new state straight to the presenter, which decides
        // what ticking the box or changing the tab means.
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
    public TextView getSendView() {
        return btnSendCode;
    }

    /**
     * Reads the phone field of whichever layout is visible, checking the phone layout first; the
     * ID card layout has no phone field, so it yields "".
     */
    @Override
    public String getPhoneNumber() {
        if (layoutPhone.getVisibility() == View.VISIBLE) {
            return etPhone.getText().toString();
        }

        if (layoutSmscode.getVisibility() == View.VISIBLE) {
            return etPhone2.getText().toString();
        }

        return "";
    }

    /**
     * The SMS layout's password is read through getSmsPwd, not here, so with only the SMS layout
     * visible this returns "".
     */
    @Override
    public String getPassword() {
        if (layoutPhone.getVisibility() == View.VISIBLE) {
            return etPwd.getText().toString();
        }

        if (layoutIdcardType.getVisibility() == View.VISIBLE) {
            return etIdcardPwd.getText().toString();
        }

        return "";
    }

    /**
     * getSmscode and getSmsPwd read the SMS layout fields whatever layout is visible.
     */
    @Override
    public String getSmscode() {
        return etSmscode.getText().toString();
    }

    @Override
    public String getCountryCode() {
        if (layoutPhone.getVisibility() == View.VISIBLE) {
            return tvCountryCode.getText().toString();
        }

        if (layoutSmscode.getVisibility() == View.VISIBLE) {
            return tvCountryCode2.getText().toString();
        }
        return "";
    }

    @Override
    public String getSmsPwd() {
        return smsEtPwd.getText().toString();
    }

    /**
     * Prefixes a plus sign, so a code of "86" shows as "+86"; separate ifs update every visible
     * layout, not only the first.
     */
    @Override
    public void setCountryCode(String code) {
        if (layoutPhone.getVisibility() == View.VISIBLE) {
            tvCountryCode.setText("+" + code);
        }
        if (layoutSmscode.getVisibility() == View.VISIBLE) {
            tvCountryCode2.setText("+" + code);
        }

    }

    @Override
    public void setCountryText(String countryName) {
        if (layoutPhone.getVisibility() == View.VISIBLE) {
            tvCountry.setText(countryName);
        }
        if (layoutSmscode.getVisibility() == View.VISIBLE) {
            tvCountry2.setText(countryName);
        }
    }

    @Override
    public void setIdcardType(String type) {
        tvIdcardType.setText(type);
    }

    /**
     * Returns the picture code from the first visible layout, checked in the order phone, ID card,
     * SMS.
     */
    @Override
    public String getVerifyCode() {
        if (layoutPhone.getVisibility() == View.VISIBLE) {
            return etVerifyCode.getText().toString();
        }

        if (layoutIdcardType.getVisibility() == View.VISIBLE) {
            return etIdcardVerifyCode.getText().toString();
        }

        if (layoutSmscode.getVisibility() == View.VISIBLE) {
            return etVerifyCode2.getText().toString();
        }

        return "";
    }

    /**
     * Decodes the image string with ImageUtils.stringToBitmap into each visible layout's picture
     * view; independent ifs mean several visible layouts each get the image.
     */
    @Override
    public void setVerifyImage(String image) {
        if (layoutPhone.getVisibility() == View.VISIBLE) {
            ivPicCode.setImageBitmap(ImageUtils.stringToBitmap(image));
        }

        if (layoutIdcardType.getVisibility() == View.VISIBLE) {
            ivIdcardPicCode.setImageBitmap(ImageUtils.stringToBitmap(image));
        }

        if (layoutSmscode.getVisibility() == View.VISIBLE) {
            ivPicCode2.setImageBitmap(ImageUtils.stringToBitmap(image));
        }
    }

    /**
     * Returns the text of the SMS layout's account field, not the ID card layout's number field.
     */
    @Override
    public String getIdcardNo() {
        return etAccount.getText().toString();
    }


    /**
     * Returns the refresh button of the first visible layout, or null when none is visible, so
     * callers must handle null.
     */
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

    /**
     * A null settings object leaves the tabs as they are; otherwise the screen is locked to SMS
     * login.
     */
    @Override
    public void initLoginTypeTab(SettingsInfo settingsInfo) {
        if (settingsInfo == null) {
            return;
        }

        // The password and ID card tabs are hidden, and then the whole tab group is hidden as
        // well, so the user cannot pick another login type.
        rbPwd.setVisibility(View.GONE);
        rbIdcard.setVisibility(View.GONE);
        rbSmscode.setVisibility(View.VISIBLE);
        rgTab.setVisibility(View.VISIBLE);
        rgTab.setVisibility(View.GONE);
        // The direct clickTab call makes the presenter switch to SMS login even when check fires
        // no change callback, as when rb_smscode is already checked; when the callback does fire,
        // clickTab runs twice.
        rgTab.check(R.id.rb_smscode);

        presenter.clickTab(R.id.rb_smscode);
    }

    @Override
    public void refreshTabUI(int selectedId) {

    }

    @Override
    public CheckBox getCheckBox() {
        return btnCheck;
    }

    /**
     * Because tv_country, iv_eye, iv_pic_code and iv_refresh exist in more than one layout, each
     * case covers every copy; only the eye case uses the tag to tell them apart.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_forget_pwd:
                presenter.clickForgetPwd();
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
            case R.id.btn_send_smscode:
                presenter.clickSend();
                break;
            case R.id.btn_login:
                presenter.clickLogin();
                break;
            case R.id.iv_eye:
                ckickEye(v);
                break;
            // Tapping the picture code and tapping its refresh button both ask the presenter for a
            // new picture code.
            case R.id.iv_pic_code:
                presenter.clickPicVerifyCode();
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
            default:
                break;
        }
    }

    /**
     * Maps the eye's tag to its password field and button: 1 is the phone layout, 2 the ID card
     * layout and 3 the SMS layout; a missing or unknown tag does nothing.
     */
    private void ckickEye(View v) {
        Object obj = v.getTag();
        if (obj != null) {
            int src = (Integer) obj;
            if (src == 1) {
                showPwd(etPwd, ivEye);
            } else if (src == 2) {
                showPwd(etIdcardPwd, ivIdcardEye);
            } else if (src == 3) {
                showPwd(smsEtPwd, smsIvEye);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter after the base class has done its own teardown.
        presenter.onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every back press goes to exit, and returning false keeps the default back handling from
        // closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Double-press exit: starting with exitTime 0, a press at 10000 ms shows the toast and sets
     * exitTime to 10000; a press at 11500 ms is 1500 ms later, which is within 2000, so the app
     * exits; a press at 12500 ms would show the toast again.
     */
    public void exit() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtil.showToast(this, "再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {
            DJHealthApplication.getInstance().exitApp();
        }
    }

    /**
     * Which show/hide flag is toggled depends on the visible layout, checked in the order phone,
     * ID card, SMS; the field and icon passed in are what change.
     */
    protected void showPwd(EditText editText,ImageView imageView){
        if (layoutPhone.getVisibility() == View.VISIBLE){
            if (isPwdHidden){
                // HideReturnsTransformationMethod shows the characters as typed, while
                // PasswordTransformationMethod masks them; the icon is switched to match the new
                // state.
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.icon_open_eye);
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.icon_close_eye);
            }

            // The flag is flipped only after the field is updated, so it always records the state
            // now on screen.
            isPwdHidden = !isPwdHidden;
        } else if (layoutIdcardType.getVisibility() == View.VISIBLE){

            if (isIdcardPwdHidden){
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.icon_open_eye);
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.icon_close_eye);
            }

            isIdcardPwdHidden = !isIdcardPwdHidden;
        } else if (layoutSmscode.getVisibility() == View.VISIBLE){

            if (isSmsPwdHidden){
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.icon_open_eye);
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                imageView.setImageResource(R.drawable.icon_close_eye);
            }

            isSmsPwdHidden = !isSmsPwdHidden;
        }
        // After the transformation changes, the field is redrawn and the cursor is placed after
        // the last character so typing continues at the end.
        editText.postInvalidate();
        CharSequence charSequence = editText.getText();
        if (charSequence instanceof Spannable) {
            Spannable spanText = (Spannable)charSequence;
            Selection.setSelection(spanText, charSequence.length());
        }
    }

}
