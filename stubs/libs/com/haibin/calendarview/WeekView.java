// Stand-in for CalendarView (com.haibin.calendarview, not served by any registry here):
// one week row (Sunday first) that a subclass draws through onDrawSelected/onDrawScheme/onDrawText
// with the paints and cell sizes given here; a tap on a day in range selects it.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public abstract class WeekView extends View {
    protected Paint mCurMonthTextPaint = textPaint(0xff333333), mCurDayTextPaint = textPaint(0xffff5a5a),
            mSchemeTextPaint = textPaint(0xff333333), mSelectTextPaint = textPaint(Color.WHITE);
    protected Paint mSelectedPaint = fillPaint(0xff3f9cfb), mSchemePaint = fillPaint(0xffff8a00);
    protected int mItemWidth, mItemHeight;
    protected float mTextBaseLine;
    CalendarView calendarView;
    final Calendar[] days = new Calendar[7];

    public WeekView(Context context) {
        super(context);
        float size = 15 * context.getResources().getDisplayMetrics().scaledDensity;
        for (Paint p : new Paint[]{mCurMonthTextPaint, mCurDayTextPaint, mSchemeTextPaint, mSelectTextPaint}) p.setTextSize(size);
    }

    private static Paint textPaint(int color) {
        Paint p = fillPaint(color);
        p.setTextAlign(Paint.Align.CENTER);
        return p;
    }

    private static Paint fillPaint(int color) {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setColor(color);
        p.setStyle(Paint.Style.FILL);
        return p;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (56 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    /** Called before each drawing, once the cell sizes are known. */
    protected void onPreviewHook() {
    }

    /** Draws the selected day's background; true lets the scheme be drawn over it too. */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);

    protected boolean isInRange(Calendar calendar) {
        return calendarView == null || calendarView.isInRange(calendar);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (days[0] == null) return;
        mItemWidth = getWidth() / 7;
        mItemHeight = getHeight();
        Paint.FontMetrics fm = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - (fm.ascent + fm.descent) / 2;
        onPreviewHook();
        for (int i = 0; i < 7; i++) {
            Calendar day = days[i];
            int x = i * mItemWidth;
            boolean selected = calendarView != null && calendarView.isSelected(day);
            // Days carry no scheme here, so hasScheme is always false, onDrawScheme is never
            // called and the value onDrawSelected returns is ignored; the library calls
            // onDrawScheme for a day with a scheme when that day is not selected or onDrawSelected
            // returned true.
            if (selected) onDrawSelected(canvas, day, x, false);
            onDrawText(canvas, day, x, false, selected);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getWidth() > 0 && days[0] != null) {
            int i = Math.min(6, Math.max(0, (int) (event.getX() * 7 / getWidth())));
            if (calendarView != null) calendarView.select(days[i], true);
            performClick();
        }
        return true;
    }
}
