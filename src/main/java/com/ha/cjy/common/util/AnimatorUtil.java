/*
 * Builds property animators that move, fade, scale, rotate or resize a view, and value animators
 * that step an ImageView through a sequence of frames. Most methods only configure an animator and
 * return it unstarted, so the caller starts it and may add listeners. slideVertical and
 * slideVerticalWithVisibility start their animator themselves and return nothing. Several builders
 * attach listeners that switch the view between VISIBLE and GONE at start or end, so visibility
 * follows the animator's lifecycle. The frame builders turn the animated integer into an index
 * into the frame list or array on each update.
 */
package com.ha.cjy.common.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.List;

public class AnimatorUtil {


  /**
   * Animates translationY from from to to while alpha fades from 0 to 1. Both values share one
   * duration and start delay, and visibility itself is not changed.
   */
  public static ObjectAnimator slideAndToggleVisibility(View v, float from, float to, int duration, int delay) {
    ObjectAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(
        v,
        PropertyValuesHolder.ofFloat("translationY", from, to),
        PropertyValuesHolder.ofFloat("alpha", 0, 1)
    );
    animatorY.setStartDelay(delay);
    animatorY.setDuration(duration);
    return animatorY;
  }

  /**
   * Grows the view from nothing to full size on both axes while fading it in. Scaling uses the
   * view's current pivot, which is its centre by default.
   */
  public static ObjectAnimator scaleAndFadeIn(View v, int duration, int delay) {
    ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(
        v,
        PropertyValuesHolder.ofFloat("scaleX", 0f, 1f),
        PropertyValuesHolder.ofFloat("scaleY", 0f, 1f),
        PropertyValuesHolder.ofFloat("alpha", 0, 1)
    );
    animator.setStartDelay(delay);
    animator.setDuration(duration);
    return animator;
  }

  /**
   * Same vertical movement with no start delay and the animator's default interpolator.
   */
  public static ObjectAnimator slideVerticalSimple(View v, int duration, float from, float to) {
    ObjectAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(
        v,
        PropertyValuesHolder.ofFloat("translationY", from, to)
    );
    animatorY.setDuration(duration);
    return animatorY;
  }

  /**
   * The linear interpolator keeps the speed constant from start to end, instead of the default
   * easing in and out.
   */
  public static ObjectAnimator slideLinear(View v, float from, float to, int duration, int delay) {
    ObjectAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(
        v,
        PropertyValuesHolder.ofFloat("translationY", from, to)
    );
    animatorY.setStartDelay(delay);
    animatorY.setDuration(duration);
    animatorY.setInterpolator(new LinearInterpolator());
    return animatorY;
  }

