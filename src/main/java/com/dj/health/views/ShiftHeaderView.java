/*
 * Shows a horizontally scrolling, snapping list of ShiftSummaryInfo items through
 * ShiftSummaryAdapter, with a "no schedule" empty view when there is no data. Item taps reach the
 * host only after onItemClick() installs the adapter listener and setCallback supplies a callback.
 * Their order does not matter, because the callback field is read at tap time.
 */
package com.dj.health.views;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.adapter.ShiftSummaryAdapter;
import com.dj.health.bean.ShiftSummaryInfo;

import java.util.List;

public class ShiftHeaderView extends RelativeLayout {

    /**
     * Stored from the constructor. Inflation here uses getContext().
     */
    private Context context;
    private RecyclerView headerView;
    private ShiftSummaryAdapter headerAdapter;

    private OnItemClickCallback callback;

    public ShiftHeaderView(Context context) {
        super(context);
        init(context);
    }

    public ShiftHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;

        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_header, this, true);
        headerView = view.findViewById(R.id.recyclerview_header);

        initHeadView();
    }

    private void initHeadView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        headerView.setLayoutManager(mLayoutManager);
        headerAdapter = new ShiftSummaryAdapter();
        headerView.setAdapter(headerAdapter);
        // The adapter is bound to the list before the empty view is attached.
        headerAdapter.bindToRecyclerView(headerView);

        // Inflated without a parent and given fixed text. The adapter shows it while its data is
        // empty.
        View emptyView = LayoutInflater.from(getContext()).inflate(R.layout.view_empty, null);
        TextView tvEmptyText = emptyView.findViewById(R.id.tv_empty_text);
        tvEmptyText.setText("暂无排班");
        headerAdapter.setEmptyView(emptyView);

        // After a fling, the list settles with the nearest item aligned to the centre.
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(headerView);
    }

    /**
     * init does not call this, so taps are not forwarded until the host calls it.
     */
    public void onItemClick() {
        headerAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                List<ShiftSummaryInfo> data = adapter.getData();
                // Looks up the item through the adapter's current data, so taps follow whatever
                // setData last supplied.
                ShiftSummaryInfo summaryInfo = data.get(position);

                if (callback != null) {
                    callback.onItemClick(summaryInfo);
                }
            }
        });
    }

    public void setCallback(OnItemClickCallback callback) {
        this.callback = callback;
    }

    public void setData(List<ShiftSummaryInfo> data) {
        // Replaces the whole list, so an empty list brings back the empty view.
        headerAdapter.setNewData(data);
    }

    public interface OnItemClickCallback {
        /**
         * 点击
         */
        void onItemClick(ShiftSummaryInfo summaryInfo);
    }
}
