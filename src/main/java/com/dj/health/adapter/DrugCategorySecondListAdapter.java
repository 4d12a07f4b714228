/*
 * Renders BaseKeyVauleInfo entries as plain rows in the item_dept_list layout: the name text, a
 * white background and a light gray divider. There is no selection state, and both colours are set
 * on every bind so recycled rows look alike.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;

public class DrugCategorySecondListAdapter extends BaseQuickAdapter<BaseKeyVauleInfo, BaseViewHolder> {
	public DrugCategorySecondListAdapter() {
		super(R.layout.item_dept_list);
	}

	public DrugCategorySecondListAdapter(int layoutResId) {
		super(layoutResId);
	}

    @Override
	protected void convert(BaseViewHolder helper, BaseKeyVauleInfo item) {
		helper.setText(R.id.tv_dept_name, item.name);
		helper.setBackgroundColor(R.id.item_layout, mContext.getResources().getColor(R.color.color_white));
		helper.setBackgroundColor(R.id.line, mContext.getResources().getColor(R.color.color_light_gray));
	}
}
