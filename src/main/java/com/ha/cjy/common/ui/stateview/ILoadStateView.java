/*
 * Supplies a content view and the failed and empty views shown in its place.
 */
package com.ha.cjy.common.ui.stateview;

import android.view.View;

public interface ILoadStateView
{
    View getContentView();

    View getFailedView(View contentView);

    View getEmptyView(View contentView);
}
