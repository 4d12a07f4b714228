/*
 * Runs a QR-code scan screen with a camera-permission step: a notice dialog leads to the
 * permission request, and a denial closes the screen. Scan text handed to onSuccess is read as
 * JSON. A doctor-search payload opens that doctor's detail page and closes the scanner. The back
 * button only finishes the activity.
 */
package com.dj.health.ui.activity;

import android.Manifest;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Vibrator;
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

/**
 * Desc: 二维码扫描界面
 */

public class ZBarScanActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "ZBarScanActivity";
    private TextView btnBack;
    private TextView tvTtile;

    private static final int REQUEST_CODE_CHOOSE_QRCODE_FROM_GALLERY = 666;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zbar_scan);
    }

    @Override
    public void initView() {
        btnBack = (TextView) findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTtile = (TextView) findViewById(R.id.tv_title);

        tvTtile.setText("扫描");
    }

    @Override
    public void initData() {
        showDialog();
    }

    /**
     * The dialog appears only when PermissionsUtil.checkPermission returns true. Its single "知道了"
     * button calls requestPermission, so the request waits for that tap. When the check returns
     * false, nothing is shown or requested.
     */
    private void showDialog() {
        boolean isP = new PermissionsUtil().checkPermission(this, Manifest.permission.CAMERA);
        if (isP) {

            DialogUtil.showDialog(this, 0, "提示", "扫描二维码需要相机功能，请先开启！", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    requestPermission();
                }
            }, "知道了", null, null);
        }
    }

    private void requestPermission() {
        // Of the four callbacks, only the denial acts: it shows a toast and finishes, since
        // scanning cannot work without the camera. The grant, deny-without-reminder and finish
        // callbacks are empty, so a permanently refused permission leaves the screen open.
        new PermissionsUtil().requestPermission(this, Manifest.permission.CAMERA, 0, new PermissionCallback() {


            @Override
            public void denyPermission(@NonNull String[] permission) {
                ToastUtil.showToast(ZBarScanActivity.this, "没有相机权限，扫描不了二维码的哦！");
                finish();
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permission) {

            }

            @Override
            public void grantPermission(@NonNull String[] permission) {

            }

            @Override
            public void isFinish(boolean isFinish) {

            }
        });
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        vibrator.vibrate(200);
    }

    /**
     * Any exception thrown while parsing or converting is caught and only printed, so the screen
     * stays open. A null parse result, or any type other than "find_doctor", also does nothing.
     */
    public void onSuccess(String result) {
        CLog.e("二维码解析结果", result);

        try {
            ScanResultInfo info = JsonUtil.parsData(result, ScanResultInfo.class);
            if (info != null) {
                String type = info.type;

                if ("find_doctor".equals(type)) { // 搜索医生
                    DoctorInfo doctorInfo = new DoctorInfo();
                    // Integer.valueOf converts the scanned doctor_id into the int id the detail
                    // screen receives. Text it cannot read fails into the catch below.
                    doctorInfo.id = Integer.valueOf(info.doctor_id);
                    IntentUtil.startDoctorDetail(this, doctorInfo);
                    // Finishing after the launch means pressing back from the doctor page does not
                    // return to the scanner.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        }
    }
}
