/*
 * Shows a PhonePopupWindow at the bottom centre of the screen with two actions for one phone
 * number. The first action asks for CALL_PHONE through PermissionManager and dials only after it
 * is granted. The second copies the number to the clipboard and confirms with a toast. The context
 * must be an Activity, because it is cast for both the window and the permission request.
 */
package com.dj.health.tools;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;

import com.dj.health.utils.SystemUtils;
import com.dj.health.utils.ToastUtil;
import com.dj.health.views.dialog.PhonePopupWindow;
import com.ha.cjy.common.util.permission.PermissionCallback;

/**
 * @Description 拨打电话工具类
 */

public class PhoneTools {

    /**
     * 显示拨打电话的窗口
     *
     * @param context
     * @param parentResId
     * @param phone       电话号码
     * @return
     */
    public static PhonePopupWindow showPhoneDialog(final Context context, int parentResId, final String phone) {
        // The cast throws ClassCastException for a context that is not an Activity, such as the
        // application.
        PhonePopupWindow menuWindow = new PhonePopupWindow((Activity) context,
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // 动态权限处理
                        PermissionManager.requestCallPhone((Activity) context, new PermissionCallback
                                () {
                            @Override
                            public void grantPermission(@NonNull String[] permission) {
                                // 拨打电话
                                SystemUtils.callPhone(context, phone);
                            }

                            @Override
                            public void denyPermission(@NonNull String[] permission) {
                                // A plain denial asks the user to retry. The "don't ask again"
                                // case below points to the app settings, because the system prompt
                                // will no longer appear.
                                ToastUtil.showToast(context, "拨打电话需要打开权限，请重试并允许权限！");
                            }

                            @Override
                            public void denyNotRemindPermission(@NonNull String[] permission) {
                                ToastUtil.showToast(context, "拨打电话需要打开权限，请到应用设置去打开权限！");
                            }

                            @Override
                            public void isFinish(boolean isFinish) {

                            }
                        });
                    }
                },

                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SystemUtils.copyText(context, phone);
                        ToastUtil.showToast(context, "复制成功");
                    }
                });
        // 显示窗口
        View view = LayoutInflater.from(context).inflate(parentResId, null);
        menuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 在底部居中显示
        // The window is returned so the caller can dismiss it later.
        return menuWindow;
    }
}
