package com.ha.cjy.common.ui.base;

import android.app.Application;

import com.ha.cjy.common.ui.ActivitysManager;

/**
 * Base application: getInstance() returns the running application from onCreate on.
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    /**
     * Closes every open screen.
     */
    public void exitApp() {
        ActivitysManager.getInstance().exitApp(this);
    }
}
