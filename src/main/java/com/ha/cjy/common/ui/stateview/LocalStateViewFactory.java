/*
 * Builds error and empty state views that start hidden and sit inside the content view's parent,
 * so they can later be swapped in by visibility. A view comes from either a caller's layout
 * (inflateStateView) or a shared layout with a text and an optional icon (createStateView). Both
 * paths tag the view with TAG_ERROR or TAG_EMPTY and set the click listener only when one is
 * given. Both then call attachToParent to insert it.
 */
package com.ha.cjy.common.ui.stateview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ha.cjy.common.R;

public class LocalStateViewFactory
{
    /**
     * These are stored as the view tag, so one shared click listener can tell the error view from
     * the empty view through getTag().
     */
    public static final int TAG_ERROR = 2;
    public static final int TAG_EMPTY = 3;

    /**
     * contentView must be non-null. If it has no parent yet, nothing is added, and the state view
     * is returned detached.
     */
    private static void attachToParent(View stateView, View contentView)
    {
        View parentView = (View) contentView.getParent();
        if(parentView != null)
        {
            if (parentView instanceof RelativeLayout)
            {
                RelativeLayout parent = (RelativeLayout) parentView;
                // The view is added as the last child. In a RelativeLayout it is drawn over the
                // content view at full size.
                parent.addView(stateView);

                // Calling addView without params gives the child default layout params. Those
                // params are copied here and then widened to MATCH_PARENT and centered.
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(stateView.getLayoutParams());
                params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.height = RelativeLayout.LayoutParams.MATCH_PARENT;

                stateView.setLayoutParams(params);
            }
            else
                if (parentView instanceof LinearLayout)
            {
                LinearLayout parent = (LinearLayout) parentView;
                // In a LinearLayout the view is appended after the content view. That is why the
                // caller swaps visibilities rather than overlapping the two views.
                parent.addView(stateView);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(stateView.getLayoutParams());
                params.width = LinearLayout.LayoutParams.MATCH_PARENT;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.gravity = Gravity.CENTER;

                stateView.setLayoutParams(params);
            }
            else
            {
                // This throws for any other parent type, such as FrameLayout, and the view has not
                // been added at that point.
                throw new IllegalArgumentException(
                        "ParentView must be a RelativeLayout or LinearLayout!!!");
            }
        }
    }

    public static View createErrorViewWithLayout(Context context
            , int layoutId
            , View contentView
            , View.OnClickListener clickListener)
    {
        return inflateStateView(context, TAG_ERROR, layoutId, contentView, clickListener);
    }

    public static View createEmptyViewWithLayout(Context context
            , int layoutId
            , View contentView
            , View.OnClickListener clickListener)
    {
        return inflateStateView(context, TAG_EMPTY, layoutId, contentView, clickListener);
    }

    private static View inflateStateView(Context context, int stateId, int layoutId,
                                         View contentView,
                                         View.OnClickListener clickListener)
    {
        // Inflating with a null root drops the layout's own root params. attachToParent sets new
        // params after adding the view.
        View stateView = LayoutInflater.from(context).inflate(layoutId, null);
        if(clickListener != null)
        {
            stateView.setTag(stateId);
            stateView.setOnClickListener(clickListener);
        }

        // The view starts hidden, so attaching it leaves the current screen unchanged until a
        // result helper shows it.
        stateView.setVisibility(View.GONE);

        attachToParent(stateView, contentView);

        return stateView;
    }

    public static View createErrorView(Context context,
                                       View contentView,
                                       View.OnClickListener clickListener) {
        String text = context.getString(R.string.txt_load_failed_view);
        // A drawable id of 0 keeps whatever icon the shared layout declares.
        return createStateView(context, contentView, 0, TAG_ERROR, text, clickListener);
    }

    public static View createEmptyView(Context context,
                                       View contentView,
                                       View.OnClickListener clickListener) {
        String text = context.getString(R.string.txt_load_empty_view);
        return createStateView(context, contentView, 0, TAG_EMPTY, text, clickListener);
    }

    public static View createStateView(Context context
            , View contentView
            , int drawbleId
            , int noDataType
            , String nodataTxt
            , View.OnClickListener clickListener)
    {
        View stateView = LayoutInflater.from(context).inflate(R.layout.load_state_view_no_success, null);
        TextView tvNodata = (TextView) stateView.findViewById(R.id.tv_nodataText);
        ImageView ivDrawable = (ImageView) stateView.findViewById(R.id.iv_nodataIcon);

        // The text is set whenever it is non-null. Otherwise the layout's default text stays.
        if(nodataTxt != null && nodataTxt.length() >= 0)
        {
            tvNodata.setText(nodataTxt);
        }

        if(drawbleId != 0)
        {
            ivDrawable.setImageResource(drawbleId);
        }

        if(clickListener != null)
        {
            stateView.setTag(noDataType);
            stateView.setOnClickListener(clickListener);
        }

        stateView.setVisibility(View.GONE);

        attachToParent(stateView, contentView);

        return stateView;
    }
}
