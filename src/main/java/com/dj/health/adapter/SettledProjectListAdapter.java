/*
 * Binds one settled charge item to a row of name, unit, quantity and amount.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.SettleInfo;

public class SettledProjectListAdapter extends BaseQuickAdapter<SettleInfo, BaseViewHolder> {
    public SettledProjectListAdapter(){
        this(R.layout.item_settle_project_list);
    }

    public SettledProjectListAdapter(int layoutId){
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettleInfo item) {
        // The name cell joins name, spec and unit with slashes, as in "X/100mg/box", and the unit
        // is also shown alone in its own cell.
        helper.setText(R.id.tv_name, item.item_name+"/"+item.item_spec+"/"+item.unit);
        helper.setText(R.id.tv_unit, item.unit);
        helper.setText(R.id.tv_count, item.quantity);
        helper.setText(R.id.tv_fee, item.amount);
    }
}
