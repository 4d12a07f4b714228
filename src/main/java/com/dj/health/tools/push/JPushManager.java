/*
 * Wraps the JPush SDK behind one lazily created shared instance that holds the application
 * context, so each method forwards to JPushInterface with that context. Through it callers
 * initialise the SDK, start, stop or toggle push, read the registration id, set an alias and tags,
 * filter tags, and report resume and pause for statistics.
 */
package com.dj.health.tools.push;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.dj.health.DJHealthApplication;

import java.util.Set;

/**
 * 极光推送工具类
 */
public class JPushManager {

    /**
     * Taken once in the constructor from the application instance and passed to every forwarded
     * call.
     */
    private Context context;
    private static JPushManager mInstance;

    private JPushManager() {
        context = DJHealthApplication.getInstance();
    }

    /**
     * Double-checked creation: the lock is taken only while the instance is still null, and the
     * second check stops two threads from each creating one.
     */
    public static JPushManager getInstance() {
        if (mInstance == null) {
            synchronized (JPushManager.class) {
                if (mInstance == null) {
                    mInstance = new JPushManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化极光推送
     */
    public void init() {
        JPushInterface.init(context);
    }

    /**
     * 设置调试模式
     */
    public void setDebug(boolean b) {
        JPushInterface.setDebugMode(b);
    }

    /**
     * 获取RegisterId
     */
    public String getRegisterId() {
        return JPushInterface.getRegistrationID(context);
    }

    /**
     * 开启极光推送
     */
    public void openPush() {
        JPushInterface.resumePush(context);
    }

    /**
     * 关闭极光推送
     */
    public void stopPush() {
        JPushInterface.stopPush(context);
    }

    /**
     * 切换极光推送开关状态
     */
    public void checkIsPushStopped() {
        // Flips the state: resumes push if it is stopped, otherwise stops it.
        if (JPushInterface.isPushStopped(context)) {
            openPush();
        } else {
            stopPush();
        }
    }

    /**
     * 设置别名和标签
     *
     * @param alias    单独覆盖该用户的别名
     * @param tags     单独覆盖该用户的标签
     * @param callback 设置极光推送的别名及标签的回调
     */
    public void setAliasAndTags(String alias, Set<String> tags, TagAliasCallback callback) {
        JPushInterface.setAliasAndTags(context, alias, tags, callback);
    }

    /**
     * 设置别名
     *
     * @param alias    单独覆盖该用户的别名
     * @param callback 设置极光推送的别名的回调
     */
    public void setAlias(String alias, TagAliasCallback callback) {
        JPushInterface.setAlias(context, alias, callback);
    }

    /**
     * 设置标签
     */
    public void setAlias(Set<String> tags, TagAliasCallback callback) {
        // This overload is picked by its Set argument and forwards to setTags, not setAlias.
        JPushInterface.setTags(context, tags, callback);
    }

    /**
     * 过滤掉不合格的标签
     */
    public Set<String> filterValidTag(Set<String> tags) {
        return JPushInterface.filterValidTags(tags);
    }

    /**
     * 做统计
     */
    public void resume() {
        JPushInterface.onResume(context);
    }

    /**
     * 做统计
     */
    public void pause() {
        JPushInterface.onPause(context);
    }

}
