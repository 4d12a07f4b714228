/*
 * Fills each row's name from a BaseKeyVauleInfo. On every bind it also passes the list, the row's
 * root view and the fixed count 6 to ListUtil.setRecyclerViewHeight.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.ha.cjy.common.util.ListUtil;

public class CountryAreaAdapter extends BaseQuickAdapter<BaseKeyVauleInfo, BaseViewHolder> {

    public CountryAreaAdapter(){
        super(R.layout.item_country_area);
    }

    public CountryAreaAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseKeyVauleInfo item) {
        int position = helper.getLayoutPosition();

        helper.setText(R.id.tv_name, item.name);

        int totalSize = 6;
        ListUtil.setRecyclerViewHeight(getRecyclerView(), helper.getView(R.id.layout_root), totalSize);
    }
}
