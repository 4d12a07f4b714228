/*
 * Base RecyclerView adapter that splits view-holder creation into two subclass hooks and hands
 * binding to a third. onCreateViewHolder builds the row view first, then passes it to
 * createViewHolder. onBindViewHolder passes the whole mDatas list, so the subclass reads its item
 * by position.
 */
package com.ha.cjy.common.ui.widget.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 列表适配器的基类：子类建行视图（onCreateView）、建 ViewHolder（createViewHolder）、绑数据（onMyBindViewHolder）。
 */
public abstract class CommonRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    /**
     * The constructor stores the caller's list reference as given. It may be null; getItemCount
     * then reports zero rows, so no bind is requested.
     */
    protected List<T> mDatas;

    public CommonRecyclerViewAdapter(Context context, List<T> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public abstract View onCreateView(ViewGroup parent, int viewType);

    public abstract RecyclerView.ViewHolder createViewHolder(View view, int viewType);

    public abstract void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List<T> datas);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // onCreateView runs first, and its view is what createViewHolder wraps.
        return createViewHolder(onCreateView(parent, viewType), viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onMyBindViewHolder(holder, position, mDatas);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return mDatas == null ? 0 : mDatas.size();
    }
}
