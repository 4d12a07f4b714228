/*
 * Shows a caller-supplied view in a full-width PopupWindow with an animation style and a drawable
 * background, and closes it when a finger lifts inside that view. addView configures the window
 * and must run before showing. setHeight caps the height at half the screen, and on API 24 and
 * later showAsDropDown replaces that height with the space below the anchor. Dismissing sets the
 * host Activity window's alpha back to 1 through setBackgroundAlpha.
 */
package com.dj.health.views.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.dj.health.R;
import com.ha.cjy.common.util.ScreenUtil;

/**
 * @ClassName SortPopupWindow
 * @Description 排序选择
 */

public class SortPopupWindow extends PopupWindow {

    private Context mContext;
    //渲染View
    private View mView;

    private static final String TAG = "SortPopupWindow";
    public SortPopupWindow(Activity mContext) {
        super(mContext);
        this.mContext = mContext;
    }
    public void dismissDialog(){
        dismiss();
    }

    /**
     * 填充视图
     */
    public void addView(View mView) {
        this.mView = mView;
        setContentView(mView);
        setAnimationStyle(R.style.popwindow_anim_style);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces the MATCH_PARENT height just set with the result of the private setHeight
        // below.
        setHeight();
        setFocusable(true);
        setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.bg_alaph));
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Returning true consumes every touch that reaches the content view; ACTION_UP dismisses
        // the popup.
        mView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP ) {
                    dismiss();
                }
                return true;
            }
        });

        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });

    }

    /**
     * Compares the display height with half of ScreenUtil's screen height: with 1920 px the cap is
     * 960 px, so a taller display gets height 960, otherwise WRAP_CONTENT.
     */
    private void setHeight() {
        WindowManager windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕分辩率
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int mScreenHeight = ScreenUtil.getScreenHeight(mContext);
        //屏幕高度的一半
        int height = mScreenHeight/2;
        if (outMetrics.heightPixels <= height) {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(height);
        }
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        // The height becomes the screen height minus the anchor's visible bottom edge, e.g. 1920 -
        // 300 = 1620 px, so the popup fills the area under the anchor.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }


    /**
     * 设置窗口背景透明度
     */
    public void setBackgroundAlpha(float alpha) {
        // The cast holds because the only constructor takes an Activity.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }


}
