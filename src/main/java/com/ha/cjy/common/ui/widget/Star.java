/*
 * Rating view that measures itself for five equal square stars with quarter-size gaps. It draws
 * each star grey, then clips a gold copy to the part of the score that falls on that star. setMark
 * clamps the score to 0..5 and redraws.
 */
package com.ha.cjy.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五颗星的评分显示（0~5 分，可有小数），setMark 设分数。星的大小随视图高度。
 */
public class Star extends View {

    private static final int COUNT = 5;
    private float mark;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public Star(Context context) {
        super(context);
    }

    public Star(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMark(float mark) {
        this.mark = Math.max(0, Math.min(COUNT, mark));
        invalidate();
    }

    public float getMark() {
        return mark;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for a star 14 dp tall; the star size then follows whatever height the parent
        // allows.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        int h = resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        int starSize = h - getPaddingTop() - getPaddingBottom();
        // Five stars plus four gaps of a quarter star each: a 40 px star needs 200 + 40 = 240 px,
        // plus padding.
        int w = resolveSize(starSize * COUNT + starSize / 4 * (COUNT - 1) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = size / 4;
        buildStar(size);
        for (int i = 0; i < COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            canvas.save();
            canvas.translate(left, getPaddingTop());
            paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
            canvas.drawPath(star, paint);
            // The share of this star to fill: a mark of 3.5 gives 1 for stars 0 to 2, 0.5 for star
            // 3 and 0 for star 4.
            float fill = Math.max(0, Math.min(1, mark - i));
            if (fill > 0) {
                // The clip is in translated coordinates and is undone by restore, so it affects
                // only this star.
                canvas.clipRect(0, 0, size * fill, size);
                paint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
                canvas.drawPath(star, paint);
            }
            canvas.restore();
        }
    }

    private void buildStar(float size) {
        star.reset();
        // The outer points touch the edges of the square; the inner points sit at 0.4 of that
        // radius.
        float c = size / 2, outer = size / 2, inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // Ten points 36 degrees apart, starting straight up and alternating between the outer
            // and inner radius.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? outer : inner;
            float x = c + (float) (r * Math.cos(angle)), y = c + (float) (r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
