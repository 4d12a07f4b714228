/*
 * List helpers. One makes a chat RecyclerView scroll to its last row when its bottom edge moves
 * up. Two others remove duplicate entries in place while keeping first-seen order. The dedup
 * methods change and return the same list they receive.
 */
package com.dj.health.tools;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.adapter.ChatAdapter;
import com.dj.health.bean.ChatBeanItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class RecyclerViewUtil {
    /**
     * 滑动到底部
     */
    public static void addOnLayoutChange(final RecyclerView listview, final BaseQuickAdapter adapter) {
        // The listener fires after every layout; only a bottom smaller than before, meaning the
        // view got shorter, leads to a scroll.
        listview.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom < oldBottom) {
                    // Posting defers the scroll until the current layout pass finishes, so the new
                    // size is in effect.
                    listview.post(new Runnable() {
                        @Override
                        public void run() {
                            // Only ChatAdapter carries the isScroll flag; other adapters and empty
                            // lists are left alone.
                            if (adapter.getItemCount() > 0 && adapter instanceof ChatAdapter) {
                                ChatAdapter adapter1 = (ChatAdapter) adapter;
                                // When isScroll is false, the first shrink only sets it to true,
                                // so that shrink does not scroll but later ones do. The target
                                // adds header rows: 10 items and 1 header give position 10.
                                if (adapter1.isScroll) {
                                    listview.smoothScrollToPosition(adapter.getItemCount() - 1 + adapter.getHeaderLayoutCount());
                                } else {
                                    adapter1.setScroll(true);
                                }
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * 去除重复数据
     */
    public static List<ChatBeanItem> removeDuplicteChatData(List<ChatBeanItem> datas) {
        // Relies on ChatBeanItem's equals and hashCode. Set.add returns false for a repeat, so [A,
        // B, A] becomes [A, B]. Null input throws.
        Set<ChatBeanItem> set = new HashSet<>();
        List<ChatBeanItem> newList = new ArrayList<>();
        for (ChatBeanItem b : datas) {
            if (set.add(b)) {
                newList.add(b);
            }
        }
        datas.clear();
        datas.addAll(newList);
        return datas;
    }

    /**
     * 去除重复数据
     */
    public static <T> List<T> removeDuplicate(List<T> datas) {
        // LinkedHashSet drops repeats but keeps insertion order, so the first occurrence of each
        // element stays in its original place.
        LinkedHashSet<T> set = new LinkedHashSet<>(datas.size());
        set.addAll(datas);
        datas.clear();
        datas.addAll(set);
        return datas;
    }

}
