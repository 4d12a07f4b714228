/*
 * Supplies the content, failed and empty views for a loading-state screen. It either delegates
 * every call to a wrapped ILoadStateView or uses views passed in directly. When no failed or empty
 * view was given, it builds a default one through LocalStateViewFactory, which inserts that view,
 * hidden, into the content view's parent. LoadStateViewResultHelper reads these three views once,
 * in its constructor, and toggles them.
 */
package com.ha.cjy.common.ui.stateview;

import android.content.Context;
import android.view.View;

public class LoadStateViewHelper implements ILoadStateView
{
    /**
     * Set only by the five-argument constructor. When it is null, the default state views get no
     * tag and no click listener.
     */
    protected View.OnClickListener clickListener;

    protected View contentView;

    private View emptyView;
    private View failedView;

    /**
     * When this is non-null, all three getters forward to it and ignore the view fields of this
     * helper.
     */
    private ILoadStateView loadStateView;

    protected Context context;

    public LoadStateViewHelper(Context context
            , ILoadStateView loadStateView)
    {
        this.context = context;
        this.loadStateView = loadStateView;
    }

    public LoadStateViewHelper(Context context
            , View contentView
            , View emptyView
            , View failedView) {
        this.context = context;

        this.contentView = contentView;

        this.emptyView = emptyView;
        this.failedView = failedView;
    }

    public LoadStateViewHelper(Context context
            , View contentView
            , View emptyView
            , View failedView
            , View.OnClickListener clickListener)
    {
        this.context = context;

        this.contentView = contentView;

        this.emptyView = emptyView;
        this.failedView = failedView;

        this.clickListener = clickListener;
    }

    /**
     * The new view is only seen by later getEmptyView calls, so set it before a
     * LoadStateViewResultHelper is built from this helper.
     */
    public void setEmptyView(View emptyView)
    {
        this.emptyView = emptyView;
    }

    public void setFailedView(View failedView)
    {
        this.failedView = failedView;
    }

    @Override
    public View getContentView()
    {
        if (loadStateView != null)
        {
            return loadStateView.getContentView();
        }

        return contentView;
    }

    @Override
    public View getFailedView(View contentView) {

        if (loadStateView != null)
        {
            return loadStateView.getFailedView(contentView);
        }

        // A failed view passed in wins. With none, the check below uses the stored contentView
        // field, while the factory receives the contentView argument.
        if (failedView != null) {
            return failedView;
        } else {
            if (this.contentView == null){
                return null;
            }else{
                // The created view is not stored in failedView, so each call that reaches here
                // inflates a new view and attaches it to the parent.
                return LocalStateViewFactory.createErrorView(
                        context, contentView, clickListener);
            }
        }
    }

    @Override
    public View getEmptyView(View contentView) {
        if (loadStateView != null)
        {
            return loadStateView.getEmptyView(contentView);
        }

        // This follows the same order as getFailedView. A stored view is returned first, then null
        // when there is no content field, and otherwise a new default view built around the
        // argument.
        if (emptyView != null) {
            return emptyView;
        } else {
            if (this.contentView == null){
                return null;
            }else{
                return LocalStateViewFactory.createEmptyView(
                        context, contentView, clickListener);
            }
        }
    }
}
