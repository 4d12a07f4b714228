/*
 * Shows bookable time slots as a single group, under one title string from resources, in a grouped
 * recycler view. The constructor seeds the group map and title list with that title and an empty
 * list. setNewData swaps in the new slot list, passes map and titles to the base adapter through
 * resetGroups, then refreshes the recycler view. Each row shows the slot's sort number and time,
 * greyed out when it is already booked.
 */
package com.dj.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.TimeInfo;
import com.ha.cjy.common.ui.widget.group.GroupRecyclerAdapter;
import com.ha.cjy.common.ui.widget.group.GroupRecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TimeInfoAdapter extends GroupRecyclerAdapter<String, TimeInfo> {
    private Context mContext;
    private GroupRecyclerView mRecyclerView;
    /**
     * Insertion-ordered map keyed by group title; it only ever holds the one key added in the
     * constructor, which keeps it in step with titles.
     */
    private LinkedHashMap<String, List<TimeInfo>> mDatas = new LinkedHashMap<>();
    private List<String> titles = new ArrayList<>();
    /**
     * Set once in the constructor and used as the sole group key.
     */
    private String title = null;
    public TimeInfoAdapter(Context context, GroupRecyclerView groupRecyclerView) {
        super(context);
        mContext = context;
        mRecyclerView = groupRecyclerView;

        title = mContext.getString(R.string.txt_choose_time_to_reservation);
        mDatas.put(title, new ArrayList<TimeInfo>());
        titles.add(title);
    }

    /**
     * The given list replaces the earlier list under the same title rather than being appended.
     * The refresh is requested on the GroupRecyclerView after resetGroups has rebuilt the groups.
     */
    public void setNewData(List<TimeInfo> data) {
        if(mDatas!=null){
            mDatas.put(title,data);
        }
        resetGroups(mDatas, titles);
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        return new TimeInfoViewHolder(mInflater.inflate(R.layout.item_date, parent, false));
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, TimeInfo dateInfo, int position) {
        TimeInfoViewHolder viewHolder = (TimeInfoViewHolder) holder;
        // A single-digit number gets one space on each side, so 7 becomes " 7 ". Numbers with two
        // or more digits are shown unchanged.
        String number = String.valueOf(dateInfo.sortNo);
        if(number.length()<=1){
            number = " "+number+" ";
        }
        viewHolder.tvNumber.setText(number);
        viewHolder.tvDate.setText(dateInfo.time);
        // Both branches set both colours because holders are reused across booked and free slots.
        if(dateInfo.isBooked){
            viewHolder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.color_gray));
            viewHolder.tvDate.setTextColor(mContext.getResources().getColor(R.color.color_gray));
        }else{
            viewHolder.tvNumber.setTextColor(mContext.getResources().getColor(R.color.color_white));
            viewHolder.tvDate.setTextColor(mContext.getResources().getColor(R.color.color_gray_61));
        }
    }

    private static class TimeInfoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNumber;
        private TextView tvDate;

        private TimeInfoViewHolder(View itemView) {
            super(itemView);
            tvNumber = (TextView) itemView.findViewById(R.id.tv_number);
            tvDate = (TextView) itemView.findViewById(R.id.tv_date);
        }
    }

}
