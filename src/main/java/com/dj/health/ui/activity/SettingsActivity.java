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

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.operation.inf.IPersonalCenterFgPresenter;
import com.dj.health.operation.presenter.PersonalCenterPresenter;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.QrTools;
import com.dj.health.tools.ShareUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.ScreenUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.ui.widget.SwitchButton;
import com.ha.cjy.common.util.app.PackageUtil;

import java.util.List;

import rx.Subscriber;

/**
 * 设置界面
 */

public class SettingsActivity extends BaseActivity implements View.OnClickListener, IPersonalCenterFgPresenter.IView,
        SwitchButton.OnCheckedChangeListener {

    private IPersonalCenterFgPresenter.IPresenter presenter;
    private RelativeLayout layoutOpenNotify;
    private SwitchButton sbNotifyOpen;
    private TextView btnChangePwd;
    private TextView btnHelp;
    private TextView btnFeedback;
    private Button btnLogout;
    private TextView tvVersion;
    private RelativeLayout layoutVersion;
    private LinearLayout layoutPrivate;
    private TextView btnPrivate;
    private LinearLayout layoutService;
    private TextView btnService;
    private ImageView btnBack;
    private ImageView btnAction;
    private TextView tvTitle;
    private LinearLayout layoutHelp;
    private LinearLayout layoutFeedback;
    private LinearLayout layoutSendLog;
    private TextView btnSendLog;
    private RelativeLayout layoutShareClient;
    private TextView btnShareClient;
    private ImageView ivQrCode;
    /**
     * Share link received by getShareContent. shareClient reads it and passes it on even while it
     * is still null.
     */
    private String shareUrl;
    private TextView btnPersonalInfo;
    private RelativeLayout layoutPersonalInfo;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
    }

    @Override
    public void initData() {
        // setVersion prefixes a "V", so a version name of 2.3.1 is shown as V2.3.1.
        setVersion(PackageUtil.getVersionName(this));
        // The presenter gets this activity as both context and view. onClick and onCheckedChanged
        // call it without a null check, so it has to exist before any tap or switch change
        // arrives.
        presenter = new PersonalCenterPresenter(this, this);
        presenter.subscribe();
    }

    @Override
    public void initView() {
        btnBack = (ImageView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_settings));
        btnAction = (ImageView) findViewById(R.id.btn_action);
        btnAction.setVisibility(View.GONE);
        layoutOpenNotify = (RelativeLayout) findViewById(R.id.layout_open_notify);
        sbNotifyOpen = (SwitchButton) findViewById(R.id.btn_switch);
        btnChangePwd = (TextView) findViewById(R.id.btn_change_password);
        layoutHelp = (LinearLayout) findViewById(R.id.layout_help);
        btnHelp = (TextView) findViewById(R.id.btn_help);
        layoutFeedback = (LinearLayout) findViewById(R.id.layout_feedback);
        btnFeedback = (TextView) findViewById(R.id.btn_feedback);
        btnLogout = (Button) findViewById(R.id.btn_logout);
        tvVersion = (TextView) findViewById(R.id.tv_version);
        layoutVersion = (RelativeLayout) findViewById(R.id.layout_version);
        layoutPrivate = (LinearLayout) findViewById(R.id.layout_private);
        btnPrivate = (TextView) findViewById(R.id.btn_private);
        layoutService = (LinearLayout) findViewById(R.id.layout_service);
        btnService = (TextView) findViewById(R.id.btn_service);
        layoutSendLog = (LinearLayout) findViewById(R.id.layout_sendlog);
        btnSendLog = (TextView) findViewById(R.id.btn_sendlog);
        layoutShareClient = (RelativeLayout) findViewById(R.id.layout_share_client);
        btnShareClient = (TextView) findViewById(R.id.btn_share_client);
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        btnPersonalInfo = (TextView) findViewById(R.id.btn_personal_info);
        layoutPersonalInfo = (RelativeLayout) findViewById(R.id.layout_personal_info);

        // When Util.isJyfy(this) is false, the privacy, service and personal-info rows are hidden.
        // When it is true, only the personal-info row is set visible, and the other two keep their
        // layout visibility.
        if (!Util.isJyfy(this)) {
            layoutPrivate.setVisibility(View.GONE);
            layoutService.setVisibility(View.GONE);
            layoutPersonalInfo.setVisibility(View.GONE);
        } else {
            layoutPersonalInfo.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnChangePwd.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnFeedback.setOnClickListener(this);
        btnLogout.setOnClickListener(this);
        tvVersion.setOnClickListener(this);
        layoutVersion.setOnClickListener(this);
        btnService.setOnClickListener(this);
        btnPrivate.setOnClickListener(this);
        // Switch changes are reported to onCheckedChanged on this activity.
        sbNotifyOpen.setOnCheckedChangeListener(this);
        btnSendLog.setOnClickListener(this);
        btnShareClient.setOnClickListener(this);
        ivQrCode.setOnClickListener(this);
        btnPersonalInfo.setOnClickListener(this);
    }

    /**
     * setCertifyText does nothing, and the IView getters that follow return null. A presenter
     * asking this screen for name, phone, card number, avatar, layout views or container therefore
     * receives null.
     */
    @Override
    public void setCertifyText() {

    }

    @Override
    public TextView getUserName() {
        return null;
    }

    @Override
    public TextView getUserPhone() {
        return null;
    }

    @Override
    public TextView getCardno() {
        return null;
    }

    @Override
    public ImageView getUserAvatar() {
        return null;
    }

    @Override
    public List<View> getLayoutViews() {
        return null;
    }

    @Override
    public LinearLayout getLayoutContainer() {
        return null;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back) {
            finish();
        } else if (viewId == R.id.btn_change_password) {
            presenter.clickChangePassword();
        } else if (viewId == R.id.btn_help) {
            presenter.clickHelp();
        } else if (viewId == R.id.btn_feedback) {
            presenter.clickFeedback();
        } else if (viewId == R.id.btn_logout) {
            presenter.clickLogout();
        } else if (viewId == R.id.layout_version || viewId == R.id.tv_version) {
            presenter.clickVersion();
        } else if (viewId == R.id.btn_private) {
            presenter.clickPrivate();
        } else if (viewId == R.id.btn_service) {
            presenter.clickService();
        } else if (viewId == R.id.btn_sendlog) {
            IntentUtil.startSendLog(this);
        } else if (viewId == R.id.btn_share_client) {
            showQRCode();
        } else if (viewId == R.id.iv_qrcode) {
            showQRCode();
        } else if (viewId == R.id.btn_personal_info) {
            IntentUtil.startEditDoctorInfo(this, null);
        }
    }

    /**
     * Draws nothing here; it only opens the share screen through IntentUtil.startShareApp.
     */
    private void showQRCode() {
        IntentUtil.startShareApp(this);
    }

    /**
     * Requests the share link with the literal "d" and the logged-in user's id. It stores the link
     * in shareUrl and renders it as a 32 dp QR code, with the logo as icon, into ivQrCode. The
     * loading dialog is dismissed in onNext, and also in the catch block, which covers exceptions
     * thrown while setting up the request.
     */
    private void getShareContent() {
        try {
            LoadingDialog.show(this);
            HttpUtil.shareClient("d", LoginManager.getInstance().getUserId()).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();
                    // The emitted item is cast to ResultInfo and its result to String, so the
                    // response must carry a String result. A null ResultInfo leaves shareUrl and
                    // the image unchanged.
                    ResultInfo resultInfo = (ResultInfo) o;
                    if (resultInfo != null) {
                        String resut = (String) resultInfo.result;
                        shareUrl = resut;
                        //set the icon
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.xukuang_logo);
                        int qrcodeSize = ScreenUtil.dip2px(SettingsActivity.this, 32.0F);
                        int iconSize = ScreenUtil.dip2px(SettingsActivity.this, 32.0F);
                        ivQrCode.setImageBitmap(QrTools.createQRNormalImage(resut, qrcodeSize,
                                iconSize, icon));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    /**
     * Shares shareUrl under the title "分享App", with an empty second text argument.
     */
    private void shareClient() {
        ShareUtil.share(this, "分享App", "", shareUrl);
    }

    @Override
    public SwitchButton getDoctorNotifyButton() {
        return sbNotifyOpen;
    }


    @Override
    public void onCheckedChanged(SwitchButton buttonView, boolean isChecked, boolean fromUser) {
        CLog.e("SWITCH_BUTTON", isChecked + "");
        presenter.openDoctorNotify(isChecked);
    }

    @Override
    public void setVersion(String version) {
        tvVersion.setText("V" + version);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribes the presenter before the base teardown, matching the subscribe in initData.
        presenter.unsubscribe();
        super.onDestroy();
    }
}
