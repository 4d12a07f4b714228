/*
 * Configures Bugly's Beta upgrade module and then starts the Bugly SDK in a single static call.
 * All the Beta fields are set as static values before Bugly.init runs, so the SDK sees them when
 * it starts.
 */
package com.dj.health.tools.update.bugly;

import android.os.Environment;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.ui.activity.HomeActivity;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;

public class BuglyConfig {

    /**
     * 自动更新设置
     */

    public static void initUpdateConfig() {

        // 设置是否开启自动检查更新策略。
        // 设为 true 会自动检查更新，默认弹升级框。
        // 设为 false 需要手动调用 Beta.checkUpgrade(isShowTips,
        // isManual);检查更新。
        Beta.autoCheckUpgrade = true;
        // 设置延迟升级检查时间
        Beta.initDelay = 1000L;
        // Lets Beta initialise together with Bugly.init below rather than needing a separate init
        // call.
        Beta.autoInit = true;

        /**** 通用设置 ****/

        // 能否弹出（将SDK升级相关的dialog的生命周期与当前activity同步）
        Beta.canShowUpgradeActs.add(HomeActivity.class);

        // 设置点击过确认的弹窗在App下次启动自动检查更新时是否继续显示
        Beta.showInterruptedStrategy = false;

        // The large and small notification icons both use the same logo returned by
        // ImageChangeUtil.
        Beta.largeIconId = ImageChangeUtil.getLogo();
        Beta.smallIconId = ImageChangeUtil.getLogo();

        // The default banner uses the launcher icon.
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        // 自定义下载apk文件的保存路径
         Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);

        // 自定升级弹窗布局
         Beta.upgradeDialogLayoutId = R.layout.upgrade_dialog;
         Beta.tipsDialogLayoutId = R.layout.tips_dialog;

        /**** Bugly通用接口 ****/

        // 设置是否开启调试模式,该模式下日志较多,发布时关闭.
        boolean enable = false;
        // The third argument is the debug flag, kept false here so logging stays quiet.
        Bugly.init(DJHealthApplication.getInstance().getApplicationContext(), BuglyConstants.getAppId(),enable);
    }
}
