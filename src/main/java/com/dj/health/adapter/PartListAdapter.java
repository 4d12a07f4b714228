/*
 * Lists body parts in a selectable column. The row at selectedPosition gets red text and a red
 * underline; every other row gets black text and a light-gray line. setSelectedPosition stores the
 * index and rebinds all rows.
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.zndz.ZndzPartInfo;

public class PartListAdapter extends BaseQuickAdapter<ZndzPartInfo, BaseViewHolder> {
    /**
     * -1 means no row is highlighted until the caller selects one.
     */
    private int selectedPosition = -1;

    public PartListAdapter() {
        super(R.layout.item_dept_list);
    }

    public PartListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ZndzPartInfo item) {
        helper.setText(R.id.tv_dept_name, item.part_name);
        int position = helper.getAdapterPosition();
        // Every row gets a white background regardless of selection.
        helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_white));
        // Both branches set the text and line colours, so a recycled row never keeps a highlight
        // from another position.
        if (selectedPosition == position) {
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_home_red));
            //下划线
            helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_home_red));
        } else {
            //颜色
            helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_black));
            //下划线
            helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
        }

    }

}
