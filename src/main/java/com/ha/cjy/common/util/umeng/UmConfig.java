/*
 * Sets up the Umeng share and analytics SDKs. config initialises sharing with the app key, turns
 * off SDK debug output, toast tips and its dialog, registers WeChat credentials and selects the
 * normal analytics scenario.
 */
package com.ha.cjy.common.util.umeng;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

/**
 * 友盟统计配置类
 *
 */
public class UmConfig {
    public void config(Context context) {
        initShare(context);
        Config.DEBUG = false;
        Config.IsToastTip = false;
        Config.dialogSwitch = false;
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        MobclickAgent.setScenarioType(context, MobclickAgent.EScenarioType.E_UM_NORMAL);
    }

    public void initShare(Context context) {
        /* 友盟分享平台配置 */
        UMShareAPI.init(context, "YOUR_UMENG_APP_KEY");
        UMShareAPI.get(context);
    }
}
