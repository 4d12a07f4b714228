/*
 * Toggle view whose knob position is a float from 0 (off) to 1 (on), shared by touch handling,
 * animation and drawing. A tap or a drag release updates checked through setChecked and then
 * reports to the listener. setChecked called alone only moves the knob, with or without animation.
 * moveTo cancels any running animation before starting a new one, so the latest target wins.
 */
package com.ha.cjy.common.ui.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 开关按钮：点一下切换；也可拖动滑块，松手时停在哪一边就是哪个状态。用户操作后回调
 * OnCheckedChangeListener，拖动后又回到原状态时 isReturnOriginalState 为 true。
 * setChecked(checked, anim) 是程序设置，不回调。
 */
public class SwitchButton extends View {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton button, boolean isChecked, boolean isReturnOriginalState);
    }

    private boolean checked;
    /** 滑块位置：0 关，1 开 */
    private float position;
    private float downX;
    /**
     * True once the finger has moved more than a quarter of the height from downX during the
     * current gesture.
     */
    private boolean dragging;
    private OnCheckedChangeListener listener;
    private ValueAnimator animator;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public SwitchButton(Context context) {
        super(context);
        setClickable(true);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        moveTo(checked ? 1 : 0, anim);
    }

    @Override
    public boolean performClick() {
        // Also reached from ACTION_UP when no drag happened, so taps toggle with animation and
        // report isReturnOriginalState as false.
        setChecked(!checked, true);
        if (listener != null) {
            listener.onCheckedChanged(this, checked, false);
        }
        return super.performClick();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // The distance the knob's center travels between off and on: width minus height.
        float travel = getWidth() - getHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                dragging = false;
                // Keeps a parent, such as a scrolling list, from taking over the gesture while the
                // finger moves.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > getHeight() / 4f) {
                    dragging = true;
                }
                if (dragging && travel > 0) {
                    // Offset from the starting side: with a travel of 20 px, unchecked, and a move
                    // of 15 px, the position becomes 0.75. The result is clamped to 0..1.
                    position = Math.max(0, Math.min(1, (checked ? 1 : 0) + (event.getX() - downX) / travel));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (!dragging) {
                    performClick();
                } else {
                    // A position of exactly 0.5 counts as off.
                    boolean newChecked = position > 0.5f;
                    // True when the drag ended on the side it started from.
                    boolean original = newChecked == checked;
                    setChecked(newChecked, true);
                    if (listener != null) {
                        listener.onCheckedChanged(this, checked, original);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture slides the knob back without changing checked or calling the
                // listener.
                moveTo(checked ? 1 : 0, true);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void moveTo(float target, boolean anim) {
        if (animator != null) {
            animator.cancel();
        }
        if (!anim) {
            position = target;
            invalidate();
            return;
        }
        // Starts from the current position, which may be mid-drag, and runs for 200 ms.
        animator = ValueAnimator.ofFloat(position, target).setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        // Defaults to 48 by 28 dp when the parent leaves the size open.
        setMeasuredDimension(resolveSize((int) (48 * d), widthMeasureSpec), resolveSize((int) (28 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight(), w = getWidth(), r = h / 2;
        int off = Color.rgb(0xDD, 0xDD, 0xDD), on = Color.rgb(0x4C, 0xAF, 0x50);
        paint.setColor(blend(off, on, position));
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        float inset = h / 14;
        // The knob's center moves from r to w - r. Its radius is inset by h/14, so a rim of track
        // shows around it.
        canvas.drawCircle(r + (w - h) * position, r, r - inset, paint);
    }

    private static int blend(int a, int b, float f) {
        // Linear mix per channel: red going from 0xDD (221) to 0x4C (76) at an f of 0.5 gives 221
        // - 72.5 = 148.5, which is truncated to 148.
        return Color.rgb((int) (Color.red(a) + (Color.red(b) - Color.red(a)) * f),
                (int) (Color.green(a) + (Color.green(b) - Color.green(a)) * f),
                (int) (Color.blue(a) + (Color.blue(b) - Color.blue(a)) * f));
    }
}
