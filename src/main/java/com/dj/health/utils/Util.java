package com.dj.health.utils;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;

import com.dj.health.BuildConfig;
import com.dj.health.R;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.push.JPushManager;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The app's helpers: the common library's Util (isCollectionEmpty, isEmpty...), the hospital the
 * build is for, dates and numbers as the screens show them.
 * <p>
 * A build flavor is named hospital_side_variant, e.g. "jyfy_doctor_release"; its first part names
 * the hospital (the codes of ApiUrl: jyfy, xk, zsy, czyy...), and each isXxx check compares it.
 */
public class Util extends com.ha.cjy.common.util.Util {

    private static final String DATE = "yyyy-MM-dd";
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static boolean isHospital(String code) {
        return BuildConfig.FLAVOR.split("_")[0].equals(code);
    }

    public static boolean isJyfy(Context context) { return isHospital("jyfy"); }

    public static boolean isXk(Context context) { return isHospital("xk"); }

    public static boolean isZsy(Context context) { return isHospital("zsy"); }

    public static boolean isCzyy(Context context) { return isHospital("czyy"); }

    public static boolean isTazyy(Context context) { return isHospital("tazyy"); }

    public static boolean isQzzyy(Context context) { return isHospital("qzzyy"); }

    public static boolean isQzgyyy(Context context) { return isHospital("qzgyyy"); }

    public static boolean isNazyy(Context context) { return isHospital("nazyy"); }

    public static boolean isYcxyy(Context context) { return isHospital("ycxyy"); }

    public static boolean isXmbskq(Context context) { return isHospital("xmbskq"); }

    public static boolean isGzxyy(Context context) { return isHospital("gzxyy"); }

    public static boolean isYpqzyy(Context context) { return isHospital("ypqzyy"); }

    public static boolean isSxxyy(Context context) { return isHospital("sxxyy"); }

    public static boolean isCczlyy(Context context) { return isHospital("cczlyy"); }

    public static boolean isCqddkyy(Context context) { return isHospital("cqddkyy"); }

    public static boolean isZztbsq(Context context) { return isHospital("zztbsq"); }

    public static String getHosptialName(Context context) {
        return isXk(context) ? "示例机构" : "示例医院";
    }

    public static int getHosptiaIcon(Context context) {
        return isXk(context) ? R.drawable.xukuang_logo : ImageChangeUtil.getLogo();
    }

    /**
     * The logo of the login screens; the same art as getHosptiaIcon.
     */
    public static int getHosptiaIconLand(Context context) {
        return getHosptiaIcon(context);
    }

    public static String getMainColorStr(Context context) {
        return ImageChangeUtil.getMainColorStr(context);
    }

    public static void setRefreshColor(SwipeRefreshLayout layout) {
        layout.setColorSchemeResources(R.color.main_color);
    }

    /**
     * The resource ids an array resource lists (texts or icons of a menu).
     */
    public static int[] getStringConfig(Context context, int arrayId) {
        return getIntArray(context, arrayId);
    }

    /**
     * The link inside a survey message's text (from "http" to the next blank); the text itself
     * when it holds none.
     */
    public static String getSurveyUrl(String content) {
        int start = content == null ? -1 : content.indexOf("http");
        if (start < 0) {
            return content;
        }
        return content.substring(start).split("\\s")[0];
    }

    /**
     * On leaving the app: push stays on while a doctor is logged in, so notifications still come;
     * else it is stopped. True when it stays on.
     */
    public static boolean isJpushAlwaysRun(Context context) {
        boolean run = LoginManager.getInstance().isLogin();
        if (!run) {
            JPushManager.getInstance().stopPush();
        }
        return run;
    }

    public static String getPercentString2Point(float value) {
        return formatFee(value);
    }

