/*
 * Shows a wheel-style date picker from the pickerview library and reports the outcome through a
 * SelectTimeResultCallback. A chosen date arrives at result as a yyyy-MM-dd string produced by
 * getTime, the left button fires cancel, and the picker's dismiss listener fires dismiss. The two
 * show methods build the same picker and differ only in the left button's text and colour.
 */
package com.dj.health.tools;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnDismissListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.dj.health.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * The left button is labelled 清空 and coloured like the submit button. A null callback is
     * allowed because every listener checks for null, so the picker still shows and the selection
     * is dropped.
     */
    public static void showDateDialog(Context context, SelectTimeResultCallback callback) {
        // 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (callback != null) {
                    callback.result(getTime(date));
                }
            }
        })
                .setCancelText("清空")
                .setCancelColor(context.getResources().getColor(R.color.color_home_red))
                .setSubmitColor(context.getResources().getColor(R.color.color_home_red))
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                })

                .build();
        // callback.dismiss runs only from this listener, which is set on the built view rather
        // than through the builder, separately from result and cancel, so a caller's cleanup on
        // close belongs there.
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
        pvTime.show();
    }

    /**
     * Builds the same picker as showDateDialog, except that the left button reads 取消 in grey.
     */
    public static void showDateCancelDialog(Context context, SelectTimeResultCallback callback) {
        // 时间选择器
        TimePickerView pvTime = new TimePickerBuilder(context, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                if (callback != null) {
                    callback.result(getTime(date));
                }
            }
        })
                .setCancelText("取消")
                .setCancelColor(context.getResources().getColor(R.color.color_gray_b9))
                .setSubmitColor(context.getResources().getColor(R.color.color_home_red))
                .addOnCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (callback != null) {
                            callback.cancel();
                        }
                    }
                })
                .build();
        pvTime.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(Object o) {
                if (callback != null) {
                    callback.dismiss();
                }
            }
        });
        pvTime.show();
    }


    /**
     * A new SimpleDateFormat is made on each call, in the default time zone, so no formatter
     * instance is shared between threads. Single-digit months and days are zero-padded, so month 3
     * and day 9 give 03-09 after the year.
     */
    public static String getTime(Date date) {//可根据需要自行截取数据显示
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

}
