/*
 * Builds a vertical list of job-title sort options from the data passed to bindData. Tapping a row
 * turns it red, turns the previously chosen row back to black, and posts a SelectSortJobtitleEvent
 * carrying that option. Each bindData call rebuilds all rows and clears the selection.
 */
package com.dj.health.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.constants.Event;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 职称排序
 */
public class JobtitleSortView extends LinearLayout {

    private LinearLayout layoutContent;

    /**
     * Starts empty so that init can run before any data is bound. bindData then replaces it with
     * the caller's list, which must not be null because init reads its size.
     */
    private ArrayList<BaseKeyVauleInfo> datas = new ArrayList<>();
    /**
     * Index of the highlighted child in layoutContent. -1 means none.
     */
    private int position = -1;

    public JobtitleSortView(Context context) {
        super(context);
        init();
    }

    public JobtitleSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void init() {
        // Inflates the container only once. For an instance created with the attrs constructor,
        // which does not call init, this first happens on the first bindData.
        if (layoutContent == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.view_sort_order, this, true);

            layoutContent = view.findViewById(R.id.layout_content);
        }
        // Old rows are dropped and position is reset together, so refreshUI never looks up a child
        // index from a previous list.
        layoutContent.removeAllViews();
        position = -1;

        int size = datas.size();
        for (int i = 0; i < size; i++) {
            final BaseKeyVauleInfo vauleInfo = datas.get(i);

            // The parent is passed only to resolve layout params. The row is attached to
            // layoutContent below instead.
            View sortView = LayoutInflater.from(getContext()).inflate(R.layout.view_sort_item, this, false);
            TextView tvName = sortView.findViewById(R.id.tv_name);
            tvName.setText(vauleInfo.name);

            // A final copy of the loop index, for the listener to capture.
            final int index = i;
            sortView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshUI(index);
                    EventBus.getDefault().post(new Event.SelectSortJobtitleEvent(vauleInfo));
                }
            });

            layoutContent.addView(sortView);
        }
    }

    private void refreshUI(int index) {
        // For example, if row 2 is selected and row 0 is tapped, row 2 turns black, row 0 turns
        // red and position becomes 0. Tapping the same row again re-colors it and posts the event
        // again.
        if (position >= 0) {
            View oldView = layoutContent.getChildAt(position);
            TextView tvName = oldView.findViewById(R.id.tv_name);
            tvName.setTextColor(getContext().getColor(R.color.color_black));
        }

        if (index >= 0) {
            position = index;
            View newView = layoutContent.getChildAt(index);
            TextView tvName = newView.findViewById(R.id.tv_name);
            tvName.setTextColor(getContext().getColor(R.color.color_home_red));
        }
    }

    /**
     * The caller's list itself is stored and read during the rebuild.
     */
    public void bindData(ArrayList<BaseKeyVauleInfo> datas) {
        this.datas = datas;

        init();
    }
}
