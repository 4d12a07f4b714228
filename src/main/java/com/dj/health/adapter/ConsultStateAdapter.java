/*
 * Draws consultation-state tabs. The tab at selectedPosition gets a filled rounded background with
 * white text, and every other tab gets the normal background with line-colored text.
 * setSelectedPosition moves the highlight and redraws all tabs.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ConsultStateInfo;

public class ConsultStateAdapter extends BaseQuickAdapter<ConsultStateInfo, BaseViewHolder> {

    /**
     * Defaults to 0, so the first tab starts highlighted; it is matched against
     * getAdapterPosition.
     */
    private int selectedPosition = 0;


    public ConsultStateAdapter(){
        super(R.layout.item_consultstate_list);
    }

    public ConsultStateAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ConsultStateInfo item) {

        helper.setText(R.id.tv_title, item.title);

        int position = helper.getAdapterPosition();
        if (selectedPosition == position) {
            helper.setBackgroundRes(R.id.tv_title, R.drawable.bg_tab_round);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_white));
        } else {
            helper.setBackgroundRes(R.id.tv_title, R.drawable.bg_tab_round_normal);
            helper.setTextColor(R.id.tv_title, mContext.getResources().getColor(R.color.color_d8_line));
        }
    }
}
