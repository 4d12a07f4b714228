/*
 * Lists diseases from a result set, rendering a formatted name line and an introduction, both
 * parsed as HTML.
 */
package com.dj.health.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.zndz.ZndzDiseasesInfo;

public class ZndzDiseaseAdapter extends BaseQuickAdapter<ZndzDiseasesInfo.DiseaseListBean, BaseViewHolder> {
    public ZndzDiseaseAdapter() {
        super(R.layout.item_zndn_result_disease);
    }

    public ZndzDiseaseAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ZndzDiseasesInfo.DiseaseListBean item) {
        helper.getLayoutPosition();
        // The name goes into a resource format string together with "急" when harry is 1, or an
        // empty string otherwise. The result is parsed as HTML so markup in the format string
        // takes effect.
        helper.setText(R.id.tv_name, Html.fromHtml(mContext.getString(R.string.txt_zndz_item_disease_name, item.name, item.harry == 1 ? "急" : "")));
        helper.setText(R.id.tv_introduce, Html.fromHtml(item.getIntroduction()));
    }
}
