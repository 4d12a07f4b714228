/*
 * Fetches the doctor's two code images from the server, shows them, and saves either one to shared
 * storage on request. initData starts one HttpUtil request under a loading dialog. Its onNext
 * callback decodes both image strings into the two bitmap fields and only then reveals the image
 * panels. Each download button goes through a storage-permission request, and the grant callback
 * writes the matching bitmap to a file. onDestroy cancels the request if it is still running, so
 * no callback reaches the finished screen.
 */
package com.dj.health.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.GetWxacodeRespInfo;
import com.dj.health.constants.FileConstants;
import com.dj.health.tools.PermissionManager;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.ImageUtils;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.permission.PermissionCallback;

import rx.Subscriber;
import rx.Subscription;

/**
 * 我的二维码
 */
public class MyWxacodeActivity extends BaseActivity implements View.OnClickListener {
	private TextView btnBack;
	private TextView tvTitle;
	
	private ImageView ivWxacode;
	private TextView btnDownloadWxacode;
	private LinearLayout layoutWxacode;
	private TextView tvWxacode;
	private ImageView ivQrcode;
	private TextView btnDownloadQrcode;
	private LinearLayout layoutQrcode;
	private TextView tvQrcode;
	
	/**
	 * Both stay null until onNext decodes a response; the save path reads whichever one the
	 * clicked button selects.
	 */
	private Bitmap bitmapWxacode;
	private Bitmap bitmapQrcode;
	
	/**
	 * Kept so onDestroy can cancel the request that getShareContent started.
	 */
	private Subscription subscription;
	
	
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_wxacode);
	}

	@Override
	public void initData() {
		getShareContent();
	}

	@Override
	public void initView() {
		btnBack = (TextView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvTitle.setText("医生个人二维码");
		
		ivWxacode = (ImageView) findViewById(R.id.iv_wxacode);
		btnDownloadWxacode = (TextView) findViewById(R.id.btn_download_wxacode);
		layoutWxacode = (LinearLayout) findViewById(R.id.layout_wxacode);
		tvWxacode = (TextView) findViewById(R.id.tv_wxacode);
		ivQrcode = (ImageView) findViewById(R.id.iv_qrcode);
		btnDownloadQrcode = (TextView) findViewById(R.id.btn_download_qrcode);
		layoutQrcode = (LinearLayout) findViewById(R.id.layout_qrcode);
		tvQrcode = (TextView) findViewById(R.id.tv_qrcode);
	}

	@Override
	public void initListener() {
		btnBack.setOnClickListener(this);
		btnDownloadWxacode.setOnClickListener(this);
		btnDownloadQrcode.setOnClickListener(this);
	}

	@Override
    public void finish() {
        super.finish();
    }

	@Override
	protected void onDestroy() {
		// Unsubscribing only a live subscription stops a late response from touching views after
		// the screen is gone.
		if (subscription != null && !subscription.isUnsubscribed()) {
			subscription.unsubscribe();
		}
		super.onDestroy();
	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back://返回
                finish();
                break;
            case R.id.btn_download_wxacode://保存小程序码
                // true picks the mini-program code image and false the plain QR image; the same
                // flag chooses both the bitmap and the file name later.
                saveImage(true);
                break;
            case R.id.btn_download_qrcode://保存二维码
                saveImage(false);
                break;
        }
    }

	private void getShareContent() {
		try {
			// The dialog is dismissed on every exit path: in onNext, in onError and in the outer
			// catch if subscribing itself throws.
			LoadingDialog.showDialog(this);
			subscription = HttpUtil.getDoctorWxacode().subscribe(new Subscriber() {
				@Override
				public void onCompleted() {
				}

				@Override
				public void onError(Throwable e) {
					e.printStackTrace();
					LoadingDialog.dismissDialog();
				}

				@Override
				public void onNext(Object object) {
					try {
						// Dismissed before parsing, so a parse failure below still leaves the
						// dialog closed.
						LoadingDialog.dismissDialog();
						ResultInfo resultInfo = (ResultInfo) object;
						// A null result or a failed cast throws inside the try and ends in the
						// failure toast instead of crashing.
						if (resultInfo != null) {
							GetWxacodeRespInfo wxacodePicInfo = (GetWxacodeRespInfo) resultInfo.result;
							String wxacodeImg = wxacodePicInfo.wxacode;
							String qrcodeImg = wxacodePicInfo.qrcode;
							
							//微信小程序码
							bitmapWxacode = ImageUtils.stringToBitmap(wxacodeImg);
							ivWxacode.setImageBitmap(bitmapWxacode);
							//二维码
							bitmapQrcode = ImageUtils.stringToBitmap(qrcodeImg);
							ivQrcode.setImageBitmap(bitmapQrcode);
							
							// The panels and captions become visible only after both bitmaps have
							// been set, so a partly parsed response never shows empty frames.
							layoutWxacode.setVisibility(View.VISIBLE);
							tvWxacode.setVisibility(View.VISIBLE);
							layoutQrcode.setVisibility(View.VISIBLE);
							tvQrcode.setVisibility(View.VISIBLE);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ToastUtil.showToast(MyWxacodeActivity.this, "二维码加载失败，请稍后重试");
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			LoadingDialog.dismissDialog();
		}
	}

	/**
	 * 保存图片到SD卡
	 * @param isWxacode true：小程序码，false：二维码
	 */
	private void saveImage(boolean isWxacode) {
		// Saving always goes through the permission check; no file is written without the grant
		// callback.
		requestPermissions(isWxacode);
	}


	/**
	 * 检测保存图片权限
	 */
	private void requestPermissions(final boolean isWxacode) {
		// Only grantPermission writes a file; both deny callbacks just show the same settings
		// hint.
		PermissionManager.requestOnlyStorage(MyWxacodeActivity.this, new PermissionCallback() {
			@Override
			public void grantPermission(@NonNull String[] permissions) {
				// Both images go to the same directory under fixed names, so a second save of the
				// same kind uses the same name again.
				String path = FileConstants.SHARE_APP_FILE_PATH;
				String title = "doctor_wxacode.jpg";
				if (!isWxacode) {
					title = "doctor_qrcode.jpg";
				}
				Bitmap bitmap = bitmapWxacode;
				if (!isWxacode) {
					bitmap = bitmapQrcode;
				}
				// The toast names the directory and not the full file path; it is shown only when
				// saveBitmapFile returns a non-null path.
				String filePath = ImageUtils.saveBitmapFile(MyWxacodeActivity.this, bitmap, path, title, true);
				if (filePath != null) {
					ToastUtil.showToast(MyWxacodeActivity.this, "图片已保存在：" + path);
				}
			}

			@Override
			public void denyPermission(@NonNull String[] permissions) {
				ToastUtil.showToast(MyWxacodeActivity.this, "保存图片需要存储权限，请到应用信息去设置下！");
			}

			/**
			 * 权限被禁止且不再提示回调
			 * @param permissions
			 */
			@Override
			public void denyNotRemindPermission(@NonNull String[] permissions) {
				// Shown even though the system will no longer prompt, because the settings screen
				// is then the only way to grant storage access.
				ToastUtil.showToast(MyWxacodeActivity.this, "保存图片需要存储权限，请到应用信息去设置下！");
			}
			
			@Override
			public void isFinish(boolean isFinish) {
				
			}
		});
	}
	
}
