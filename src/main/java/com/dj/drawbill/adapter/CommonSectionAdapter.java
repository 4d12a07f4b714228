/*
 * Shows SectionFunctionInfo names in a list where at most one row, matched by position, is drawn
 * as selected. setSelectPosition stores the index and redraws the whole list. convert then
 * compares each row's layout position with that index to pick the selected or normal background
 * and text color.
 */
package com.dj.drawbill.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.adapter.multi_select.SectionFunctionInfo;

/**
 *
 * @ClassName: CommonSectionAdapter
 * @Description:  选中类型适配器
 */
public class CommonSectionAdapter extends BaseQuickAdapter<SectionFunctionInfo,BaseViewHolder> {
    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectPosition = -1;
    public void setSelectPosition(int position){
        this.selectPosition = position;
        notifyDataSetChanged();
    }
    public CommonSectionAdapter() {
        this(R.layout.item_common_section_list);
    }

    public CommonSectionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionFunctionInfo item) {
        if (item == null) return;
        helper.setTag(R.id.item_layout,item);
        TextView view = helper.getView(R.id.tv_title);
        view.setText(item.getName());

        // The layout position counts any header views the base adapter holds, so an index passed
        // to setSelectPosition must count them too.
        int layoutPosition = helper.getLayoutPosition();
        // Each branch sets both background and text color, so a recycled view never keeps the look
        // of the row it showed before.
        if (selectPosition == layoutPosition){
            view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_checktype_selected));
            view.setTextColor(mContext.getResources().getColor(R.color.color_white));
        }else {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_checktype_normal));
            view.setTextColor(mContext.getResources().getColor(R.color.color_gray_a6));
        }
    }
}
