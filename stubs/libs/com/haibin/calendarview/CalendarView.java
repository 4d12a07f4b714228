// Stand-in for CalendarView (com.haibin.calendarview, not served by any registry here):
// a week calendar: a row of weekday names, then "<", the week (drawn by the WeekView class named by
// the layout attribute week_view) and ">". Today is selected at first; a tap or scrollToCalendar
// selects a day in range and tells the OnCalendarSelectListener.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Holds a single week row with no month view, so there is no swiping between pages and nothing to
 * expand or collapse; the library's CalendarView pages through months and weeks and has no arrow
 * buttons like the two added here.
 */
public class CalendarView extends LinearLayout {
    private final WeekView weekView;
    private Calendar selected, min, max;
    private OnCalendarSelectListener listener;
    private java.util.Calendar weekStart;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout names = new LinearLayout(context);
        for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            TextView t = new TextView(context);
            t.setText(name);
            t.setGravity(Gravity.CENTER);
            names.addView(t, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        addView(names, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        weekView = createWeekView(context, attrs);
        weekView.calendarView = this;
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(arrow(context, "<", -7));
        row.addView(weekView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        row.addView(arrow(context, ">", 7));
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        selected = Calendar.of(java.util.Calendar.getInstance());
        showWeekOf(selected);
    }

    private static WeekView createWeekView(Context context, AttributeSet attrs) {
        String name = null;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("week_view".equals(attrs.getAttributeName(i))) name = attrs.getAttributeValue(i);
        }
        if (name != null && name.length() > 0) {
            try {
                return (WeekView) Class.forName(name).getConstructor(Context.class).newInstance(context);
            } catch (Exception e) {
                throw new IllegalArgumentException("week_view " + name, e);
            }
        }
        return new WeekView(context) {
            @Override
            protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
                canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, Math.min(mItemWidth, mItemHeight) / 3, mSelectedPaint);
                return false;
            }

            @Override
            protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
            }

            @Override
            protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), x + mItemWidth / 2, mTextBaseLine,
                        isSelected ? mSelectTextPaint : calendar.isCurrentDay() ? mCurDayTextPaint : mCurMonthTextPaint);
            }
        };
    }

    private TextView arrow(Context context, String text, final int days) {
        TextView t = new TextView(context);
        t.setText(text);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        t.setPadding(pad, pad, pad, pad);
        t.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrows page one week at a time past min and max as well, and only select
                // refuses days outside them, whereas the library's week pages stop at the ends of
                // the range.
                java.util.Calendar c = (java.util.Calendar) weekStart.clone();
                c.add(java.util.Calendar.DAY_OF_MONTH, days);
                showWeekOf(Calendar.of(c));
            }
        });
        return t;
    }

    private void showWeekOf(Calendar day) {
        java.util.Calendar c = day.toJava();
        c.add(java.util.Calendar.DAY_OF_MONTH, java.util.Calendar.SUNDAY - c.get(java.util.Calendar.DAY_OF_WEEK));
        weekStart = (java.util.Calendar) c.clone();
        for (int i = 0; i < 7; i++) {
            weekView.days[i] = Calendar.of(c);
            c.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        weekView.invalidate();
    }

    public int getCurYear() { return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR); }

    public int getCurMonth() { return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1; }

    public int getCurDay() { return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH); }

    /** Marks this day as the selected one, without telling the listener. */
    public void setSelectStartCalendar(Calendar calendar) {
        selected = calendar;
        showWeekOf(calendar);
    }

    /** Only days from min to max (inclusive) can be selected. */
    public void setRange(int minYear, int minMonth, int minDay, int maxYear, int maxMonth, int maxDay) {
        min = day(minYear, minMonth, minDay);
        max = day(maxYear, maxMonth, maxDay);
        weekView.invalidate();
    }

    /** Shows that day's week and selects the day, as a tap would (isClick false). */
    public void scrollToCalendar(int year, int month, int day) {
        Calendar c = day(year, month, day);
        showWeekOf(c);
        select(c, false);
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.listener = listener;
    }

    private static Calendar day(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        return c;
    }

    boolean isInRange(Calendar c) {
        return (min == null || c.key() >= min.key()) && (max == null || c.key() <= max.key());
    }

    boolean isSelected(Calendar c) {
        return selected != null && selected.key() == c.key();
    }

    void select(Calendar c, boolean isClick) {
        if (!isInRange(c)) {
            if (listener != null) listener.onCalendarOutOfRange(c);
            return;
        }
        selected = c;
        weekView.invalidate();
        if (listener != null) listener.onCalendarSelect(c, isClick);
    }

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }
}
