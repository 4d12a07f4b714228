/*
 * Downloads a URL into a file on a background thread and reports every step to the caller and to
 * download views. startDownload puts the info in RUNNING, marks it waiting and queues download on
 * the shared pool. download streams into a .tmp file beside the target, resuming from that file's
 * length, and renames it to the target on success. stopDownload only raises the info's stopped
 * flag, which the read loop checks between chunks. Every state change goes through changeState,
 * which stores the state on the info and broadcasts the info to views.
 */
package com.ha.cjy.common.util.download;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.ha.cjy.common.util.app.PackageUtil;
import com.ha.cjy.common.util.download.kernel.BaseDownloadInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 下载器：在后台线程把地址下载到 saveDir/fileName（先写 .tmp，完成后改名；暂停后再开始从断点续传）。
 * 每次状态变化都回调 DownloadCallBack，并发广播 NOTIFY_VIEW_ACTION（附 "info_key"）通知下载视图。
 */
public class BaseDownloadWorker {

    /**
     * Receivers of this action read the parcelled BaseDownloadInfo from the INFO_KEY extra.
     */
    public static final String NOTIFY_VIEW_ACTION = "com.kaopu.core.download.BaseDownloadWorker.notify_view_action";
    public static final String INFO_KEY = "info_key";

    /**
     * At most two downloads run at once; any later one stays queued in the wait state until a pool
     * thread is free.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);
    /** 正在进行的下载，按地址 */
    private static final Map<String, BaseDownloadInfo> RUNNING = new ConcurrentHashMap<>();

    /**
     * Wait and pausing are called on the thread that calls startDownload or stopDownload; the
     * other methods are called on the pool thread. Size is -1 when the server sent no length.
     */
    public interface DownloadCallBack extends Parcelable {
        void onDownloadStart(String url, long size);

        void onDownloadWait(String url);

        void onDownloadWorking(String url, long size, long downloadedSize, int progress);

        void onDownloadPausing(String url);

        void onDownloadPaused(String url);

        void onDownloadCanceling(String url);

        void onDownloadCanceled(String url);

        void onDownloadFailed(String url);

        void onDownloadCompleted(String url, String destFilePath, long fileSize);
    }

