package com.dj.health.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ha.cjy.common.ui.widget.expandablelist.ExpandableListItemClickListener;
import com.ha.cjy.common.ui.widget.expandablelist.Item;
import com.ha.cjy.common.ui.widget.expandablelist.Section;
import com.ha.cjy.common.ui.widget.expandablelist.SectionStateChangeListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Puts diagnosis template sections and their items on a grid RecyclerView: sections in the order
 * added, each followed by its items while it is expanded. A click on a section header opens or
 * closes it.
 */
public class DiagnoseeTmplExpandableLayoutHelper implements SectionStateChangeListener {

    private final LinkedHashMap<Section, ArrayList<Item>> mSectionDataMap = new LinkedHashMap<>();
    private final ArrayList<Object> mDataArrayList = new ArrayList<>();
    private final DiagnoseTmplExpandableListAdapter mAdapter;

    public DiagnoseeTmplExpandableLayoutHelper(Context context, RecyclerView recyclerView,
                                               ExpandableListItemClickListener itemClickListener, int gridSpanCount) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, gridSpanCount);
        recyclerView.setLayoutManager(gridLayoutManager);
        mAdapter = new DiagnoseTmplExpandableListAdapter(context, mDataArrayList, gridLayoutManager, itemClickListener, this);
        recyclerView.setAdapter(mAdapter);
    }

    /**
     * When true, opening one section closes the others.
     */
    public void setShowSingleGroup(boolean showSingleGroup) {
        mAdapter.setShowSingleGroup(showSingleGroup);
    }

    /**
     * Shown after the next notifyDataSetChanged.
     */
    public void addSection(String name, Section section, ArrayList<Item> items) {
        mSectionDataMap.put(section, items);
    }

    public void cleanSection() {
        mSectionDataMap.clear();
    }

    /**
     * Rebuilds the rows from the sections and their expanded state, and redraws the list.
     */
    public void notifyDataSetChanged() {
        mDataArrayList.clear();
        for (Map.Entry<Section, ArrayList<Item>> entry : mSectionDataMap.entrySet()) {
            mDataArrayList.add(entry.getKey());
            if (entry.getKey().isExpanded && entry.getValue() != null) {
                mDataArrayList.addAll(entry.getValue());
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSectionStateChanged(Section section, boolean isOpen) {
        section.isExpanded = isOpen;
        notifyDataSetChanged();
    }
}
