/*
 * Lists DrugBean entries, each with a name. Spec, manufacturer and price columns appear only when
 * the adapter is set to drug mode and its source is MEDICINE_PROJECT_FROM_CATALOG. Rows alternate
 * between two background colors by position. Neither setter redraws the list, so a change to
 * isDrug or from reaches only rows bound after it.
 */
package com.dj.drawbill.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.dj.drawbill.constants.Constants;

/**
 *
 * @ClassName: SelectDrugAdapter
 * @Description:  选择药品适配器
 */

public class SelectDrugAdapter extends BaseQuickAdapter<DrugBean,BaseViewHolder> {
    /**
     * Until setDrug and setFrom are called, these hold false and 0.
     */
    private boolean isDrug;
    private int from;
    public void setDrug(boolean isDrug){
        this.isDrug = isDrug;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public SelectDrugAdapter() {
        this(R.layout.item_section_function_select);
    }

    public SelectDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {
        if (item == null) return;

        TextView tv_name = helper.getView(R.id.tv_name);
        tv_name.setText(item.getName());

        if (from == Constants.MEDICINE_PROJECT_FROM_CATALOG
                && isDrug){
            tv_name.setText(item.getName());
            // Both branches set the visibility of all three extra views, so a recycled row never
            // keeps columns from an earlier binding.
            helper.getView(R.id.tv_unit).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_commpany).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_price).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_unit,item.getSpec());
            helper.setText(R.id.tv_commpany,item.getManufacture());
            // The price is joined with "元" as-is, with no formatting.
            helper.setText(R.id.tv_price,item.getPrice() + "元");
        }else{
            helper.getView(R.id.tv_unit).setVisibility(View.GONE);
            helper.getView(R.id.tv_commpany).setVisibility(View.GONE);
            helper.getView(R.id.tv_price).setVisibility(View.GONE);
        }

        int adapterPosition = helper.getAdapterPosition();
        // Odd positions get color_white and even ones color_gray_f9, so the row at position 0 is
        // gray. The adapter position counts any header views.
        if (adapterPosition % 2 != 0){
            helper.setBackgroundColor(R.id.layout_root,mContext.getResources().getColor(R.color.color_white));
        }else{
            helper.setBackgroundColor(R.id.layout_root,mContext.getResources().getColor(R.color.color_gray_f9));
        }
    }
}
