// Stand-in for Logan (com.dianping.logan, not served by any registry here):
// w() appends one JSON line per entry (content, type, time, thread) to a file per day under the
// config's path, named by the day's first millisecond as Logan names them; writing runs on one
// background thread. f() flushes. s() posts the chosen day's file (yyyy-MM-dd) to the given URL (on
// the dj.server host when that setting is set) with Logan's upload headers and hands the HTTP status
// and answer to the callback. Lines are written as plain text (the key and IV are kept but not applied).
package com.dianping.logan;

import android.os.Looper;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Logan {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();
    private static LoganConfig config;
    private static boolean debug;
    private static Writer writer;
    private static File writerFile;

    public static void init(LoganConfig loganConfig) {
        config = loganConfig;
        new File(config.path).mkdirs();
    }

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void w(final String log, final int type) {
        if (config == null) return;
        final long time = System.currentTimeMillis();
        final String thread = Thread.currentThread().getName();
        final boolean main = Looper.myLooper() == Looper.getMainLooper();
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    File file = new File(config.path, String.valueOf(dayStart(time)));
                    if (writer == null || !file.equals(writerFile)) { // a new day, or a new config (init again)
                        if (writer != null) writer.close();
                        writer = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8");
                        writerFile = file;
                    }
                    writer.write("{\"c\":\"" + escape(log) + "\",\"f\":" + type + ",\"l\":" + time
                            + ",\"n\":\"" + escape(thread) + "\",\"m\":" + main + "}\n");
                    if (debug) Log.d("Logan", log);
                } catch (Exception e) {
                    Log.w("Logan", "write failed", e);
                }
            }
        });
    }

    public static void f() {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                flush();
            }
        });
    }

    public static void s(final String url, final String date, final String appId, final String unionId, final String deviceId,
                         final String buildVersion, final String appVersion, final SendLogCallback callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                flush();
                int status = -1;
                byte[] answer = null;
                try {
                    File file = new File(config.path, String.valueOf(new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime()));
                    if (!file.isFile()) throw new java.io.FileNotFoundException("no log for " + date);
                    // the setting that points the app at the stand-in server (dj.server) replaces the upload host
                    HttpURLConnection c = (HttpURLConnection) new URL(url.replaceFirst("^\\w+://[^/]+", System.getProperty("dj.server", "$0"))).openConnection();
                    c.setRequestMethod("POST");
                    c.setDoOutput(true);
                    c.setRequestProperty("Content-Type", "binary/octet-stream");
                    c.setRequestProperty("fileDate", date);
                    c.setRequestProperty("appId", appId);
                    c.setRequestProperty("unionId", unionId);
                    c.setRequestProperty("deviceId", deviceId);
                    c.setRequestProperty("buildVersion", buildVersion);
                    c.setRequestProperty("appVersion", appVersion);
                    c.setRequestProperty("platform", "1");
                    OutputStream out = c.getOutputStream();
                    out.write(read(new FileInputStream(file)));
                    out.close();
                    status = c.getResponseCode();
                    answer = read(status < 400 ? c.getInputStream() : c.getErrorStream());
                    c.disconnect();
                } catch (Exception e) {
                    answer = String.valueOf(e).getBytes();
                }
                if (callback != null) callback.onLogSendCompleted(status, answer);
            }
        });
    }

    private static void flush() {
        try {
            if (writer != null) writer.flush();
        } catch (Exception e) {
            Log.w("Logan", "flush failed", e);
        }
    }

    private static long dayStart(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }

    private static String escape(String s) {
        return String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
    }

    private static byte[] read(InputStream in) throws java.io.IOException {
        if (in == null) return new byte[0];
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        return out.toByteArray();
    }
}
