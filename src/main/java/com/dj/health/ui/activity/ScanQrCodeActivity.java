/*
 * Scans a QR code with the zxing CaptureFragment, and when the code holds JSON whose type is
 * "find_doctor", opens that doctor's detail screen and closes itself. onCreate places the scanner
 * fragment in rl_qr_content and registers analyzeCallback, which trims each decoded string, strips
 * its line breaks and passes it to onSuccess. initData may show a dialog whose button requests the
 * camera permission, and a denied request closes the screen. Unparsable or unrelated codes are
 * ignored and the screen stays open.
 */
package com.dj.health.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ScanResultInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.util.DialogUtil;
import com.ha.cjy.common.util.ToastUtil;
import com.ha.cjy.common.util.permission.PermissionCallback;
import com.ha.cjy.common.util.permission.PermissionsUtil;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

public class ScanQrCodeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The front camera is requested only when this is true; otherwise the fragment gets the layout
     * alone and the library's default camera.
     */
    private boolean isOpenFront = false;
    private TextView btnBack;
    private TextView tvTtile;

    CodeUtils.AnalyzeCallback   analyzeCallback = new CodeUtils.AnalyzeCallback() {

        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            String res = result.trim();
            // Every CR and LF is removed, not only those at the ends, so JSON split across lines
            // still parses: {"a":\n1} becomes {"a":1}.
            res = res.replaceAll("\r|\n", "");

            onSuccess(res);
        }

        @Override
        public void onAnalyzeFailed() {
            // A failed decode only shows a toast, and the screen stays open.
            ToastUtil.showToast(ScanQrCodeActivity.this, "解析二维码失败");
        }
    };



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_qrcode);

        // Any exception while building or attaching the fragment is only printed, which leaves the
        // screen without a scanner view.
        try {
            CaptureFragment captureFragment = new CaptureFragment();
            // 为二维码扫描界面设置定制化界面
            if (isOpenFront) {
                CodeUtils.setFragmentArgs(captureFragment, R.layout.default_qrcode_camera, Camera.CameraInfo.CAMERA_FACING_FRONT);
            } else {
                CodeUtils.setFragmentArgs(captureFragment, R.layout.default_qrcode_camera);
            }

            captureFragment.setAnalyzeCallback(analyzeCallback);
            // The container rl_qr_content comes from the layout, so setContentView must run before
            // this transaction.
            getSupportFragmentManager().beginTransaction().replace(R.id.rl_qr_content, captureFragment).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public void onSuccess(String res) {
        CLog.e("二维码解析结果", res);

        try {
            // A result that is not JSON of this shape, or has another type, opens nothing, and a
            // parse exception is caught below, so the screen stays open in both cases.
            ScanResultInfo scanResultInfo = (ScanResultInfo) JsonUtil.parsData(res, ScanResultInfo.class);
            if (scanResultInfo != null && "find_doctor".equals(scanResultInfo.type)) {
                DoctorInfo doctorInfo = new DoctorInfo();
                // If doctor_id is text that is not a whole number, Integer.valueOf throws, and the
                // catch below swallows the exception.
                doctorInfo.id = Integer.valueOf(scanResultInfo.doctor_id);
                IntentUtil.startDoctorDetail(this, doctorInfo);
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTtile = findViewById(R.id.tv_title);
        tvTtile.setText("二维码扫描");
    }

    @Override
    public void initData() {
        showDialog();
    }

    private void showDialog() {
        PermissionsUtil permissionsUtil = new PermissionsUtil();
        // The dialog appears only when checkPermission returns true, and its one button starts the
        // permission request.
        if (permissionsUtil.checkPermission(this, Manifest.permission.CAMERA)) {
            DialogUtil.showDialog(this, 0, "提示", "扫描二维码需要相机功能，请先开启！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermission();
                }
            }, "知道了", null, null);
        }
    }

    private void requestPermission() {
        PermissionsUtil permissionsUtil = new PermissionsUtil();
        // Request code 0; only denial has a handler, which shows a toast and finishes, while a
        // grant leaves the scanner as onCreate set it up.
        permissionsUtil.requestPermissions(this, Manifest.permission.CAMERA, 0, new PermissionCallback() {

            @Override
            public void grantPermission(@NonNull String[] permissions) {

            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permissions) {

            }

            @Override
            public void isFinish(boolean desRemind) {

            }

            @Override
            public void denyPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(ScanQrCodeActivity.this, "没有相机权限，扫描不了二维码的哦！");
                finish();
            }
        });
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
        }
    }

    @Override
    public View getContentView() {
        // The layout is set by setContentView in onCreate rather than returned here.
        return null;
    }
}
