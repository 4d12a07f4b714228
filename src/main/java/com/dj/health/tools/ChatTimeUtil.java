/*
 * Formats chat message times relative to the current moment. getTimeString is the shared formatter
 * and returns an empty string when formatting fails. getTimeStringAutoShort2 shows only HH:mm for
 * today, 昨天 or 前天 for the two previous calendar days, MM/dd for other dates this year and
 * yyyy/MM/dd for anything older. When opDate is set, every form except today's gets " HH:mm"
 * appended.
 */
package com.dj.health.tools;

import com.dj.drawbill.utils.CLog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class ChatTimeUtil {
    private static final String TAG = "ChatTimeUtil";

    public static String getTimeString(Date date, String pattern) {
        String time = "";
        try {
            // A new formatter per call, in the device's default time zone; a bad pattern or a null
            // date is swallowed and yields "".
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            formatter.setTimeZone(TimeZone.getDefault());
            time = formatter.format(date);
        } catch (Exception e) {
        }
        return time;
    }

    public static String getTimeStringAutoShort2(Date date, boolean opDate) {
        String time = "";
        try {
            GregorianCalendar current = new GregorianCalendar();
            current.setTime(new Date());
            int curYear = current.get(Calendar.YEAR);
            int curMonth = current.get(Calendar.MONTH) + 1;
            int curDay = current.get(Calendar.DAY_OF_MONTH);

            GregorianCalendar msgTime = new GregorianCalendar();
            msgTime.setTime(date);
            int year = msgTime.get(Calendar.YEAR);
            int month = msgTime.get(Calendar.MONTH) + 1;
            int day = msgTime.get(Calendar.DAY_OF_MONTH);

            String timeString = "";
            // The suffix carries a leading space, so yesterday at 14:05 reads "昨天 14:05".
            if(opDate){
                timeString = getTimeString(date, "HH:mm");
                timeString = " " + timeString;
            }

            // Only this year and last year get the relative checks; any other year goes straight
            // to the full yyyy/MM/dd form.
            if (curYear == year || curYear == year + 1) {
                long timeDiff = current.getTimeInMillis() - msgTime.getTimeInMillis();
                // Today's messages show the time alone, with no suffix even when opDate is set.
                if (curYear == year && curMonth == month && curDay == day) {
                    time = getTimeString(date, "HH:mm");
                } else {
                    // Steps back by calendar day, so month ends are handled. Because this check
                    // also compares the year, a December 31 message seen on January 1
                    // shows as 昨天.
                    GregorianCalendar yesterday = new GregorianCalendar();
                    yesterday.add(Calendar.DAY_OF_MONTH, -1);
                    GregorianCalendar bYesterday = new GregorianCalendar();
                    bYesterday.add(Calendar.DAY_OF_MONTH, -2);


                    if (year == yesterday.get(Calendar.YEAR) && month == (yesterday.get(Calendar.MONTH) + 1) && day == yesterday.get(Calendar.DAY_OF_MONTH)) {
                        time = "昨天" + timeString;
                    } else if (year == bYesterday.get(Calendar.YEAR) && month == (bYesterday.get(Calendar.MONTH) + 1) && day == bYesterday.get(Calendar.DAY_OF_MONTH)) {
                        time = "前天" + timeString;
                    } else {
                        long hour = timeDiff / (60 * 60 * 1000);
                        // The year appears only for messages from last year, so this year's older
                        // dates stay short as month/day.
                        time = getTimeString(date, curYear == year ? "MM/dd" : "yyyy/MM/dd") + timeString;
                    }
                }
            } else {
                time = getTimeString(date, "yyyy/MM/dd") + timeString;
            }
        } catch (Exception e) {
            // On any failure the message is logged and whatever time holds so far, usually "", is
            // returned.
            CLog.e(TAG, e.getMessage());
        }

        return time;
    }
}
