/*
 * Share screen that fetches the user's share link on start and renders it as a 240 dp QR code. The
 * user can then share the link or save the QR image to storage. getShareContent fills shareUrl and
 * bitmap, which the share and save handlers read later, so tapping those before the response
 * arrives passes null onward. The pending request is kept in shareSubscription so that onDestroy
 * can cancel it and close the loading dialog.
 */
package com.dj.health.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.constants.FileConstants;
import com.dj.health.tools.PermissionManager;
import com.dj.health.tools.QrTools;
import com.dj.health.tools.ShareUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.ImageUtils;
import com.dj.health.utils.ScreenUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.permission.PermissionCallback;

import rx.Subscriber;
import rx.Subscription;

public class ShareAppActivity extends BaseActivity implements View.OnClickListener {

    private TextView btnBack;
    private ImageView ivShare;
    private TextView tvShare;
    private TextView tvTitle;
    /**
     * Link from the server; null until onNext has handled a non-null response.
     */
    private String shareUrl;
    private ImageView ivQrCode;
    /**
     * QR bitmap written by saveImage; null until the response arrives.
     */
    private Bitmap bitmap;
    private Button btnShare;
    private Button btnSave;
    private LinearLayout layoutBottom;
    private TextView tvHint;
    /**
     * Pending share-link request; cancelled in onDestroy if it is still active.
     */
    private Subscription shareSubscription;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_app);
    }

    @Override
    public void initData() {
        getShareContent();
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        tvShare = (TextView) findViewById(R.id.tv_right_text);
        // The right-hand text is hidden but keeps its text and click listener, which routes to
        // shareWx just like the action icon.
        tvShare.setVisibility(View.GONE);
        tvShare.setText(getString(R.string.txt_news_share));
        ivShare = (ImageView) findViewById(R.id.btn_action);
        ivShare.setImageResource(R.drawable.icon_share);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("分享给朋友");
        ivQrCode = (ImageView) findViewById(R.id.iv_qrcode);
        btnShare = (Button) findViewById(R.id.btn_share);
        btnSave = (Button) findViewById(R.id.btn_save);
        layoutBottom = (LinearLayout) findViewById(R.id.layout_bottom);
        tvHint = (TextView) findViewById(R.id.tv_hint);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        tvShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        btnShare.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // The request is cancelled and the loading dialog dismissed only while the request is
        // still running. A request that already delivered its result dismissed the dialog in
        // onNext.
        if (shareSubscription != null && !shareSubscription.isUnsubscribed()) {
            shareSubscription.unsubscribe();
            LoadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action icon and the right-hand text share this case, and both call shareWx.
            case R.id.btn_action:
            case R.id.tv_right_text:
                shareWx();
                break;
            case R.id.btn_back:
                finish();
                break;
            case R.id.btn_share:
                shareClient();
                break;
            case R.id.btn_save:
                saveImage();
                break;
            default:
                break;
        }
    }


    private void getShareContent() {
        try {
            LoadingDialog.show(this);
            // Sends the literal "d" and the logged-in user id. The returned Subscription is kept
            // so that onDestroy can cancel it.
            shareSubscription = HttpUtil.shareClient("d", LoginManager.getInstance().getUserId()).subscribe(new Subscriber() {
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
                    ResultInfo resultInfo = (ResultInfo) o;
                    if (resultInfo != null) {
                        // The result must be a String. It becomes both shareUrl and the QR
                        // content, drawn at 240 dp with the logo as icon, and the hint text is set
                        // only after the image is in place.
                        String resut = (String) resultInfo.result;
                        shareUrl = resut;
                        //set the icon
                        Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.xukuang_logo);
                        int qrcodeSize = ScreenUtil.dip2px(ShareAppActivity.this, 240.0F);
                        int iconSize = ScreenUtil.dip2px(ShareAppActivity.this, 240.0F);
                        bitmap = QrTools.createQRNormalImage(resut, qrcodeSize,
                                iconSize, icon);
                        ivQrCode.setImageBitmap(bitmap);
                        tvHint.setText(getString(R.string.txt_scan_qrcode_tint));
                    }


                }
            });
        } catch (Exception e) {
            // Catches exceptions raised while building or starting the request; errors delivered
            // asynchronously go to onError instead.
            e.printStackTrace();
            LoadingDialog.dismiss();
        }
    }

    private void shareWx() {
        // Shares shareUrl with fixed title and description strings and the logo drawable.
        ShareUtil.shareWxSession(this, "示例应用", "示例机构线上诊疗平台", shareUrl, R.drawable.xukuang_logo);
    }

    private void shareClient() {
        ShareUtil.share(this, "分享App", "", shareUrl);
    }

    private void saveImage() {
        requestPermissions();

    }

    /**
     * Saving happens only inside grantPermission. The bitmap goes to
     * FileConstants.SHARE_APP_FILE_PATH as share_app_qrcode.jpg, and the success toast appears
     * only when ImageUtils returns a non-null path. Both deny callbacks show the same settings
     * hint.
     */
    private void requestPermissions() {
        PermissionManager.requestOnlyStorage(this, new PermissionCallback() {
            @Override
            public void isFinish(boolean isFinish) {

            }

            @Override
            public void grantPermission(@NonNull String[] permissions) {
                String filePath = FileConstants.SHARE_APP_FILE_PATH;
                String filePathName = ImageUtils.saveBitmapFile(ShareAppActivity.this, bitmap, filePath, "share_app_qrcode.jpg", true);
                if (filePathName != null) {
                    ToastUtil.showToast(ShareAppActivity.this, "图片已保存在：" + filePath);
                }
            }

            @Override
            public void denyPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(ShareAppActivity.this, "保存图片需要存储权限，请到应用信息去设置下！");
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(ShareAppActivity.this, "保存图片需要存储权限，请到应用信息去设置下！");
            }
        });
    }
}
