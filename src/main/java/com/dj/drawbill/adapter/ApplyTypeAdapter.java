/*
 * Binds each TagBean to an apply-type tile. The bean is stored as the root view's tag, its name
 * fills the title, and its imgId and imgBg resource ids set the icon image and the icon's
 * background.
 */
package com.dj.drawbill.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.TagBean;

/**
 *
 * @ClassName: ApplyTypeAdapter
 * @Description:  申请单类型适配器
 */

public class ApplyTypeAdapter extends BaseQuickAdapter<TagBean,BaseViewHolder> {

    public ApplyTypeAdapter() {
        this(R.layout.item_apply_type);
    }

    public ApplyTypeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagBean item) {
        if (item == null) return;
        helper.setTag(R.id.layout_root,item);
        helper.setText(R.id.tv_title,item.name);

        ImageView iv_icon = helper.getView(R.id.iv_icon);
        iv_icon.setImageResource(item.imgId);
        // imgBg must name an existing drawable, because Resources.getDrawable throws when the id
        // cannot be resolved.
        iv_icon.setBackground(mContext.getResources().getDrawable(item.imgBg));

    }
}
