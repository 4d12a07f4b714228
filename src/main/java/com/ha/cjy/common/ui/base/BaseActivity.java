package com.ha.cjy.common.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.stateview.ILoadStateViewResult;
import com.ha.cjy.common.ui.stateview.LoadStateViewHelper;
import com.ha.cjy.common.ui.stateview.LoadStateViewResultHelper;
import com.ha.cjy.common.ui.stateview.LocalStateViewFactory;
import com.ha.cjy.common.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base screen. onCreate puts the screen on ActivitysManager's stack (until onDestroy) and runs
 * initDataBeforeView(). A subclass then calls setContentView(layout), which runs initView(),
 * initData() and initListener(), in this order. When getContentView() returns a view, empty and
 * failed views are built beside it; a click on them calls onClickLoadEmpty() or
 * onClickLoadFailed().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Told when a touch lands outside the focused input field.
     */
    public interface OnClickOutSideListener {
        void onCallback();
    }

    private OnClickOutSideListener onClickOutSideListener;

    private final List<View> excludeViews = new ArrayList<>();

    /**
     * Switches between content, empty and failed views; null unless getContentView() gave a view.
     */
    protected ILoadStateViewResult loadStateViewResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitysManager.getInstance().addActivity(this);
        initDataBeforeView();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        initView();
        View contentView = getContentView();
        if (contentView != null) {
            loadStateViewResult = new LoadStateViewResultHelper(new LoadStateViewHelper(this, contentView, null, null,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Integer.valueOf(LocalStateViewFactory.TAG_EMPTY).equals(v.getTag())) {
                                onClickLoadEmpty();
                            } else {
                                onClickLoadFailed();
                            }
                        }
                    }));
        }
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        ActivitysManager.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public void initDataBeforeView() {
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    /**
     * The view the empty and failed views stand in for; none by default.
     */
    public View getContentView() {
        return null;
    }

    public void onClickLoadEmpty() {
    }

    public void onClickLoadFailed() {
    }

    public void setOnClickOutsideListener(OnClickOutSideListener listener) {
        this.onClickOutSideListener = listener;
    }

    /**
     * A touch on this view does not count as outside the input field.
     */
    public void addExcludeView(View view) {
        excludeViews.add(view);
    }

    /**
     * A touch outside the focused input field, and outside the excluded views, hides the soft
     * keyboard and tells the listener.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View focus = getCurrentFocus();
            boolean outside = DisplayUtils.isTouchOutsideEditText(focus, ev);
            for (View view : excludeViews) {
                outside &= !DisplayUtils.isTouchInside(view, ev);
            }
            if (outside) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
                if (onClickOutSideListener != null) {
                    onClickOutSideListener.onCallback();
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
