/*
 * Binds each DrugBean to a row in the add-drug list. The name, spec and dosage fill three text
 * views, and the delete button is registered so its taps reach the adapter's child-click listener
 * rather than the row click.
 */
package com.dj.drawbill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;

/**
 *
 * @ClassName: AddDrugAdapter
 * @Description:  添加药品适配器
 */
public class AddDrugAdapter extends BaseQuickAdapter<DrugBean,BaseViewHolder> {
    public AddDrugAdapter() {
        this(R.layout.item_add_drug_list);
    }

    public AddDrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {
        if (item == null) return;
        helper.setText(R.id.tv_name,item.getName());
        helper.setText(R.id.tv_dose,item.getSpec());
        // String.valueOf turns the dosage into text whatever its type before it is set.
        helper.setText(R.id.et_number,String.valueOf(item.getDosage()));
        helper.addOnClickListener(R.id.btn_delete);
    }
}
