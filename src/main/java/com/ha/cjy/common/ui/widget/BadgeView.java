/*
 * Badge text view that, when given a target with a ViewGroup parent, puts a FrameLayout in the
 * target's place holding the target with the badge on top. The badge is placed by FrameLayout
 * gravity and margins. The position and margin setters re-run applyLayout, which acts only once
 * the badge sits in that FrameLayout. The badge starts gone and becomes visible only through show.
 */
package com.ha.cjy.common.ui.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * 贴在目标视图一角的角标（如未读数）。创建时把目标视图放进一个 FrameLayout，角标叠在它上面；
 * 先隐藏，show() 显示。
 */
public class BadgeView extends TextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    /**
     * applyLayout treats any position value it does not know as top right.
     */
    private int badgePosition = POSITION_TOP_RIGHT;
    /**
     * Held in pixels; setBadgeMargin converts it from dip.
     */
    private int badgeMargin;
    private final GradientDrawable background = new GradientDrawable();

    public BadgeView(Context context, View target) {
        super(context);
        background.setCornerRadius(dip(10));
        background.setColor(0xFFFF0000);
        setBackgroundDrawable(background);
        setTextColor(0xFFFFFFFF);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setMinWidth(dip(16));
        int pad = dip(4);
        setPadding(pad, 0, pad, 0);
        // Starts hidden, so wrapping a target shows nothing until show is called.
        setVisibility(GONE);
        // Without a ViewGroup parent the badge is not attached anywhere, and its later layout
        // calls do nothing.
        if (target != null && target.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            FrameLayout container = new FrameLayout(context);
            // The container takes the target's index and layout params, so the parent lays it out
            // where the target was; the target then fills the container.
            parent.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // Added after the target, so it is drawn above it.
            container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            applyLayout();
        }
    }

    public void setBadgePosition(int position) {
        this.badgePosition = position;
        applyLayout();
    }

    /** 角标到目标边缘的距离，单位 dip */
    public void setBadgeMargin(int margin) {
        this.badgeMargin = dip(margin);
        applyLayout();
    }

    public void setBadgeBackgroundColor(int color) {
        background.setColor(color);
        invalidate();
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    private void applyLayout() {
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        switch (badgePosition) {
            case POSITION_TOP_LEFT: lp.gravity = Gravity.LEFT | Gravity.TOP; break;
            case POSITION_BOTTOM_LEFT: lp.gravity = Gravity.LEFT | Gravity.BOTTOM; break;
            case POSITION_BOTTOM_RIGHT: lp.gravity = Gravity.RIGHT | Gravity.BOTTOM; break;
            case POSITION_CENTER: lp.gravity = Gravity.CENTER; break;
            default: lp.gravity = Gravity.RIGHT | Gravity.TOP; break;
        }
        // The same margin is applied to all four sides.
        lp.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
        setLayoutParams(lp);
    }

    private int dip(float value) {
        // Rounds to the nearest pixel: 3 dip at density 1.5 is 4.5, and adding 0.5 before
        // truncating gives 5.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
