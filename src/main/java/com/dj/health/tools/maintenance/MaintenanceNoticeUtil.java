/*
 * Fetches the maintenance notice over HTTP, works out whether maintenance has begun by comparing
 * timestamps, and shows the notice dialog to match. Both the start time and the current time
 * become longs in yyyyMMddHHmmss digit form, so numeric order matches time order. Once the start
 * time has passed, the dialog is shown without checking the stored hide preference; before that,
 * the preference can suppress it. An optional callback then receives whether maintenance has not
 * yet started.
 */
package com.dj.health.tools.maintenance;

import android.content.Context;

import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.SharedPreUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.views.dialog.MaintenanceNoticeDialog;

import java.text.SimpleDateFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rx.Subscriber;

public class MaintenanceNoticeUtil {
    /**
     * 访问接口，获取系统维护公告信息
     */
    public static void getMainntanceNotice(final Context context) {
        getMainntanceNotice(context,null);
    }

    /**
     * 访问接口，获取系统维护公告信息
     */
    public static void getMainntanceNotice(final Context context, final MaintenanceNoticeCallback callback) {
        try {
            // Results arrive asynchronously in the subscriber. Errors are only printed, and the
            // callback is not invoked on error or when the response object is null.
            HttpUtil.getMaintenanceNotice().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object object) {
                    MaintenanceNoticeInfo mInfo = (MaintenanceNoticeInfo) object;
                    if (mInfo != null) {
                        CLog.e("获取到的公告数据", JsonUtil.objectToString(mInfo));
                        // start_time must use the yyyyMMddHHmmss digit form to compare correctly;
                        // any other text gives 0, which skips the maintenance branch. For example,
                        // within one day a start ending in 120000 and a current time ending in
                        // 130000 give currentTp >= endTp, so maintenance has begun.
                        long endTp = timeToLong(mInfo.start_time);
                        long currentTp = timeToLong(getCurrentTime());

                        boolean notInMaintenance=true;
                        //当前时间已到维护开始时间，弹出不可关闭的公告，无需判断“今日内不再显示”的设置
                        if (endTp != 0 && currentTp != 0 && currentTp >= endTp) {
                            notInMaintenance=false;
                            MaintenanceNoticeDialog.showDialog(context,false).bindData(mInfo.title, mInfo.content);
                        } else {
                            //未到维护开始时间，判断“今日内不再显示”的设置，
                            //如果不是“今日内不再显示”，则弹出对话框
                            boolean showNoticeDialog = SharedPreUtil.getBoolean(context, "sp_notice_no_show");
                            if (!showNoticeDialog) {
                                MaintenanceNoticeDialog.showDialog(context,true).bindData(mInfo.title, mInfo.content);
                            }
                        }
                        if(callback!=null){
                            callback.onResult(notInMaintenance);
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getCurrentTime() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
        String date = formatter.format(System.currentTimeMillis());
        return date;
    }

    /**
     * Returns 0 for null, empty or non-digit text. A digit string too long for a long makes
     * Long.valueOf throw NumberFormatException.
     */
    public static long timeToLong(String timeStr) {
        long longTime = 0;
        if (StringUtil.isEmpty(timeStr)) {
            return longTime;
        }
        if (isNumeric(timeStr)) {
            longTime = Long.valueOf(timeStr);
        }
        return longTime;
    }

    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }
}
