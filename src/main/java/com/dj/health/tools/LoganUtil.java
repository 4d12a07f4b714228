/*
 * Wraps the Logan logging library for the app. w and f pass straight through to Logan's write and
 * flush calls. sendLog gathers the app version, the day to upload, the user id, a client id and a
 * device id, then hands them to Logan's upload call with a callback that only logs the HTTP status
 * and the response body. getDeviceId builds that device id from Build fields and the serial, so it
 * gives the same value on every call on one device.
 */
package com.dj.health.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dianping.logan.Logan;
import com.dianping.logan.SendLogCallback;
import com.dj.health.tools.http.ApiUrl;
import com.dj.health.tools.http.LoadApiServiceHelper;
import com.dj.health.tools.login.LoginManager;
import com.dj.drawbill.utils.CLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * @Description 日志工具
 */

public class LoganUtil {

    private static final String TAG = LoganUtil.class.getSimpleName();

    /**
     * 录入日志
     *
     * @param log  日志内容
     * @param flag 日志类型
     */
    public static void w(String log, int flag) {
        // The text and the flag are passed on unchanged; the callers and Logan decide which flag
        // values are meaningful.
        Logan.w(log, flag);
    }

    /**
     * 调用Logan的flush接口
     */
    public static void f() {
        Logan.f();
    }

    /**
     * 上传日志到服务器
     *
     * @param context
     * @param logDate 要上传哪天的日志
     */
    public static void sendLog(Context context, Date logDate) {
        // Both stay empty strings if the package lookup fails, and the upload still goes ahead
        // with those empty values.
        String versionName = "";
        String versionCode = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        String path = ApiUrl.UPLOAD_LOGAN_LOG;
        // Both dates use yyyy-MM-dd in the default time zone; a null logDate falls back to today's
        // date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // 当前日期
        String today = sdf.format(new Date(System.currentTimeMillis()));
        // 要上传哪天的日志
        String logDateStr = logDate != null ? sdf.format(logDate) : today;
        String userId = LoginManager.getInstance().getAccount();
        // Fallback client id, so account "u1" gives "android-u1". It is replaced by whatever
        // createHeader returns under "X-AppId", and it is kept only when that call throws.
        String clientId = "android-" + userId;
        try {
            clientId = (String) LoadApiServiceHelper.createHeader().get("X-AppId");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String deviceId = getDeviceId();

        Logan.s(path, logDateStr, clientId, userId, deviceId, versionCode, versionName, new
                SendLogCallback() {

                    @Override
                    public void onLogSendCompleted(int status, byte[] response) {
                        String responseStr = "";
                        if (response != null) {
                            // The bytes are decoded with the platform default charset.
                            responseStr = new String(response);
                        }
                        CLog.e(TAG, "日志上传结果, http状态码: " + status + ", 详细: " + responseStr);
                    }
                });
    }

    /**
     * 获取设备ID
     * 根据Build信息和序列号生成
     */
    public static String getDeviceId() {
        String serial = null;
        // Builds a digit string made of "35" followed by the last decimal digit of the length of
        // each of 13 Build fields. For example, a BOARD value of length 12 contributes "2".
        // Because the expression starts with a String, each `+` appends a digit rather than adding
        // numbers.
        String m_szDevIDShort = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10 + Build.DISPLAY.length() %
                10 + Build.HOST.length() % 10 + Build.ID.length() % 10 + Build.MANUFACTURER.length
                () % 10 + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10 + Build.TAGS
                .length() % 10 + Build.TYPE.length() % 10 + Build.USER.length() % 10;

        try {
            // SERIAL is read by reflection. If the field is missing, or its value is null, the
            // catch block uses the fixed text "serial", and the id then varies only with the Build
            // digits.
            serial = Build.class.getField("SERIAL").get(null).toString();
            // The hash of the digit string fills the most significant 64 bits and the serial hash
            // fills the least significant bits. Each is a 32-bit int widened to a long.
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            serial = "serial";
        }
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }
}
