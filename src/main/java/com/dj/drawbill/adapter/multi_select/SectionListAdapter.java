/*
 * Binds each section node to a list row, showing its name in a colour that depends on selection
 * and striping the row backgrounds.
 */
package com.dj.drawbill.adapter.multi_select;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;

public class SectionListAdapter extends BaseQuickAdapter<SectionFunctionInfo, BaseViewHolder> {

    public SectionListAdapter() {
        this(R.layout.item_section_function_select);
    }

    public SectionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionFunctionInfo item) {
        if (item == null) {
            return;
        }
        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());
        // Selected nodes use color_other and the rest use color_black_4a; both branches set a
        // colour so a recycled row never keeps the previous item's colour.
        if (item.isSelect()) {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_other));
        } else {
            tv_name.setTextColor(mContext.getResources().getColor(R.color.color_black_4a));
        }
        // Stripes by adapter position: position 0 gets color_gray_f9, position 1 gets color_white,
        // and so on alternately.
        if (helper.getAdapterPosition() % 2 != 0) {
            helper.setBackgroundColor(R.id.layout_root, mContext.getResources().getColor(R.color.color_white));
        } else {
            helper.setBackgroundColor(R.id.layout_root, mContext.getResources().getColor(R.color.color_gray_f9));
        }
    }
}
