/*
 * Shows exactly one of the content, error and empty views by setting visibilities. The three views
 * are resolved once, in the constructor, from an ILoadStateView. Each show method sends a message
 * to a Handler on the main looper, so calls from any thread change the views on the UI thread, in
 * the order they were sent.
 */
package com.ha.cjy.common.ui.stateview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.ha.cjy.common.ui.stateview.ILoadStateViewResult;

/**
 * Description：列表显示加载状态的快捷工具
 *
 */
public class LoadStateViewResultHelper implements ILoadStateViewResult{

    public static final int STATE_EMPTY  =   1;
    public static final int STATE_ERROR =   2;
    public static final int STATE_SUCCESS   =   3;
    public static final int STATE_CONTENT   =  4;


    /**
     * Overriding dispatchMessage means each message is handled here on the main thread. A what
     * value outside the three cases changes nothing.
     */
    private Handler stateHandler = new Handler(Looper.getMainLooper()){
        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what){
                case STATE_ERROR:
                    errorView.setVisibility(View.VISIBLE);
                    contentView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    break;
                case STATE_EMPTY:
                    errorView.setVisibility(View.GONE);
                    contentView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    break;
                // STATE_SUCCESS and STATE_CONTENT share this branch, so either one shows the
                // content view. Only STATE_CONTENT is sent by this class.
                case STATE_SUCCESS:
                case STATE_CONTENT:
                    errorView.setVisibility(View.GONE);
                    contentView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    break;
            }
        }
    };

    private View contentView;
    private View errorView;
    private View emptyView;


    /**
     * The failed and empty views are fetched after the content view, because both lookups take it
     * as their argument. The views are not fetched again later, so a view replaced afterwards is
     * not picked up.
     */
    public LoadStateViewResultHelper(ILoadStateView loadStateView) {
        this.contentView = loadStateView.getContentView();
        this.errorView = loadStateView.getFailedView(contentView);
        this.emptyView = loadStateView.getEmptyView(contentView);
    }

    @Override
    public void showError() {
        stateHandler.sendEmptyMessage(STATE_ERROR);
    }

    @Override
    public void showEmpty() {
        stateHandler.sendEmptyMessage(STATE_EMPTY);
    }

    @Override
    public void showContent() {
        stateHandler.sendEmptyMessage(STATE_CONTENT);
    }

    public void onReload() {
    }
}