  /**
   * Moves the view vertically and ties its visibility to the run: it is shown when the animation
   * starts and set to GONE when it ends. Alpha is not animated.
   */
  public static ObjectAnimator slideAndFadeIn(View v, float from, float to, int duration, int delay) {
    ObjectAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(
        v,
        PropertyValuesHolder.ofFloat("translationY", from, to)
    );
    animatorY.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // onAnimationEnd also fires after a cancel, so a cancelled run still leaves the view GONE.
        v.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        v.setVisibility(View.VISIBLE);
      }
    });
    animatorY.setStartDelay(delay);
    animatorY.setDuration(duration);
    animatorY.setInterpolator(new LinearInterpolator());
    return animatorY;
  }

  /**
   * Same effect as slideAndToggleVisibility: a vertical move plus a fade from 0 to 1, with no
   * listeners.
   */
  public static ObjectAnimator slideAndFadeInAlt(View v, float from, float to, int duration, int delay) {
    ObjectAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(
        v,
        PropertyValuesHolder.ofFloat("translationY", from, to),
        PropertyValuesHolder.ofFloat("alpha", 0, 1)
    );
    animatorY.setStartDelay(delay);
    animatorY.setDuration(duration);
    return animatorY;
  }

  /**
   * Alpha runs from 1 to 0 during the move. At the end the view is transparent but still VISIBLE,
   * because visibility is never touched.
   */
  public static ObjectAnimator slideAndFadeOut(View v, float from, float to, int duration, int delay) {
    ObjectAnimator animatorY = ObjectAnimator.ofPropertyValuesHolder(
        v,
        PropertyValuesHolder.ofFloat("translationY", from, to),
        PropertyValuesHolder.ofFloat("alpha", 1, 0)
    );
    animatorY.setStartDelay(delay);
    animatorY.setDuration(duration);
    return animatorY;
  }

  /**
   * Horizontal move with an interpolator supplied by the caller. Passing null makes the animator
   * fall back to linear interpolation.
   */
  public static ObjectAnimator slideHorizontal(View v, float from, float to, int duration, TimeInterpolator interpolator) {
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "translationX", from, to);
    animatorY.setInterpolator(interpolator);
    animatorY.setDuration(duration);
    return animatorY;
  }

  /**
   * Horizontal move with the animator's default interpolator and no start delay.
   */
  public static ObjectAnimator slideHorizontalSimple(View v, float from, float to, int duration) {
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "translationX", from, to);
    animatorY.setDuration(duration);
    return animatorY;
  }

  /**
   * Same configuration as slideHorizontal, so the two give identical animators.
   */
  public static ObjectAnimator slideHorizontalEased(View v, float from, float to, int duration, TimeInterpolator interpolator) {
    ObjectAnimator animatorY = ObjectAnimator.ofFloat(v, "translationX", from, to);
    animatorY.setInterpolator(interpolator);
    animatorY.setDuration(duration);
    return animatorY;
  }

  /**
   * Starts at once and animates translationY from the to argument to the from argument, the
   * reverse of the order the other builders use. For example, from 0 and to 300 moves the view
   * from 300 to 0.
   */
  public static void slideVertical(View v, float from, float to, int duration) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", to, from);
    anim.setDuration(duration);
    anim.start();
  }

  /**
   * Uses the same reversed translationY range as slideVertical and starts at once. When it ends,
   * the view becomes GONE if hide is true and VISIBLE otherwise.
   */
  public static void slideVerticalWithVisibility(final View v, float from, float to, int duration, final boolean hide) {
    ObjectAnimator anim = ObjectAnimator.ofFloat(v, "translationY", to, from);
    anim.setDuration(duration);
    anim.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        // This runs only at the end, so during the animation the view keeps whatever visibility it
        // had. A cancel also reaches this line, because onAnimationEnd follows onAnimationCancel.
        v.setVisibility(hide ? View.GONE : View.VISIBLE);

      }

      @Override
      public void onAnimationCancel(Animator animation) {
      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    anim.start();
  }

  /**
   * Starts the frame animation that is already the ImageView's drawable and makes the view visible
   * first.
   */
  public static AnimationDrawable startFrameAnimation(ImageView imageView) {

    // The cast throws ClassCastException for any other drawable type. A null drawable passes the
    // cast, and the method then returns null without changing visibility.
    AnimationDrawable anim = (AnimationDrawable) imageView.getDrawable();
    if (null != anim) {
      imageView.setVisibility(View.VISIBLE);
      anim.start();
    }
    return anim;
  }

  /**
   * Rotates one full turn, 0 to 360 degrees, a single time.
   */
  public static ObjectAnimator rotateFull(View v, int duration) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 360f);
    animator.setDuration(duration);
    return animator;
  }

  /**
   * The pivot is set on the view immediately, not when the animation starts. Any rotation or scale
   * the view already has is redrawn around the new pivot right away.
   */
  public static ObjectAnimator rotateAroundPivot(View v, int duration, float pivotX, float pivotY, float from, float to) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", from, to);
    v.setPivotX(pivotX);
    v.setPivotY(pivotY);
    animator.setDuration(duration);
    return animator;
  }

  /**
   * Repeats forever at constant speed and never ends by itself, so the caller must cancel or end
   * it.
   */
  public static ObjectAnimator spin(View v, int duration) {
    ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotation", 0f, 359f);
    animator.setDuration(duration);
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.setInterpolator(new LinearInterpolator());
    return animator;
  }


  /**
   * Drives the view's layout height rather than a scale, so the parent lays out again on every
   * frame. For example, from 0 to 200 over 300 ms with the default easing reaches 100 at 150 ms.
   */
  public static ValueAnimator animateHeight(final View v, int duration, int from, int to) {
    ValueAnimator animator = ValueAnimator.ofInt(from, to);
    animator.setDuration(duration);
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animator) {
        int progress = (Integer) animator.getAnimatedValue();
        // Reuses the view's existing LayoutParams, so the view must already have them before this
        // listener runs. setLayoutParams is what requests the new layout.
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.height = progress;
        v.setLayoutParams(params);
      }
    });
    return animator;
  }

  /**
   * Plays a list of bitmaps as frames on an ImageView. The view is shown at start and set to GONE
   * at end, and both events are then forwarded to the optional listener. The list needs at least
   * one frame.
   */
  public static ValueAnimator frameAnimationBitmaps(final ImageView v, final List<Bitmap> frames, int duration, final AnimatorListenerAdapter listener) {
    // The index runs from 0 to size - 1 and is truncated to an int. For example, 5 frames over 500
    // ms show indices 0 to 3 for about 125 ms each, and index 4 appears only at the final update.
    ValueAnimator animator = ValueAnimator.ofInt(0, frames.size() - 1);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        v.setVisibility(View.GONE);
        if (null != listener) {
          // Only start and end reach the given listener; its cancel and repeat callbacks are never
          // called.
          listener.onAnimationEnd(animation);
        }
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        v.setVisibility(View.VISIBLE);
        if (null != listener) {
          listener.onAnimationStart(animation);
        }
      }
    });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Integer index = (Integer) animation.getAnimatedValue();
        v.setImageBitmap(frames.get(index));
      }
    });
    animator.setDuration(duration);
    animator.setInterpolator(new LinearInterpolator());
    return animator;
  }

  /**
   * Same frame stepping and visibility handling as frameAnimationBitmaps, but the frames are
   * drawable resource ids loaded with setImageResource on each update.
   */
  public static ValueAnimator frameAnimationResources(final ImageView v, final int[] frames, int duration, final AnimatorListenerAdapter listener) {
    ValueAnimator animator = ValueAnimator.ofInt(0, frames.length - 1);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        v.setVisibility(View.GONE);
        if (null != listener) {
          listener.onAnimationEnd(animation);
        }
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        v.setVisibility(View.VISIBLE);
        if (null != listener) {
          listener.onAnimationStart(animation);
        }
      }
    });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Integer index = (Integer) animation.getAnimatedValue();
        v.setImageResource(frames[index]);
      }
    });
    animator.setDuration(duration);
    animator.setInterpolator(new LinearInterpolator());
    return animator;
  }


  /**
   * Like frameAnimationResources, except the view stays visible at the end, so the last frame
   * remains on screen.
   */
  public static ValueAnimator frameAnimationResourcesNoHide(final ImageView v, final int[] frames, int duration, final AnimatorListenerAdapter listener) {
    ValueAnimator animator = ValueAnimator.ofInt(0, frames.length - 1);
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationEnd(Animator animation) {
        // No visibility change at the end; this only notifies the listener.
        super.onAnimationEnd(animation);
        if (null != listener) {
          listener.onAnimationEnd(animation);
        }
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        v.setVisibility(View.VISIBLE);
        if (null != listener) {
          listener.onAnimationStart(animation);
        }
      }
    });
    animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
      @Override
      public void onAnimationUpdate(ValueAnimator animation) {
        Integer index = (Integer) animation.getAnimatedValue();
        v.setImageResource(frames[index]);
      }
    });
    animator.setDuration(duration);
    animator.setInterpolator(new LinearInterpolator());
    return animator;
  }

}
