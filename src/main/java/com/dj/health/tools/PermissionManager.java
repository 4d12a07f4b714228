/*
 * Named shortcuts that each ask PermissionsUtil for a fixed set of runtime permissions and report
 * through the caller's PermissionCallback. Every method uses the same request code, 1000, so the
 * code alone does not tell which shortcut made a request. The sets overlap: the two storage
 * permissions appear in four of the six methods, and camera appears in three.
 */
package com.dj.health.tools;

import android.app.Activity;

import com.ha.cjy.common.util.permission.PermissionCallback;
import com.ha.cjy.common.util.permission.PermissionsUtil;

/**
 * @Description 权限管理工具
 */

public class PermissionManager {

    /**
     * Shared by all six requests.
     */
    public static final int REQUEST_PERMISSION_CODE = 1000;

    /**
     * 申请读取SD卡、录音、照相权限
     * @param activity
     * @param onPermissionCallback
     */
    public static void requestPermission(Activity activity, PermissionCallback onPermissionCallback) {
        // A new PermissionsUtil is created on each call, so no state is shared between requests
        // here. This set asks for storage, microphone and camera together.
        new PermissionsUtil().requestPermissions(activity, REQUEST_PERMISSION_CODE, onPermissionCallback,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA");
    }

    /**
     * 申请录音、相机
     * @param activity
     * @param onPermissionCallback
     */
    public static void requestCamera(Activity activity, PermissionCallback onPermissionCallback) {
        // Asks for the microphone as well as the camera.
        new PermissionsUtil().requestPermissions(activity, REQUEST_PERMISSION_CODE, onPermissionCallback,
                "android.permission.RECORD_AUDIO",
                "android.permission.CAMERA");
    }

    /**
     * 申请读取SD卡权限、相机权限
     * @param activity
     * @param onPermissionCallback
     */
    public static void requestStorage(Activity activity, PermissionCallback onPermissionCallback) {
        // Adds the camera to the two storage permissions; requestOnlyStorage is the variant
        // without it.
        new PermissionsUtil().requestPermissions(activity, REQUEST_PERMISSION_CODE, onPermissionCallback,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.CAMERA");
    }

    /**
     * 申请读取SD卡权限
     * @param activity
     * @param onPermissionCallback
     */
    public static void requestOnlyStorage(Activity activity, PermissionCallback onPermissionCallback) {
        // Only the two storage permissions, with no camera or microphone.
        new PermissionsUtil().requestPermissions(activity, REQUEST_PERMISSION_CODE, onPermissionCallback,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE");
    }

    /**
     * 申请读取SD卡权限、录音权限
     * @param activity
     * @param onPermissionCallback
     */
    public static void requestStorageAudio(Activity activity, PermissionCallback onPermissionCallback) {
        // Storage plus microphone, with no camera.
        new PermissionsUtil().requestPermissions(activity, REQUEST_PERMISSION_CODE, onPermissionCallback,
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.RECORD_AUDIO");
    }

    /**
     * 申请拨打电话权限
     * @param activity
     * @param onPermissionCallback
     */
    public static void requestCallPhone(Activity activity, PermissionCallback onPermissionCallback) {
        // Only CALL_PHONE; showPhoneDialog in PhoneTools asks for it before dialing.
        new PermissionsUtil().requestPermissions(activity, REQUEST_PERMISSION_CODE, onPermissionCallback,
                "android.permission.CALL_PHONE");
    }
}
