/*
 * Binds each TagBean to an apply-action row and shows its name. The bean itself is stored as the
 * root view's tag, so code holding that view can read the item back without looking up its
 * position.
 */
package com.dj.drawbill.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.TagBean;

/**
 *
 * @ClassName: ApplyActionAdapter
 * @Description:  申请单操作适配器
 */

public class ApplyActionAdapter extends BaseQuickAdapter<TagBean,BaseViewHolder> {

    public ApplyActionAdapter() {
        this(R.layout.item_apply_action);
    }

    public ApplyActionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        if (item == null) return;
        helper.setTag(R.id.layout_root,item);
        helper.setText(R.id.tv_title,item.name);
    }
}
