/*
 * Adapter that flattens an ordered set of groups into one list of children, kept in parallel with
 * each child's group title, so GroupRecyclerView can ask which positions start a group.
 * resetGroups rebuilds both lists and notifies. Subclasses supply the view holders and bind
 * children through the typed overload.
 */
package com.ha.cjy.common.ui.widget.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 分组列表的适配器：按组的顺序把各组的子项排成一列，每组的标题由 GroupRecyclerView 画在该组第一项上方。
 * 子类建子项的 ViewHolder 并绑定子项。
 *
 * @param <Parent> 组（标题）
 * @param <Child>  子项
 */
public abstract class GroupRecyclerAdapter<Parent, Child> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected LayoutInflater mInflater;
    private final List<Child> items = new ArrayList<>();
    /** 每一项所属组的标题 */
    private final List<Parent> itemGroups = new ArrayList<>();

    public GroupRecyclerAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    /** 换掉全部分组：groups 为各组的子项，titles 给出组的顺序 */
    public void resetGroups(LinkedHashMap<Parent, List<Child>> groups, List<Parent> titles) {
        items.clear();
        itemGroups.clear();
        // Titles missing from the map or mapped to null are skipped, and a title with an empty
        // list adds no rows, so it gets no header.
        if (groups != null && titles != null) {
            for (Parent title : titles) {
                List<Child> children = groups.get(title);
                if (children == null) {
                    continue;
                }
                // Example: titles [A, B] with A mapped to [a1, a2] and B to [b1] give items [a1,
                // a2, b1] and groups [A, A, B].
                for (Child child : children) {
                    items.add(child);
                    itemGroups.add(title);
                }
            }
        }
        notifyDataSetChanged();
    }

    public Child getItem(int position) {
        return items.get(position);
    }

    /** 该位置是一组的第一项时返回组标题，否则 null */
    public Parent getGroupTitle(int position) {
        if (position < 0 || position >= itemGroups.size()) {
            return null;
        }
        Parent title = itemGroups.get(position);
        // A group starts where the title differs by reference from the one before it; for the
        // example this yields A, null, B.
        return position == 0 || itemGroups.get(position - 1) != title ? title : null;
    }

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder holder, Child item, int position);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateDefaultViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Bridges the platform callback to the subclass's typed overload, passing the child at
        // that position.
        onBindViewHolder(holder, items.get(position), position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