    /**
     * Chinese numerals, e.g. 1 "一", 10 "十", 12 "十二", 105 "一百零五" (below 100000).
     */
    public static String int2chineseNum(int num) {
        String digits = "零一二三四五六七八九";
        String[] units = {"", "十", "百", "千", "万"};
        String s = String.valueOf(num);
        StringBuilder sb = new StringBuilder();
        boolean zero = false;
        for (int i = 0; i < s.length(); i++) {
            int d = s.charAt(i) - '0';
            int unit = s.length() - 1 - i;
            if (d == 0) {
                zero = sb.length() > 0;
                continue;
            }
            if (zero) {
                sb.append('零');
                zero = false;
            }
            if (!(d == 1 && unit == 1 && i == 0)) {
                sb.append(digits.charAt(d));
            }
            sb.append(units[unit]);
        }
        return sb.length() == 0 ? "零" : sb.toString();
    }

    public static boolean isInteger(String str) {
        return !StringUtil.isEmpty(str) && str.matches("-?\\d+");
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static Date parse(String str, String pattern) {
        if (StringUtil.isEmpty(str)) {
            return null;
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).parse(str.replace('T', ' '), new ParsePosition(0));
    }

    /**
     * "yyyy-MM-dd HH:mm:ss". Takes epoch milliseconds, or seconds as the Tencent IM message
     * timestamp gives them: a value below 10^11 (a millisecond time in 1973) is read as seconds.
     */
    public static String longToDate(long time) {
        return format(new Date(time < 100000000000L ? time * 1000 : time), DATE_TIME);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss", also the server's "yyyy-MM-ddTHH:mm:ss"; null when it is no
     * such time.
     */
    public static Date strToDateLong(String str) {
        return parse(str, DATE_TIME);
    }

    /**
     * Parses "yyyy-MM-dd"; null when it is no date.
     */
    public static Date strToDate(String str) {
        return parse(str, DATE);
    }

    public static String dateToStr(Date date) {
        return format(date, DATE);
    }

    public static String parseDateToYearMonthDay(Date date) {
        return format(date, DATE);
    }

    /**
     * The calendar view's day as "yyyy-MM-dd".
     */
    public static String getDate(com.haibin.calendarview.Calendar calendar) {
        return String.format(Locale.CHINA, "%04d-%02d-%02d", calendar.getYear(), calendar.getMonth(), calendar.getDay());
    }

    /**
     * "周日" to "周六".
     */
    public static String getWeekOfDate(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        return "周" + "日一二三四五六".charAt(c.get(Calendar.DAY_OF_WEEK) - 1);
    }

    /**
     * "AM" before noon, else "PM".
     */
    public static String getDuringDay(int hours) {
        return hours < 12 ? "AM" : "PM";
    }

    /**
     * "HH:mm", e.g. 8 and 5 give "08:05".
     */
    public static String getTime(int hours, int minutes) {
        return String.format(Locale.CHINA, "%02d:%02d", hours, minutes);
    }

    /**
     * "今天", "明天" or "后天" for the next three days, else "".
     */
    public static String getDayString(Date date) {
        if (date == null) {
            return "";
        }
        Calendar c = Calendar.getInstance();
        String[] names = {"今天", "明天", "后天"};
        for (String name : names) {
            if (format(c.getTime(), DATE).equals(format(date, DATE))) {
                return name;
            }
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return "";
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentTime() {
        return format(new Date(), DATE_TIME);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 1 to 12.
     */
    public static int getCurrentMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Whole minutes from end back to start: positive when start is later.
     */
    public static long dateBettweenMinutes(Date start, Date end) {
        return (start.getTime() - end.getTime()) / 60000;
    }

    /**
     * A duration in milliseconds (both callers pass one) as "3分钟20秒", "1小时0分钟", "0分钟".
     */
    public static String secondsToTime(int millis) {
        int total = millis / 1000;
        int h = total / 3600, m = total % 3600 / 60, s = total % 60;
        return (h > 0 ? h + "小时" : "") + m + "分钟" + (s > 0 ? s + "秒" : "");
    }
}
