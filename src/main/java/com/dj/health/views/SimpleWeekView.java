/*
 * Draws each day cell of a week row for the haibin calendar library: a blurred filled circle
 * behind the selected day, an outlined circle for days with a scheme, and the day number as text.
 * onPreviewHook sets the radius and the scheme paint style. The two circle methods then share that
 * radius. The text color depends on whether the date is in range or is an earlier day of the
 * current month.
 */
package com.dj.health.views;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.dj.health.utils.Util;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.WeekView;

public class SimpleWeekView extends WeekView {

    /**
     * Radius shared by the selected and scheme circles. onPreviewHook recomputes it from the
     * current cell size.
     */
    private int mRadius;

    public SimpleWeekView(Context context) {
        super(context);

        // BlurMaskFilter is not drawn under hardware acceleration, so the view uses a software
        // layer. Without it, the selected circle would lose its blur.
        setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(25, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onPreviewHook() {
        // Division comes before multiplication in integer math. For a 100 by 80 cell, min is 80,
        // 80 / 5 = 16 and 16 * 2 = 32, so the radius is about two fifths of the shorter side.
        mRadius = Math.min(mItemWidth, mItemHeight) / 5 * 2;
        mSchemePaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        // The circle is centred in the cell: x is the cell's left edge, and the vertical centre is
        // half the item height.
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSelectedPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        canvas.drawCircle(x + mItemWidth / 2, mItemHeight / 2, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        // 自定义小于今天和大于今天颜色
        if (isInRange(calendar)) {
            // mCurMonthTextPaint is shared across cells and keeps its last color. Each in-range
            // cell therefore sets it back to dark before drawing, since an earlier cell may have
            // turned it gray.
            mCurMonthTextPaint.setColor(Color.parseColor("#333333"));
            if (isSelected) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, mSelectTextPaint);
            } else if (hasScheme) {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine,
                        calendar.isCurrentDay() ? mCurDayTextPaint : mSchemeTextPaint);

            } else {
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ?
                        mCurDayTextPaint : mCurMonthTextPaint);
            }
        } else if(calendar.getYear() == Util.getCurrentYear()
                && calendar.getMonth() == Util.getCurrentMonth()
                && calendar.getDay() < Util.getCurrentDay()){
            // This branch covers only out-of-range dates in the current year and month that fall
            // before today, and draws them in gray. Every other out-of-range date gets no text at
            // all.
            mCurMonthTextPaint.setColor(Color.parseColor("#9B9B9B"));
                canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine, calendar.isCurrentDay() ?
                        mCurDayTextPaint : mCurMonthTextPaint);
        }
    }
}
