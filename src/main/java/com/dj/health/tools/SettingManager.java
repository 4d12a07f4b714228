/*
 * Lazily created singleton that downloads app settings and caches them as JSON in shared
 * preferences under "share_pre_setting". initData starts the download with the application
 * context. The single listener set through setCallback, if any, is notified after each response,
 * so it must be set before the response arrives.
 */
package com.dj.health.tools;

import android.content.Context;

import com.dj.health.DJHealthApplication;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.SharedPreUtil;

public class SettingManager {
    private static SettingManager mInstance;
    private SettingManager() {}

    /**
     * Double-checked locking: the synchronized block runs only while the instance is still null.
     * The second check stops two threads that both saw null from creating two instances.
     */
    public static SettingManager getInstance() {
        if (mInstance == null) {
            synchronized (SettingManager.class) {
                if (mInstance == null) {
                    mInstance = new SettingManager();
                }
            }
        }
        return mInstance;
    }

    public void initData() {
        getSettings(DJHealthApplication.getApp());
    }

    public void getSettings(final Context context) {
        try {
            HttpUtil.getSettings()
                    .subscribe(new rx.Subscriber<ResultInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResultInfo result) {
                            // A null result leaves any previously cached settings in place.
                            if (result != null && result.result != null) {
                                Object settingInfo = result.result;
                                SharedPreUtil.put(context
                                        , "share_pre_setting"
                                        , JsonUtil.objectToString(settingInfo));
                            }
                            // The callback runs even when nothing was stored, but not on error, so
                            // a listener waiting on it is not told of a failure.
                            if (callback != null) {
                                callback.callback();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds one listener; setCallback replaces any earlier one.
     */
    private LoadDataCompleteCallback callback;

    /**
     * 设置回调
     */
    public void setCallback(LoadDataCompleteCallback callback) {
        this.callback = callback;
    }

    public interface LoadDataCompleteCallback {
        /**
         * 加载完成
         */
        public void callback();
    }



}
