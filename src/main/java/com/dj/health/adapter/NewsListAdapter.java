/*
 * Binds news list rows: title, author, creation time, like and read counts, and a coloured type
 * tag. getTypeName styles the tag with an outlined background and a matching text colour for
 * "notice", "news" or "topic". For any other type it resets both, so a recycled row does not keep
 * an earlier style. The tag text is taken from item.getTypeName().
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.NewsInfo;

public class NewsListAdapter extends BaseQuickAdapter<NewsInfo, BaseViewHolder> {

    public NewsListAdapter() {
        this(R.layout.item_news_list);
    }

    public NewsListAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsInfo item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_author, item.getAuthor());
        helper.setText(R.id.tv_time, item.getCreationTime());
        // Concatenating with an empty string turns the numeric count into text; an int passed
        // straight to setText would be taken as a string resource id.
        helper.setText(R.id.tv_collect, "" + item.getLikeCount());
        helper.setText(R.id.tv_view, "" + item.getReadCount());
        String type = item.getType();
        TextView tvType = (TextView) helper.getView(R.id.tv_type);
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
        // Null or unknown types fall through to the final branch.
        if ("notice".equals(type)) {
            tvType.setBackgroundResource(R.drawable.bg_news_notice_blank);
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_news_notice));
            return "公告";

        } else if ("news".equals(type)) {
            tvType.setBackgroundResource(R.drawable.bg_news_news_blank);
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_news_news));
            return "新闻";

        } else if ("topic".equals(type)) {
            tvType.setBackgroundResource(R.drawable.bg_news_topic_blank);
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_news_topic));
            return "话题";

        } else {
            // Clears both background and text colour, since a recycled tag may still carry another
            // type's style.
            tvType.setBackgroundResource(0);
            tvType.setTextColor(mContext.getResources().getColor(R.color.color_black));
            return "";
        }
    }

}
