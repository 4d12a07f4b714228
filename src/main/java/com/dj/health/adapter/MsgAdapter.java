/*
 * Binds message rows: title, content, creation time and a type icon. When the message has an icon
 * URL, it is loaded through Glide with the default message-type icon as placeholder. Otherwise
 * ImageChangeUtil sets the icon locally.
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.MessageInfo;
import com.dj.health.tools.ImageChangeUtil;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;

public class MsgAdapter extends BaseQuickAdapter<MessageInfo, BaseViewHolder> {

    public MsgAdapter() {
        super(R.layout.item_msg);
    }

    public MsgAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageInfo item) {
        helper.setText(R.id.tv_name, item.title);
        helper.setText(R.id.tv_content, item.content);
        helper.setText(R.id.tv_time, item.creationTime);
        // An empty or missing URL falls back to the locally chosen icon instead of a network load.
        if (!StringUtil.isEmpty(item.iconUrl)) {
            GlideUtil.loadImageWithPlaceholder(mContext, (ImageView) helper.getView(R.id.iv_msg_type), item.iconUrl, ImageChangeUtil.getDefaultMsgTypeIcon(mContext));
        } else {
            ImageChangeUtil.changeMsgTypeIcon(mContext, (ImageView) helper.getView(R.id.iv_msg_type));
        }
    }

}
