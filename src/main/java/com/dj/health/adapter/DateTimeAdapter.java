/*
 * Lists time slots with their sort number and time, graying out slots whose isBooked flag is set.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.TimeInfo;

public class DateTimeAdapter extends BaseQuickAdapter<TimeInfo, BaseViewHolder> {

    public DateTimeAdapter(){
        super(R.layout.item_date);
    }

    public DateTimeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TimeInfo item) {
        String number = String.valueOf(item.sortNo);
        // Single-character numbers get a space on each side, so 7 shows as " 7 " while 12 stays
        // "12".
        if ( number.length() <= 1){
            number =  " " + number + " ";
        }

        helper.setText(R.id.tv_number, number);
        helper.setText(R.id.tv_date, item.time);

        // Booked slots use gray for both texts; open slots get a white number and a different gray
        // for the time.
        if (item.isBooked){
            helper.setTextColor(R.id.tv_number, mContext.getResources().getColor(R.color.color_gray));
            helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_gray));
        }else{
            helper.setTextColor(R.id.tv_number, mContext.getResources().getColor(R.color.color_white));
            helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.color_gray_61));
        }
    }
}
