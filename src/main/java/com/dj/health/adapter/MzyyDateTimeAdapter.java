/*
 * Renders date/time chips for booking, where selectPosition marks the chosen chip and isEnabled
 * marks whether the slot is available. The caller sets the selection through setSelectPosition,
 * which rebinds every row. Each chip's text colour and background are then picked from the pair
 * (selected, enabled).
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.mzyy.MzyyTimeInfo;

public class MzyyDateTimeAdapter extends BaseQuickAdapter<MzyyTimeInfo, BaseViewHolder> {


    /**
     * -1 means nothing is selected, since no layout position equals it.
     */
    public int selectPosition = -1;

    public MzyyDateTimeAdapter() {
        super(R.layout.item_mzyy_date);
    }

    public MzyyDateTimeAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    public void setSelectPosition(int itemPosition) {
        selectPosition = itemPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MzyyTimeInfo item) {
        helper.setText(R.id.tv_date, item.timeStr);
        // Layout position, compared against the index passed to setSelectPosition.
        int itemPosition=helper.getLayoutPosition();
        if (selectPosition == itemPosition) {
            // An item whose isEnabled is "0" is styled as disabled even when selected, so
            // selecting it does not show the red highlight.
            if ("0".equals(item.isEnabled)) {
                helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_gray_5f));
                helper.setBackgroundRes(R.id.tv_date, R.drawable.bg_mzyy_date_disable);
            } else {
                helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_white));
                helper.setBackgroundRes(R.id.tv_date, R.drawable.bg_red_circle);
            }
        } else {
            // Any other isEnabled value, including null, is styled as enabled.
            if ("0".equals(item.isEnabled)) {
                helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_gray_5f));
                helper.setBackgroundRes(R.id.tv_date, R.drawable.bg_mzyy_date_disable);
            } else {
                helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_black_33));
                helper.setBackgroundRes(R.id.tv_date, R.drawable.bg_mzyy_date_normal);
            }
        }
    }
}
