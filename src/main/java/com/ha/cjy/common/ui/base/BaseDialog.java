package com.ha.cjy.common.ui.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

/**
 * Base dialog. On its first show, onCreate runs initDataBeforeView(), initView() and
 * initListener(), in this order; a subclass sets its content view in initView(), so its views
 * exist from the first show() on.
 */
public class BaseDialog extends Dialog {

    protected Context context;

    public BaseDialog(Context context) {
        super(context);
        this.context = context;
    }

    public BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataBeforeView();
        initView();
        initListener();
    }

    public void initDataBeforeView() {
    }

    public void initView() {
    }

    public void initListener() {
    }
}
