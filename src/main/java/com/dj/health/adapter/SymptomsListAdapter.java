/*
 * Lists symptoms with one highlighted row. setSelectedPosition stores an index and redraws every
 * row. convert compares each row's adapter position with that index to choose the selected or
 * default colours.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.zndz.ZndzSymptomInfo;

public class SymptomsListAdapter extends BaseQuickAdapter<ZndzSymptomInfo, BaseViewHolder> {

    /**
     * Starts at -1, so no row is highlighted until a position is set.
     */
    private int selectedPosition = -1;

    public SymptomsListAdapter() {
        super(R.layout.item_dept_list);
    }

    public SymptomsListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZndzSymptomInfo item) {
        helper.setText(R.id.tv_dept_name, item.name);

        int position = helper.getAdapterPosition();

        // Every bind resets the row background. Only the name colour and line colour differ: red
        // for the selected row, black text with a light gray line for the others.
        helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_f2_bg));
        if (selectedPosition == position) {
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_home_red));
            helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_home_red));
        } else {
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_black));
            helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
        }
    }
}
