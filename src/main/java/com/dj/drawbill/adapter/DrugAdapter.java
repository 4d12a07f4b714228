package com.dj.drawbill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;
import com.ha.cjy.common.util.StringUtil;

/**
 *
 * @ClassName: DrugAdapter
 * @Description:  药品适配器
 */
public class DrugAdapter extends BaseQuickAdapter<DrugBean,BaseViewHolder> {
    public DrugAdapter() {
        this(R.layout.item_drug_list);
    }

    public DrugAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {
        if (item == null) return;
        String groupNo = item.getGroupNo();
        // When StringUtil.isEmpty returns false, the group number is replaced by a labelled, padded
        // form. Otherwise the raw value goes in unchanged.
        if (!StringUtil.isEmpty(groupNo)) groupNo = "   组别："+item.getGroupNo()+"  ";
        // All fields are joined into one line. A null field appears as the text "null".
        helper.setText(R.id.tv_name,item.getName()+"*"+item.getDosage()+item.getDosageUnit()+"   数量："+item.getQuantity()+" "+groupNo+item.getExecDept());
        helper.addOnClickListener(R.id.btn_delete);
        helper.addOnClickListener(R.id.btn_edit);
    }
}
