/*
 * Estimates server time from the local clock plus an offset. getWebTimeTask starts one daemon
 * thread that syncs at once and then every ten minutes. Each sync sends a HEAD request, reads the
 * Date header and stores the offset, which getCurrServerTime and isTimeOut read from any thread.
 * The offset stays 0, meaning local time, until the first sync succeeds. endTimeTask stops the
 * thread, and getWebTimeTask can start it again afterwards.
 */
package com.dj.health.tools;

import com.dj.drawbill.utils.CLog;
import com.dj.health.tools.http.ApiUrl;
import com.ha.cjy.common.util.http.RetrofitUtil;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import retrofit.Retrofit;

/**
 * 服务器时间：定时向后台取时间(响应头Date)，记下与本机时钟的差，按本机时钟推算当前服务器时间；
 * 用来判断消息是否已超时。取到之前按本机时间算。
 */
public class WebTimeFilterModel {
    private static final String TAG = "WebTimeFilterModel";
    /**
     * 每10分钟校准一次
     */
    private static final long SYNC_PERIOD = 1000 * 60 * 10;
    /**
     * 消息超时时间，2分钟
     */
    private static final long MSG_TIME_OUT = 1000 * 60 * 2;

    /**
     * 服务器时间减本机时间(毫秒)
     */
    private volatile long mOffset;
    /**
     * Non-null exactly while a sync task is scheduled; written only inside the synchronized start
     * and stop methods.
     */
    private ScheduledExecutorService mTimer;

    /**
     * 开始取服务器时间，已在运行则不重复开始
     */
    public synchronized void getWebTimeTask() {
        if (mTimer != null) {
            return;
        }
        mTimer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread thread = new Thread(r, TAG);
                // A daemon thread, so the scheduler does not keep the process alive.
                thread.setDaemon(true);
                return thread;
            }
        });
        mTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                syncTime();
            }
        }, 0, SYNC_PERIOD, TimeUnit.MILLISECONDS);
    }

    private void syncTime() {
        try {
            Retrofit retrofit = RetrofitUtil.createBuilder(ApiUrl.baseUrl()).build();
            // A HEAD request is enough because only the response headers are read.
            Request request = new Request.Builder().url(retrofit.baseUrl().url()).head().build();
            long start = System.currentTimeMillis();
            Response response = retrofit.client().newCall(request).execute();
            long end = System.currentTimeMillis();
            Date date = response.headers().getDate("Date");
            // The body is closed to release the connection even though it is not used.
            response.body().close();
            if (date != null) {
                // The server is taken to have stamped the Date at the midpoint of the round trip:
                // start 1000, end 1400, Date 5000 gives 5000 - 1200 = 3800. The Date header has
                // one-second resolution, so the offset is only that precise.
                mOffset = date.getTime() - (start + end) / 2;
                CLog.e(TAG, "服务器时间差(毫秒):" + mOffset);
            }
        } catch (Exception e) {
            CLog.e(TAG, "获取服务器时间失败:" + e.getMessage());
        }
    }

    /**
     * 当前服务器时间(毫秒)
     */
    public long getCurrServerTime() {
        return System.currentTimeMillis() + mOffset;
    }

    /**
     * 停止定时校准
     */
    public synchronized void endTimeTask() {
        if (mTimer != null) {
            // shutdownNow interrupts a sync in progress; clearing the field lets getWebTimeTask
            // start a new task.
            mTimer.shutdownNow();
            mTimer = null;
        }
    }

    /**
     * @param sendTime 消息发送时间(毫秒)
     * @return 比当前服务器时间早2分钟以上为true
     */
    public boolean isTimeOut(long sendTime) {
        // Strictly greater than: a message exactly 120000 ms old is not timed out, and a sendTime
        // ahead of server time gives false.
        return getCurrServerTime() - sendTime > MSG_TIME_OUT;
    }
}
