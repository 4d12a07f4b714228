/*
 * Tests whether a touch event falls within a view's rectangle, with a variant that reports touches
 * outside an EditText.
 */
package com.ha.cjy.common.util;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

public class DisplayUtils {
  /**
   * A null view or event gives false. The bounds are exclusive: for a view at left 100 with width
   * 50, only raw x values strictly between 100 and 150 count as inside.
   */
  public static final boolean isTouchInside(View v, MotionEvent event) {
    boolean isInside = false;
    if (null != v && null != event) {
      // Get the position of the View in its window
      int[] location = new int[] { 0, 0 };
      v.getLocationInWindow(location);
      int left = location[0];
      int top = location[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      isInside = event.getRawX() > left
          && event.getRawX() < right
          && event.getRawY() > top
          && event.getRawY() < bottom;
    }
    return isInside;
  }

  /**
   * 输入框外事件监听
   */
  public final static boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
    // Returns true only for an EditText touched outside its bounds. Any other view, including
    // null, gives false.
    if (view != null && view instanceof EditText)
    {
      boolean isInside = isTouchInside(view, motionEvent);
      return !isInside;
    } else {
      return false;
    }
  }

}
