/*
 * Builds an ObjectAnimator that turns a view's rotation property between two angles over a
 * duration; the caller starts it.
 */
package com.dj.health.tools;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtil {
    public static ObjectAnimator createRotationAnimator(View view, int duration, int from, int to){
        ObjectAnimator ret = ObjectAnimator.ofFloat(view, "rotation", from, to);
        ret.setDuration(duration);
        return ret;
    }
}
