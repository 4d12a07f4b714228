/*
 * Radio button that, after its normal drawing, paints a red pill with a white count at the upper
 * right of its top drawable. The setters store the flag, number or text size and invalidate.
 * onDraw recomputes the pill's size and place from the current text on every pass, so the setters
 * can be called in any order.
 */
package com.ha.cjy.common.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

/**
 * 带角标的 RadioButton（底部导航的一个标签）：角标画在上方图标的右上角，显示数字（超过 99 为 "99+"）。
 */
public class BadgeRadioButton extends AppCompatRadioButton {

    private boolean badgeShown;
    private int badgeNumber;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BadgeRadioButton(Context context) {
        this(context, null);
    }

    public BadgeRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The size goes through the sp setter, so it is scaled by the display's scaledDensity; 10
        // sp at a scaledDensity of 2 gives 20 px.
        setBadgeTextSize(10);
    }

    public void setBadgeShown(boolean shown) {
        this.badgeShown = shown;
        invalidate();
    }

    /** 角标文字大小，单位 sp */
    public void setBadgeTextSize(int sp) {
        textPaint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
    }

    public void setBadgeNumber(int number) {
        this.badgeNumber = number;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!badgeShown) {
            return;
        }
        // Numbers above 99 are capped only in the drawn text and the stored number is unchanged;
        // negative numbers are drawn as they are.
        String text = badgeNumber > 99 ? "99+" : String.valueOf(badgeNumber);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Half the pill's width. A short label gives a circle of diameter textHeight, while a
        // wider one such as "99+" gets half a text height of padding in all, which makes a pill.
        float radius = Math.max(textHeight, textPaint.measureText(text) + textHeight / 2) / 2;
        Drawable top = getCompoundDrawables()[1];
        float cx, cy;
        if (top != null) {
            // With a top drawable, the pill's center sits where the right edge of a drawable
            // centered in the view's width would be.
            cx = getWidth() / 2f + top.getBounds().width() / 2f;
            cy = getPaddingTop() + radius;
        } else {
            cx = getWidth() - getPaddingRight() - radius;
            cy = getPaddingTop() + radius;
        }
        // Keeps the pill's right end inside the view.
        cx = Math.min(cx, getWidth() - radius);
        canvas.drawRoundRect(new RectF(cx - radius, cy - textHeight / 2, cx + radius, cy + textHeight / 2), textHeight / 2, textHeight / 2, circlePaint);
        // Subtracting the average of ascent and descent puts the text's vertical middle on cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
