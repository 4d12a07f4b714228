/*
 * Binds a settled charge record to a row. It shows the flow number, doctor line, fee type, visit
 * time, amount, fee class and performing department.
 */
package com.dj.health.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.SettleInfo;

public class SettledListAdapter extends BaseQuickAdapter<SettleInfo, BaseViewHolder> {
    public SettledListAdapter(){
        this(R.layout.item_settled_list);
    }

    public SettledListAdapter(int layoutId){
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, SettleInfo item) {
        helper.setText(R.id.tv_number, item.charge_flow);
        // Doctor name, job title and department fill the txt_settled_name resource, and the result
        // is parsed as HTML.
        helper.setText(R.id.tv_name, Html.fromHtml(mContext.getString(R.string.txt_settled_name, item.doctor_name, item.doctor_jobtitle, item.dept_name)));
        helper.setText(R.id.tv_type, item.fee_type);
        helper.setText(R.id.tv_time, "就诊时间："+item.charge_time);
        helper.setText(R.id.tv_fee, item.amount);
        // fee_type is shown twice: on its own in tv_type and with a label here.
        helper.setText(R.id.tv_fee_type, "费别："+item.fee_type);
        helper.setText(R.id.tv_run_dept, "执行科室："+item.perform_dept);
    }
}
