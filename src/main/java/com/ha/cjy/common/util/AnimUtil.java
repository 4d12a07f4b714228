/*
 * Builds an unstarted rotation animator that turns a view between two whole-degree angles over the
 * given duration.
 */
package com.ha.cjy.common.util;

import android.animation.ObjectAnimator;
import android.view.View;

public class AnimUtil {

  public static ObjectAnimator rotate(View v, int duration, int startRotate, int endRotate) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", startRotate, endRotate);
    animator.setDuration(duration);
    return animator;
  }
}
