/*
 * Lists drug templates, each with its name, creation time and an expandable body. The body holds
 * one group view per order and, inside each group, one line per drug. convert clears and rebuilds
 * the body on every bind, and shows the check mark and body only while the template's isSelected
 * flag is set. The result is the same whether or not the row sits at the stored selectPosition.
 * createMedicineView builds one group: its type name, a detail line for each drug and an item
 * count.
 */
package com.dj.drawbill.adapter;

import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.bean.DrugTemplateInfo;
import com.dj.drawbill.bean.request.OpenDrugBillReqInfo;
import com.dj.drawbill.constants.Constants;
import com.ha.cjy.common.util.Util;

import java.util.List;

/**
 *
 * @ClassName: DrugTemplateListAdapter
 * @Description:  药品模板列表适配器
 */
public class DrugTemplateListAdapter extends BaseQuickAdapter<DrugTemplateInfo,BaseViewHolder> {
    private int selectPosition = -1;
    public void setSelectPosition(int position){
        this.selectPosition = position;
        notifyDataSetChanged();
    }
    public DrugTemplateListAdapter() {
        this(R.layout.item_drug_template_list);
    }

    public DrugTemplateListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void convert(BaseViewHolder helper, DrugTemplateInfo item) {
        // There is no null guard here, so a null item fails on this first field read.
        helper.setText(R.id.tv_name,item.name);
        helper.setText(R.id.tv_date,"创建时间："+item.creation_time);

        LinearLayout layout_medicine = helper.getView(R.id.layout_medicine);
        // A recycled holder still carries the previous template's groups. Without this clear, each
        // rebind would append duplicates below them.
        if (layout_medicine.getChildCount() > 0) layout_medicine.removeAllViews();
        int layoutPosition = helper.getLayoutPosition();
        if (selectPosition == layoutPosition){
            if (item.isSelected) {
                helper.setVisible(R.id.iv_check,true);
                layout_medicine.setVisibility(View.VISIBLE);
            }else{
                helper.setVisible(R.id.iv_check,false);
                layout_medicine.setVisibility(View.GONE);
            }
        }else{
            if (item.isSelected) {
                helper.setVisible(R.id.iv_check,true);
                layout_medicine.setVisibility(View.VISIBLE);
            }else{
                helper.setVisible(R.id.iv_check,false);
                layout_medicine.setVisibility(View.GONE);
            }
        }

        List<OpenDrugBillReqInfo> list_open = item.orders;
        if (!Util.isEmpty(list_open)){
            int size = list_open.size();

            for (int i = 0; i < size; i++) {
                layout_medicine.addView(createMedicineView(list_open.get(i)));
            }
        }
    }

    private View createMedicineView(OpenDrugBillReqInfo orderInfo) {
        // With a null parent, the root layout params in the XML are not applied.
        // LinearLayout.addView then gives the view its default params.
        View view_detail = LayoutInflater.from(mContext).inflate(R.layout.item_drug_template_child,null);
        TextView tv_name = view_detail.findViewById(R.id.tv_name);
        TextView tv_count = view_detail.findViewById(R.id.tv_count);
        LinearLayout layout_detail = view_detail.findViewById(R.id.layout_detail);
        tv_name.setText(orderInfo.getOrderTypeName());

        List<DrugBean> drugList = orderInfo.orders;
        layout_detail.removeAllViews();
        int drugSize = 0;
        if (!Util.isEmpty(drugList)){
            drugSize= drugList.size(); // 药品数量

            for(int k = 0; k < drugSize; k++){
                DrugBean drugInfo = drugList.get(k);
                // 添加数据

                View view_drug_detail = LayoutInflater.from(mContext).inflate(R.layout.item_drug_template_child_detail,null);
                TextView tv_info = view_drug_detail.findViewById(R.id.tv_info);

                // A null entry still gets an empty detail line added and is still counted in
                // drugSize.
                if (drugInfo != null){
                    // Orders matching the XY or CY data codes, compared case-insensitively, show
                    // name, quantity with unit, frequency and route. Any other order type shows
                    // only the name followed by "*1".
                    if (Constants.DATACODE_XY.equalsIgnoreCase(orderInfo.getOrderType())
                            || Constants.DATACODE_CY.equalsIgnoreCase(orderInfo.getOrderType())){
                        // 西药和中药显示数量、单位、频次和用法
                        tv_info.setText(drugInfo.getName() + " " + drugInfo.getQuantity() + drugInfo.getUnit() + " " +
                                drugInfo.getFrequency() + " " + drugInfo.getRoute());
                    }else{
                        tv_info.setText(drugInfo.getName() + "*1");
                    }
                }

                layout_detail.addView(view_drug_detail);
            }
        }

        // Three entries give "3项", nulls included. An empty or null list leaves the count blank.
        if (drugSize > 0){
            tv_count.setText(drugSize + "项");
        }else {
            tv_count.setText("");
        }
        return view_detail;
    }
}
