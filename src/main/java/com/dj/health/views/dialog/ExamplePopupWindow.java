/*
 * Shows a pop-up built from the dialog_example layout, sized to its content, with an animation
 * style and a transparent background. It closes when a touch is released above the ll_pop view.
 * The constructor inflates and configures everything through Init, so the window is ready to show
 * as soon as it is built.
 */
package com.dj.health.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dj.health.R;

public class ExamplePopupWindow extends PopupWindow {
    private static final String TAG = "PhotoPopupWindow";

    private View mView;
    private Context mContext;

    public ExamplePopupWindow(Activity context) {
        super(context);
        this.mContext = context;
        Init();
    }

    public void dismissDialog() {
        dismiss();
    }

    private void Init() {
        mView = ((LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.dialog_example, null);

        this.setContentView(mView);
        this.setAnimationStyle(R.style.popwindow_anim_style);
        this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 点击外部关闭窗口
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The top edge of ll_pop is the boundary, in the root view's coordinates, and the
                // touch y is read in those same coordinates.
                int height = mView.findViewById(R.id.ll_pop).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // For example, with ll_pop's top at 400, a release at y 250 closes the window,
                    // while a release at y 500 leaves it open.
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch on the root, including those that do not
                // close the window.
                return true;
            }
        });
    }

}
