/*
 * Application subclass that sets up the app in every process and finishes setup only in the main
 * one. onCreate stores the instance in a static field, which getInstance and getApp return. It
 * then calls initListener, which starts logging and IM in every process. Parser and observer
 * registration, the update config, push and the Configs values follow only when the process name
 * reported by ActivityManager equals the package name. Other code reaches the app through the
 * static accessors and can call showToast from any thread; getMsgHandler returns null until
 * bindMsgHandler has run.
 */
package com.dj.health;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.dianping.logan.Logan;
import com.dianping.logan.LoganConfig;
import com.dj.drawbill.constants.Configs;
import com.dj.health.tools.http.ApiUrl;
import com.dj.health.tools.http.LoadApiServiceHelper;
import com.dj.health.tools.im.BaseLiveMsgHandler;
import com.dj.health.tools.im.IMManager;
import com.dj.health.tools.im.IMsgHandler;
import com.dj.health.tools.im.MsgHandlerManager;
import com.dj.health.tools.push.JPushManager;
import com.dj.health.tools.shengwang.model.ConstantApp;
import com.dj.health.tools.update.bugly.BuglyConfig;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.base.BaseApplication;
import com.ha.cjy.common.util.app.PackageUtil;

import java.io.File;
import java.util.List;

public class DJHealthApplication extends BaseApplication {

    public static final String TAG = "DJHealthApplication";

    /**
     * Flavor string of this build, copied into Configs.appEnvironment by initOther.
     */
    public static final String APP_HOSPITAL_FLAVOR = BuildConfig.FLAVOR;

    /**
     * true-医生，false-患者
     */
    public static final boolean APP_VERSION_DOCTOR = BuildConfig.APPLICATION_ID.endsWith("doctor");

    /**
     * 上下文
     */
    private static DJHealthApplication mContext;

    private IMsgHandler mMsgHandler;

    /**
     * Returns null if called before onCreate has assigned mContext.
     */
    public static DJHealthApplication getInstance() {
        return mContext;
    }

    public void bindMsgHandler() {
        // Each call replaces the handler with a new BaseLiveMsgHandler and registers that one with
        // MsgHandlerManager, so getMsgHandler returns the most recent instance.
        mMsgHandler = new BaseLiveMsgHandler();
        MsgHandlerManager.getInstance().binderIMsgHandler(mMsgHandler);
    }

    public IMsgHandler getMsgHandler() {
        return mMsgHandler;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // 解决dex超过方法数的问题
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before initListener because isCurrentProcess calls getInstance and needs a
        // non-null instance.
        mContext = this;

        initListener();

    }


    /**
     * 初始化日志、云信，主进程中再注册监听器及其他配置
     */
    private void initListener() {
        //初始化日志
        initLog();

        // IM init runs in every process, secondary ones included; the rest of the setup below
        // depends on the process check.
        IMManager.getInstance().init(this);

        if (isCurrentProcess()) {
            CLog.e(TAG, "是当前进程，注册云信监听器");
            IMManager.getInstance().registerParser();
            IMManager.getInstance().registerObserver();

            BuglyConfig.initUpdateConfig();

            // 极光推送初始化
            JPushManager.getInstance().init();

            //初始化其他配置
            initOther();
        }
    }

    public static Context getApp() {
        return mContext;
    }

    /**
     * Scans the running processes for the entry whose pid equals this process's pid. Returns an
     * empty string when the list is null or no matching entry has a name, and that makes
     * isCurrentProcess return false.
     */
    private String getProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo process : runningAppProcesses) {
            if (process.pid == android.os.Process.myPid()) {
                if (!TextUtils.isEmpty(process.processName)) {
                    return process.processName;
                }
            }
        }
        return "";
    }

    /**
     * 判断当前进程是否为主进程
     *
     * @return 是否为主进程
     */
    private boolean isCurrentProcess() {
        String curProcess = this.getProcessName(this);
        CLog.e("进程名", curProcess);
        // The comparison ignores case, and any process whose name differs from the package name,
        // such as one with a ':'-suffixed name, counts as not main.
        String mainProcess = PackageUtil.getPackageName(getInstance());
        if (curProcess.equalsIgnoreCase(mainProcess)) {
            return true;
        }
        return false;
    }

    /**
     * 全局的Toast，在主线程中展示
     *
     * @param content 展示内容
     */
    public void showToast(final String content) {
        // Each call creates a Handler on the main looper, and the empty message makes
        // handleMessage run on the main thread, so callers on any thread can toast; the message
        // code 1 is never read.
        new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Activity mActivity = ActivitysManager.getInstance().getTopActivity();//获得页面顶部Activity
                // Uses the top activity while one is alive and not finishing, otherwise the
                // application context.
                if (mActivity != null && !mActivity.isFinishing()) {//如果页面顶部Activity不为空，则该方法被调用时为前台状态
                    ToastUtil.showToast(mActivity, content);
                } else {
                    ToastUtil.showToast(DJHealthApplication.getInstance(), content);
                }
            }
        }.sendEmptyMessage(1);
    }


    @Override
    public void exitApp() {
        // Util.isJpushAlwaysRun runs before the activities are closed, and System.exit(0) then
        // ends the process. An exception skips the remaining steps and is only printed.
        try {
            // 是否保持极光推送一直存活
            Util.isJpushAlwaysRun(getInstance());
            ActivitysManager.getInstance().exitApp(getInstance());
            System.exit(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOther() {
        // Reads X-AppId from the header map built by createHeader, so the drawbill module sends
        // the same app id and base URL as this app.
        Configs.appId = LoadApiServiceHelper.createHeader().get("X-AppId");
        Configs.apiUrl = ApiUrl.baseUrl();
        Configs.appEnvironment = DJHealthApplication.APP_HOSPITAL_FLAVOR;
        CLog.e("sw appid", ConstantApp.getAppId());
    }

    private void initLog() {
        // The cache goes under the internal files directory and log files under a per-version
        // folder in the external files directory, e.g. logan_1.5.5 for VERSION_NAME 1.5.5.
        LoganConfig config = new LoganConfig.Builder()
                .setCachePath(getApplicationContext().getFilesDir().getAbsolutePath())
                .setPath(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + File.separator + "logan_" + BuildConfig.VERSION_NAME)
                .setEncryptKey16("0123456789012345".getBytes())
                .setEncryptIV16("0123456789012345".getBytes())
                .build();
        Logan.init(config);
        Logan.setDebug(false);
    }
}
