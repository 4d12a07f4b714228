/*
 * Renders one bill row per BillBean and chooses the number label and summary line by order type.
 * Chinese-drug and Western-drug bills show the prescription number as a medical number and
 * describe their first drug in detail. Any other type shows the number as an apply number and
 * gives only the first item's name. Every row then fills the type name, fee, doctor and creation
 * time, and registers the more-action button for child clicks.
 */
package com.dj.drawbill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.BillBean;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.constants.Constants;
import com.ha.cjy.common.util.Util;

import java.util.List;

/**
 *
 * @ClassName: BillAdapter
 * @Description: 账单适配器
 */
public class BillAdapter extends BaseQuickAdapter<BillBean,BaseViewHolder>{

    public BillAdapter() {
        this(R.layout.item_bill_list);
    }

    public BillAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BillBean item) {
        if (item == null) return;

        String prescNo = item.getPrescNo();
        String orderType = item.getOrderType();
        List<DrugBean> orders = item.getOrders();

        // The constant is the receiver of the case-insensitive match, so a null order type falls
        // through to the apply-number branch instead of throwing.
        if (Constants.ORDERTYPE_CHINESE_DRUG.equalsIgnoreCase(orderType)
                || Constants.ORDERTYPE_WESTERN_DRUG.equalsIgnoreCase(orderType)){
            // 西药和中药用医嘱单号
            helper.setText(R.id.tv_number, mContext.getString(R.string.txt_medical_number,prescNo));

            if (!Util.isEmpty(orders)){
                // Only the first drug is summarised, and later entries in the list do not appear
                // in the row.
                DrugBean orderInfo = orders.get(0);

                // Chinese drugs show the name, a space, then dosage and unit with no gap between
                // them. Western drugs use quantity instead of dosage and add frequency, route and
                // the number of days.
                if (Constants.ORDERTYPE_CHINESE_DRUG.equalsIgnoreCase(orderType)){
                    helper.setText(R.id.tv_dept, orderInfo.getName() + " " + orderInfo.getDosage() + orderInfo.getDosageUnit());
                }else {
                    helper.setText(R.id.tv_dept, orderInfo.getName() + " " + orderInfo.getQuantity()  + orderInfo.getDosageUnit() +
                            "  " + orderInfo.getFrequency() + " " + orderInfo.getRoute() + " " + orderInfo.getUsedDays() + "天");
                }

            }else {

                helper.setText(R.id.tv_dept, ""); // 空数据补齐布局

            }

        }else {
            // 申请单号
            helper.setText(R.id.tv_number, mContext.getString(R.string.txt_apply_number,prescNo));

            if (!Util.isEmpty(orders)){
                DrugBean orderInfo = orders.get(0);
                helper.setText(R.id.tv_dept, orderInfo.getName());
            }else {

                helper.setText(R.id.tv_dept, ""); // 空数据补齐布局

            }
        }

        helper.setText(R.id.tv_name, item.getOrderTypeName());
        // The fee gets a full-width yen sign and is appended as-is, with no rounding or number
        // formatting.
        helper.setText(R.id.tv_fee, "￥" + item.getTotalFee());
        helper.setText(R.id.tv_doctor, mContext.getString(R.string.txt_draw_bill_doctor,item.getDoctorName()));
        helper.setText(R.id.tv_draw_bill_time,mContext.getString(R.string.txt_draw_bill_time,item.getCreationTime()));
        helper.addOnClickListener(R.id.btn_more_action);
    }
}
