/*
 * Binds news header rows with a title and a type badge. convert passes the badge view and the
 * item's type string to getTypeName. getTypeName picks a background for "notice", "news" or
 * "topic" and clears it for anything else. The badge text is taken from item.getTypeName().
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.NewsInfo;

public class NewsHeadAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    public NewsHeadAdapter() {
        this(R.layout.item_news_header);
    }

    public NewsHeadAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        String type = item.getType();
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
        // Sets the badge background; the badge text on the next line comes from the item's own
        // type name.
        getTypeName(tvType, type);
        helper.setText(R.id.tv_type, item.getTypeName());
    }

    /**
     * 返回类型类型名称
     *
     * @param tvType
     * @param type
     * @return notice："公告"   news："新闻"  topic：“话题”
     */
    private String getTypeName(TextView tvType, String type) {
        // The literal is compared with equals against the type, so a null type falls through to
        // the last branch.
        if ("notice".equals(type)) {
            tvType.setBackgroundResource(R.drawable.bg_news_notice);
            return "公告";

        } else if ("news".equals(type)) {
            tvType.setBackgroundResource(R.drawable.bg_news_news);
            return "新闻";

        } else if ("topic".equals(type)) {
            tvType.setBackgroundResource(R.drawable.bg_news_topic);
            return "话题";

        } else {
            // Resource 0 removes any background left on a recycled badge.
            tvType.setBackgroundResource(0);
            return "";
        }
    }

}
