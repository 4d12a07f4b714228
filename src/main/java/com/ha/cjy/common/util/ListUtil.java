package com.ha.cjy.common.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * List helpers.
 */
public class ListUtil {

    /**
     * A new ArrayList without repeated items (by equals), first occurrences in their order.
     */
    public static <T> List<T> removeDuplicates(List<T> list) {
        List<T> result = new ArrayList<>();
        for (T item : list) {
            if (!result.contains(item)) {
                result.add(item);
            }
        }
        return result;
    }

    /**
     * Makes the list as high as its rows, but no higher than maxCount rows, each row as high as
     * itemView.
     */
    public static void setRecyclerViewHeight(RecyclerView recyclerView, View itemView, int maxCount) {
        if (recyclerView == null || itemView == null || recyclerView.getAdapter() == null) {
            return;
        }
        itemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int rows = Math.min(recyclerView.getAdapter().getItemCount(), maxCount);
        setHeight(recyclerView, itemView.getMeasuredHeight() * rows);
    }

    /**
     * Makes the list as high as its rows, but no higher than maxCount rows.
     */
    public static void setListViewHeight(ListView listView, int maxCount) {
        ListAdapter adapter = listView == null ? null : listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int rows = Math.min(adapter.getCount(), maxCount);
        int height = 0;
        for (int i = 0; i < rows; i++) {
            View item = adapter.getView(i, null, listView);
            item.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            height += item.getMeasuredHeight();
        }
        setHeight(listView, height + listView.getDividerHeight() * Math.max(rows - 1, 0));
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        view.setLayoutParams(params);
    }
}
