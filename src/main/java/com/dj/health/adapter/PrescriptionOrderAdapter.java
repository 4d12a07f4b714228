/*
 * Binds one drug order to a row showing name with maker, price, spec and quantity. The row also
 * shows a usage line built from the order's optional dosage, frequency and route.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.PrescriptionInfo;

public class PrescriptionOrderAdapter extends BaseQuickAdapter<PrescriptionInfo.OrdersBean, BaseViewHolder> {
    public PrescriptionOrderAdapter(){
        super(R.layout.item_prescription_order);
    }

    @Override
    protected void convert(BaseViewHolder helper, PrescriptionInfo.OrdersBean item) {
        helper.setText(R.id.tv_name, item.getName() + "  " + item.getFirm());
        helper.setText(R.id.tv_money, "¥" + item.getPrice());
        helper.setText(R.id.spec, item.getSpec());
        helper.setText(R.id.tv_number, "x" + item.getQuantity());
        // Each usage part is appended only when present, and a dosage of 0 or a null unit drops
        // the dose. For example, dosage 2, unit "mg", frequency "tid" and no route give "用法用量：2mg
        // tid".
        String  remark = "";
        if (item.getDosage() != 0 && item.getDosageUnit() != null) {
            remark = item.getDosage()+item.getDosageUnit();
        }
        if (item.getFrequency() != null) {
            remark = remark + " " + item.getFrequency();
        }
        if (item.getRoute() != null) {
            remark = remark + " " + item.getRoute();
        }
        remark = "用法用量："+remark;
        helper.setText(R.id.tv_remark, remark);
    }
}