    public static void startDownload(Context context, final BaseDownloadInfo info) {
        // A null info is ignored, and so is a URL that is already queued or running, so one URL is
        // never fetched twice at once.
        if (info == null || RUNNING.containsKey(info.getUrl())) {
            return;
        }
        final Context appContext = context.getApplicationContext();
        // Clears a pause left over from an earlier run; otherwise the new task would stop at its
        // first chunk.
        info.setStopped(false);
        RUNNING.put(info.getUrl(), info);
        changeState(appContext, info, BaseDownloadStateFactory.State.DOWNLOAD_WAIT);
        if (info.getCallBack() != null) {
            info.getCallBack().onDownloadWait(info.getUrl());
        }
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    download(appContext, info);
                } finally {
                    // Removed in finally so that a paused, failed or finished URL can be started
                    // again, however download ended.
                    RUNNING.remove(info.getUrl());
                }
            }
        });
    }

    /** 暂停：下载线程在下一块数据时停下，已下部分留待续传 */
    public static void stopDownload(Context context, BaseDownloadInfo info) {
        BaseDownloadInfo running = info == null ? null : RUNNING.get(info.getUrl());
        // Only a download that is still in RUNNING and not already stopping is paused.
        if (running == null || running.isStopped()) {
            return;
        }
        // The flag is set on the registered instance, which may be a different object from the
        // info passed in when only the URL matches.
        running.setStopped(true);
        changeState(context.getApplicationContext(), running, BaseDownloadStateFactory.State.DOWNLOAD_PAUSEING);
        if (running.getCallBack() != null) {
            running.getCallBack().onDownloadPausing(running.getUrl());
        }
    }

    /**
     * Runs on a pool thread and catches every exception itself, turning it into the failed state;
     * the .tmp file stays so a later start can resume.
     */
    private static void download(Context context, BaseDownloadInfo info) {
        DownloadCallBack callBack = info.getCallBack();
        String url = info.getUrl();
        HttpURLConnection connection = null;
        try {
            File dest = new File(info.getFilePath());
            File tmp = new File(dest.getPath() + ".tmp");
            if (dest.getParentFile() != null) {
                dest.getParentFile().mkdirs();
            }
            changeState(context, info, BaseDownloadStateFactory.State.DOWNLOAD_CONNECTING);
            // The resume point is the number of bytes already in .tmp. For example, 400 bytes
            // gives the header Range: bytes=400-.
            long done = tmp.isFile() ? tmp.length() : 0;
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            if (done > 0) {
                connection.setRequestProperty("Range", "bytes=" + done + "-");
            }
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
                throw new java.io.IOException("HTTP " + code);
            }
            // A 200 reply means the server sent the whole file instead of the range, so counting
            // restarts at 0 and .tmp is overwritten rather than appended to.
            if (code == HttpURLConnection.HTTP_OK) {
                done = 0;
            }
            long length = connection.getContentLength();
            // The content length covers only the bytes still to come, so the offset is added back:
            // 400 held plus 600 sent gives 1000. An unknown length keeps total at -1.
            long total = length < 0 ? -1 : length + done;
            info.setTotalSize(total);
            info.setDownloadedSize(done);
            if (callBack != null) {
                callBack.onDownloadStart(url, total);
            }
            changeState(context, info, BaseDownloadStateFactory.State.DOWNLOADING);
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(tmp, done > 0);
            try {
                byte[] buffer = new byte[8192];
                int read;
                int lastProgress = info.getProgress();
                long lastTime = System.currentTimeMillis();
                while ((read = in.read(buffer)) != -1) {
                    // Checked before the write, so a chunk read after a pause is dropped and the
                    // length of .tmp stays the exact resume offset.
                    if (info.isStopped()) {
                        break;
                    }
                    out.write(buffer, 0, read);
                    done += read;
                    info.setDownloadedSize(done);
                    // Progress is reported when the whole percent changes or more than 500 ms have
                    // passed. With total 1000, done 10 reports 1% and done 15 waits for the timer.
                    // With total -1 the percent stays 0, so only the timer triggers reports.
                    long now = System.currentTimeMillis();
                    // 100% 留到文件改名之后再报
                    if (done != total && (info.getProgress() != lastProgress || now - lastTime > 500)) {
                        lastProgress = info.getProgress();
                        lastTime = now;
                        working(context, info);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            // On a pause, .tmp keeps what was written, and the next startDownload resumes from its
            // length.
            if (info.isStopped()) {
                changeState(context, info, BaseDownloadStateFactory.State.DOWNLOAD_PAUSED);
                if (callBack != null) {
                    callBack.onDownloadPaused(url);
                }
                return;
            }
            // When no length was known, the bytes received become the total, so the final report
            // can show 100%.
            if (total < 0) {
                info.setTotalSize(done);
            }
            if (dest.exists()) {
                dest.delete();
            }
            if (!tmp.renameTo(dest)) {
                throw new java.io.IOException("rename failed: " + dest);
            }
            // Sends the 100% report that the loop held back, now that the file is in place.
            working(context, info);
            changeState(context, info, BaseDownloadStateFactory.State.DOWNLOADED);
            if (callBack != null) {
                callBack.onDownloadCompleted(url, dest.getAbsolutePath(), dest.length());
            }
        } catch (Exception e) {
            // Ends here on any failure, including a status other than 200 or 206, a timeout or a
            // failed rename.
            e.printStackTrace();
            changeState(context, info, BaseDownloadStateFactory.State.DOWNLOAD_FAILED);
            if (callBack != null) {
                callBack.onDownloadFailed(url);
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Sends the same size and progress snapshot to the callback and, by broadcast, to views.
     */
    private static void working(Context context, BaseDownloadInfo info) {
        if (info.getCallBack() != null) {
            info.getCallBack().onDownloadWorking(info.getUrl(), info.getTotalSize(), info.getDownloadedSize(), info.getProgress());
        }
        notifyView(context, info);
    }

    /**
     * The state is replaced before the broadcast, so receivers see the new state in the parcel.
     */
    private static void changeState(Context context, BaseDownloadInfo info, BaseDownloadStateFactory.State state) {
        info.setState(state);
        notifyView(context, info);
    }

    /** 只有持有 "<包名>.permission" 的接收者收得到（与 ADownloadDisplayHelper 注册时要求的一致） */
    private static void notifyView(Context context, BaseDownloadInfo info) {
        Intent intent = new Intent(NOTIFY_VIEW_ACTION);
        intent.putExtra(INFO_KEY, info);
        context.sendBroadcast(intent, PackageUtil.getPackageName(context) + ".permission");
    }
}
