package com.ha.cjy.common.ui.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Base compound view. The constructor runs initView(), initData() and initListener(), in this
 * order, so the widgets exist as soon as the view is built.
 */
public abstract class BaseView extends LinearLayout {

    protected Context mContext;
    protected Context context;

    public BaseView(Context context) {
        super(context);
        init(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        this.context = context;
        initView();
        initData();
        initListener();
    }

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();
}
