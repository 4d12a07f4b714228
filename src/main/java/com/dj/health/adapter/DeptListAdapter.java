/*
 * Shows department names as a parent-level or child-level list, with setType choosing a white or
 * light background, and marks the row at selectedPosition with red text and a red line. convert
 * reads type on each bind and setType does not redraw, so the type must be set before rows bind.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.DepartmentInfo;

public class DeptListAdapter extends BaseQuickAdapter<DepartmentInfo, BaseViewHolder> {
    public static final int TYPE_PARENT = 1 ;
    public static final int TYPE_CHILD = 2 ;
    /**
     * Stays 0 until setType is called. With 0, neither background branch runs and an unselected
     * row's line color is never set, so those views keep whatever colors they already had.
     */
    private int type;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int selectedPosition = -1;

    public DeptListAdapter(){
        super(R.layout.item_dept_list);
    }

    public DeptListAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setType(int type){
        this.type = type;
    }

    public void setSelectedPosition(int position){
        selectedPosition = position;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentInfo item) {

        helper.setText(R.id.tv_dept_name, item.name);

        int position = helper.getAdapterPosition();
        if (type == TYPE_PARENT) {
            helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_white));
        }else if (type == TYPE_CHILD){
            helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_f2_bg));
        }
        // Unselected rows get a light gray line for both parent and child types.
        if (selectedPosition == position) {
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_home_red));
            helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_home_red));
        }else{
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_black));
            if (type == TYPE_PARENT) {
                helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
            }else if (type == TYPE_CHILD){
                helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
            }
        }
    }
}
