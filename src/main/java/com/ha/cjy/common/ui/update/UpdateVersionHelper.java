/*
 * Holds a Context for version-update steps. These are showing a loading dialog before preparing
 * the update, and checking whether a given version code is higher than the installed app's
 * versionCode.
 */
package com.ha.cjy.common.ui.update;

import android.content.Context;

import com.ha.cjy.common.ui.base.BaseApplication;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

/**
 * 功能描述：版本更新逻辑的工具类
 */

public class UpdateVersionHelper {

    private Context context;

    public UpdateVersionHelper(Context context) {
        this.context = context;
    }

    /**
     * 显示加载框并准备更新
     */
    public void showUpdatingDialog(){
        // The dialog is shown before prepareUpdate runs, so it is visible during that step.
        LoadingDialog.show(context);
        prepareUpdate();
    }

    /**
     * 判断版本是否是更新版本
     */
    public boolean isNewerVersion(int ApiVersionCode){
        // If the package lookup fails, this stays 0, so any positive code counts as newer.
        int currentVesion = 0;
        try {
            currentVesion = context.getPackageManager()
                    .getPackageInfo(BaseApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception e) {

            e.printStackTrace();
        }
        // The check is strict. For example, 5 against an installed 4 gives true, and 4 against 4
        // gives false.
        if (ApiVersionCode > currentVesion) {
            return true;
        }
        return false;
    }

    public void prepareUpdate(){
    }
}
