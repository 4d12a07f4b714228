/*
 * Binds each TemplateBean to a row with a title and content. The collect button's left icon
 * follows isCollected, and the content text color follows isselected. The collect, edit and delete
 * buttons are registered for child clicks, so the adapter's listener tells the three actions apart
 * by view id.
 */
package com.dj.drawbill.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.drawbill.R;
import com.dj.drawbill.bean.TemplateBean;

/**
 *
 * @ClassName: TemplateAdapter
 * @Description:  模板适配器
 */
public class TemplateAdapter extends BaseQuickAdapter<TemplateBean,BaseViewHolder> {
    public TemplateAdapter() {
        this(R.layout.item_template_list);
    }

    public TemplateAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, TemplateBean item) {
        if (item == null) return;
        helper.setText(R.id.tv_content,item.content);
        helper.setText(R.id.tv_title,item.title);

        TextView tv_content = helper.getView(R.id.tv_content);
        TextView tv_collect = helper.getView(R.id.btn_collect);

        if (item.isCollected){
            // The drawable goes into the start slot with its intrinsic bounds and replaces
            // whatever icon the recycled view held. The other three slots are cleared with null.
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.db_icon_collected), null, null, null);
        }else{
            tv_collect.setCompoundDrawablesWithIntrinsicBounds(mContext.getResources().getDrawable(R.drawable.db_icon_collect_normal), null, null, null);
        }

        // Both branches set a color, so a recycled row never carries over another template's
        // highlight.
        if (item.isselected) {
            tv_content.setTextColor(mContext.getResources().getColor(R.color.color_home_red));
        }else{
            tv_content.setTextColor(mContext.getResources().getColor(R.color.color_black_4a));
        }
        helper.addOnClickListener(R.id.btn_collect);
        helper.addOnClickListener(R.id.btn_edit);
        helper.addOnClickListener(R.id.btn_delete);
    }
}
