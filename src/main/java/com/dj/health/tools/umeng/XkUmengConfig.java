/*
 * Registers WeChat app credentials with the Umeng social SDK on top of the base UmConfig setup.
 */
package com.dj.health.tools.umeng;

import android.content.Context;

import com.ha.cjy.common.util.umeng.UmConfig;
import com.umeng.socialize.PlatformConfig;

/**
 * 友盟分享设置
 */

public class XkUmengConfig extends UmConfig {

    @Override
    public void config(Context context) {
        // The base setup runs first, then WeChat is added.
        super.config(context);
        PlatformConfig.setWeixin("WX_APP_ID_PLACEHOLDER", "WX_APP_SECRET_PLACEHOLDER");
    }

}
