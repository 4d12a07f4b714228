/*
 * Shows selectable options as a name with a tick icon, shown only when the item's isSelected flag
 * is set. On each bind it also adjusts the list height through ListUtil.
 */
package com.dj.health.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.ha.cjy.common.util.ListUtil;

public class SelectDataAdapter extends BaseQuickAdapter<BaseKeyVauleInfo, BaseViewHolder> {
    public SelectDataAdapter() {
        super(R.layout.item_select_data);
    }

    public SelectDataAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseKeyVauleInfo item) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, item.name);
        ImageView iv_selected = helper.getView(R.id.iv_selected);
        if (item.isSelected) {
            iv_selected.setVisibility(View.VISIBLE);
        } else {
            iv_selected.setVisibility(View.GONE);
        }
        // Runs on every bind with the RecyclerView, this row's root view and 6, so the list height
        // is recalculated each time a row is bound.
        ListUtil.setRecyclerViewHeight(getRecyclerView(), helper.getView(R.id.layout_root), 6);
    }
}
