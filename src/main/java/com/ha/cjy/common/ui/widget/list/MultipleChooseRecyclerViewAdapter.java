/*
 * Multi-select adapter that keeps the selected rows as a set of adapter positions. Each bind draws
 * the row with bindData, shows its selection box and sets its checked look from the set. It then
 * installs a click listener on the view returned by getClickView. A click reads the holder's
 * current position, flips that position in the set, redraws only that holder's look and then calls
 * itemClick. Selection follows positions, not the items at them.
 */
package com.ha.cjy.common.ui.widget.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 多选列表：点行（getClickView）切换该行的选中，并回调 itemClick。选择框一直显示（setHidden(false)），
 * 选中与否由 setSelected 表现。
 */
public abstract class MultipleChooseRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mData;
    /**
     * Holds adapter positions of selected rows, not the items.
     */
    private final Set<Integer> selected = new HashSet<>();

    public MultipleChooseRecyclerViewAdapter(Context context) {
        this(context, new ArrayList<T>());
    }

    public MultipleChooseRecyclerViewAdapter(Context context, List<T> data) {
        this.mContext = context;
        // A null list is replaced by an empty one, so getItemCount never sees null.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    public abstract View createView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder initViewHolder(View v, int viewType);

    public abstract void bindData(RecyclerView.ViewHolder holder, int position, List<T> items);

    public abstract View getClickView(RecyclerView.ViewHolder holder);

    public abstract void setHidden(RecyclerView.ViewHolder holder, boolean hidden);

    public abstract void setSelected(RecyclerView.ViewHolder holder, boolean selected);

    public abstract void itemClick(RecyclerView.ViewHolder holder, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return initViewHolder(createView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        bindData(holder, position, mData);
        setHidden(holder, false);
        setSelected(holder, selected.contains(position));
        // Each bind installs a fresh listener on the recycled view, replacing the one from its
        // previous row.
        getClickView(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position at click time, not the bind-time position, because the holder
                // may have moved since then. NO_POSITION, as during a removal, ignores the click.
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                // Set.remove returns false when the position was absent, so one call toggles:
                // remove it if present, otherwise add it.
                if (!selected.remove(pos)) {
                    selected.add(pos);
                }
                setSelected(holder, selected.contains(pos));
                // itemClick runs after the set and the look have been updated.
                itemClick(holder, pos);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
