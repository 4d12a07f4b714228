/*
 * Lists ChildrenSecondInfo names with at most one highlighted row. setSelectedPosition stores an
 * adapter position and redraws every row, and convert compares each holder's position with it to
 * paint the name and divider red, or black and gray otherwise. setType picks the row background,
 * white for TYPE_PARENT and a light fill for TYPE_CHILD. Set the type before data is bound, since
 * setType itself triggers no redraw.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ChildrenSecondInfo;

public class DrugCategoryChildrenListAdapter extends BaseQuickAdapter<ChildrenSecondInfo, BaseViewHolder> {
	/**
	 * -1 matches no adapter position, so nothing is highlighted until setSelectedPosition is
	 * called.
	 */
	private int selectedPosition = -1;
	public final static int TYPE_PARENT = 1;
	public final static int TYPE_CHILD = 2;

	/**
	 * Stays 0 unless setType is called; 0 matches neither type, so convert then leaves
	 * item_layout's background as the layout defines it.
	 */
	private int type;

    public DrugCategoryChildrenListAdapter() {
        super(R.layout.item_dept_list);
    }

    public DrugCategoryChildrenListAdapter(int layoutResId) {
        super(layoutResId);
    }

	public void setType(int type){
		this.type = type;
	}
    
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		notifyDataSetChanged();
	}

	@Override
	protected void convert(BaseViewHolder helper, ChildrenSecondInfo item) {
		helper.setText(R.id.tv_dept_name, item.name);

		// This is the RecyclerView adapter position, so setSelectedPosition must be given a
		// position counted the same way.
		int position = helper.getAdapterPosition();
		if (type == TYPE_PARENT) {
			helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_white));
		} else if (type == TYPE_CHILD) {
			helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_f2_bg));
		}

		if (selectedPosition == position) {

			helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_home_red));
			helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_home_red));

		} else {
			
			helper.setTextColor(R.id.tv_dept_name, mContext.getResources().getColor(R.color.color_black));
			if (type == TYPE_PARENT) {
				helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
			} else if (type == TYPE_CHILD) {
				helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
			}
		}
	}
}
