/*
 * Builds clickable tag views from one item layout, styles them, and reports taps through
 * SelectTagCallback. Each create method inflates a view, applies the history or normal style,
 * wires a click listener and appends the view to views. A tag's position must therefore equal its
 * index in that list for selectTag and updateTagState to restyle the right view, so tags are
 * created in order from 0 after construction or clearViews. Only createTagView honours
 * multi-select mode, where taps toggle records in selectedBeans and the callback receives every
 * currently selected item; the other two create methods report single taps.
 */
package com.ha.cjy.common.util.tag;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AutoLinearLayoutUtil<T> {

    private Context context;

    private int itemLayoutRes;
    private int textViewId;
    private int backgroundViewId;

    private SelectTagCallback<T> callback;
    private boolean multiSelect;

    public int unselectedBackgroundRes;
    /**
     * Padding in pixels, ordered left, top, right, bottom as setPadding takes it; the default
     * gives normal tags no left padding.
     */
    public int[] unselectedPadding = new int[]{0, 4, 16, 4};
    public int unselectedTextColor;

    public int selectedBackgroundRes;
    /**
     * Used for history tags, in the same pixel order as unselectedPadding.
     */
    public int[] selectedPadding = new int[]{16, 4, 16, 4};
    public int selectedTextColor;

    /**
     * Read only by updateTagState, for a selected history tag.
     */
    public int pressedBackgroundRes;
    public int pressedTextColor;

    private List<View> views;
    /**
     * -1 means nothing is selected; updateTagState returns early for it, so the first selectTag
     * call has no previous tag to restore.
     */
    private int selectedIndex = -1;

    /**
     * Keyed by tag position and used only in multi-select mode; clearViews empties it.
     */
    private HashMap<Integer, SelectTagBean> selectedBeans = new HashMap<>();

    public interface SelectTagCallback<T> {
        void onSelected(int position, T t);

        void onMultiSelected(List<T> list);
    }

    public AutoLinearLayoutUtil(Context context, int itemLayoutRes, int textViewId) {
        this.context = context;

        this.itemLayoutRes = itemLayoutRes;
        this.textViewId = textViewId;

        views = new ArrayList<>();
    }

    /**
     * Unlike the three-argument constructor this leaves views null, and each create method
     * allocates it on first use; backgroundViewId is the container that
     * createTagViewWithBackground and createTagViewWithDrawable look up.
     */
    public AutoLinearLayoutUtil(Context context, int itemLayoutRes, int textViewId, int backgroundViewId) {
        this.context = context;

        this.itemLayoutRes = itemLayoutRes;
        this.textViewId = textViewId;
        this.backgroundViewId = backgroundViewId;
    }

    public void setSelectTagCallback(SelectTagCallback<T> callback) {
        this.callback = callback;
    }

    public void setMultiSelect(boolean multi) {
        this.multiSelect = multi;
    }

    public View createTagView(final int position, final T t, String text, final boolean bIsHistory) {

        // Inflated without a parent, so the XML root's layout params are not kept; the next two
        // lines supply wrap-content params with weight 1 so tags in a horizontal LinearLayout
        // share spare width equally.
        View itemView = LayoutInflater.from(context).inflate(itemLayoutRes, null);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        itemView.setLayoutParams(linearLayoutParams);

        final TextView tagTextView = itemView.findViewById(textViewId);
        tagTextView.setText(text);

        applyTagStyle(tagTextView , bIsHistory);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap on a position records it as selected and later taps flip that
                // record; for example tapping tags 2, 5, then 2 again hands the callback the data
                // of [2], then [2, 5], then [5].
                if (multiSelect) {
                    if (selectedBeans.get(position) == null) {
                        SelectTagBean selectTagBean = new SelectTagBean(position, true, t);
                        selectedBeans.put(position, selectTagBean);
                        updateTagState(true, position , bIsHistory);
                    } else {
                        SelectTagBean selectTagBean = selectedBeans.get(position);
                        if (selectTagBean.selected) {
                            selectTagBean.selected = false;
                        } else {
                            selectTagBean.selected = true;
                        }
                        updateTagState(selectTagBean.selected,position , bIsHistory);
                    }
                    if (callback != null) {
                        List<T> list = new ArrayList<>();
                        // Items come out in the map's iteration order, not tap order; deselected
                        // records stay in the map and are only skipped here.
                        for (SelectTagBean item : selectedBeans.values()) {
                            if (item.selected) {
                                list.add(item.data);
                            }
                        }
                        callback.onMultiSelected(list);
                    }
                } else {
                    if (callback != null) {
                        callback.onSelected(position, t);
                    }
                }
            }
        });

        // Needed because the four-argument constructor does not create the list.
        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(itemView);

        return itemView;
    }

    @SuppressLint("NewApi")
    public View createTagViewWithBackground(final int position, final T t, String text, int backgroundResId , boolean bIsHistory) {

        View itemView = LayoutInflater.from(context).inflate(itemLayoutRes, null);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        itemView.setLayoutParams(linearLayoutParams);

        final TextView tagTextView = itemView.findViewById(textViewId);
        LinearLayout backgroundView = itemView.findViewById(backgroundViewId);
        // 0 keeps whatever background the item layout defines.
        if (backgroundResId != 0) {
            backgroundView.setBackground(context.getResources().getDrawable(backgroundResId));
        }
        tagTextView.setText(text);

        applyTagStyle(tagTextView , bIsHistory);

        // Reports a single selection even when multiSelect is on.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelected(position, t);
                }
            }
        });

        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(itemView);

        return itemView;
    }

    @SuppressLint("NewApi")
    public View createTagViewWithDrawable(final int position, final T t, String text, Drawable drawable , boolean bIsHistory) {

        View itemView = LayoutInflater.from(context).inflate(itemLayoutRes, null);

        LinearLayout.LayoutParams linearLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        itemView.setLayoutParams(linearLayoutParams);

        final TextView tagTextView = itemView.findViewById(textViewId);
        LinearLayout backgroundView = itemView.findViewById(backgroundViewId);
        // null keeps whatever background the item layout defines.
        if (drawable != null) {
            backgroundView.setBackgroundDrawable(drawable);
        }
        tagTextView.setText(text);

        applyTagStyle(tagTextView , bIsHistory);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.onSelected(position, t);
                }
            }
        });

        if (views == null) {
            views = new ArrayList<>();
        }
        views.add(itemView);

        return itemView;
    }

    //update tag state
    public void selectTag(int selectTag , boolean bIsHistory) {
        // Restores the previous tag before marking the new one, then moves selectedIndex; for
        // example with selectedIndex 3, selectTag(1) restyles 3 as unselected, 1 as selected, and
        // leaves selectedIndex at 1.
        updateTagState(false, selectedIndex , bIsHistory);
        updateTagState(true, selectTag , bIsHistory);
        selectedIndex = selectTag;
    }

    @SuppressLint("NewApi")
    public void updateTagState(boolean selected, int position , boolean bIsHistory) {
        if (position == -1) {
            return;
        }

        // A position outside views, such as one used after clearViews, throws inside views.get and
        // is only printed.
        try {
            TextView tagTextView = views.get(position).findViewById(textViewId);

            // Resets padding, background and text color first, so only history tags get a
            // different look depending on selected.
            applyTagStyle(tagTextView , bIsHistory);

            if (bIsHistory){
                // Selected history tags take the pressed resources; deselected ones get the
                // selected resources that applyTagStyle has just set.
                if (selected) {
                    tagTextView.setBackground(context.getResources().getDrawable(pressedBackgroundRes));
                    tagTextView.setTextColor(context.getResources().getColor(pressedTextColor));
                } else {
                    tagTextView.setBackground(context.getResources().getDrawable(selectedBackgroundRes));
                    tagTextView.setTextColor(context.getResources().getColor(selectedTextColor));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("NewApi")
    public void applyTagStyle(TextView tagTextView , boolean bIsHistory) {
        // History tags take the selected padding and resources, all others the unselected ones;
        // the resource fields must hold valid ids before any tag is created because getDrawable
        // and getColor read them here.
        if (!bIsHistory) {
            tagTextView.setPadding(unselectedPadding[0], unselectedPadding[1], unselectedPadding[2], unselectedPadding[3]);
            tagTextView.setBackground(context.getResources().getDrawable(unselectedBackgroundRes));
            tagTextView.setTextColor(context.getResources().getColor(unselectedTextColor));
        } else {
            tagTextView.setPadding(selectedPadding[0], selectedPadding[1], selectedPadding[2], selectedPadding[3]);
            tagTextView.setBackground(context.getResources().getDrawable(selectedBackgroundRes));
            tagTextView.setTextColor(context.getResources().getColor(selectedTextColor));
        }
    }

    /**
     * Drops the view references and the multi-select records. selectedIndex keeps its value, so
     * new tags at old positions inherit that state.
     */
    public void clearViews(){
        if(views != null){
            views.clear();
        }
        selectedBeans.clear();
    }

    /**
     * Non-static inner class so it can hold the outer T; one record exists per tapped position in
     * multi-select mode.
     */
    public class SelectTagBean {
        public int position;
        public boolean selected;
        public T data;

        public SelectTagBean(int position, boolean selected, T data) {
            this.position = position;
            this.selected = selected;
            this.data = data;
        }
    }
}
