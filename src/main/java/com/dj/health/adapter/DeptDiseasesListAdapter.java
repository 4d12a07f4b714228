/*
 * Lists names from BaseKeyVauleInfo items on a fixed light background. The row at selectedPosition
 * gets red text and a red line, and every other row gets black text and a light gray line.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;

public class DeptDiseasesListAdapter extends BaseQuickAdapter<BaseKeyVauleInfo, BaseViewHolder> {

    /**
     * -1 matches no adapter position, so nothing is highlighted until setSelectedPosition is
     * called.
     */
    private int selectedPosition = -1;

    public DeptDiseasesListAdapter(){
        super(R.layout.item_dept_list);
    }

    public DeptDiseasesListAdapter(int layoutResId) {
        super(layoutResId);
    }


    public void setSelectedPosition(int position){
        selectedPosition = position;
        // Every row is redrawn because the previous highlight must be cleared as well as the new
        // one drawn.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseKeyVauleInfo item) {

        helper.setText(R.id.tv_dept_name, item.name);

        int position = helper.getAdapterPosition();

        helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_f2_bg));
        if (selectedPosition == position) {
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_home_red));
            helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_home_red));
        }else{
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_black));
            helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
        }
    }
}
