/*
 * Binds each DrugBean to a project row that shows the name, an asterisk, then the quantity. It
 * registers the delete and edit buttons, so their taps reach the adapter's child-click listener,
 * which tells them apart by view id.
 */
package com.dj.drawbill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.DrugBean;

/**
 *
 * @ClassName: ProjectAdapter
 * @Description:  项目适配器
 */
public class ProjectAdapter extends BaseQuickAdapter<DrugBean,BaseViewHolder> {
    public ProjectAdapter() {
        this(R.layout.item_project_list);
    }

    public ProjectAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, DrugBean item) {
        if (item == null) return;
        helper.setText(R.id.tv_name,item.getName()+"*"+item.getQuantity());
        helper.addOnClickListener(R.id.btn_delete);
        helper.addOnClickListener(R.id.btn_edit);
    }
}
