/*
 * Shows a grid or list of functions, each with a title from a string resource id and an icon from
 * a drawable resource id.
 */
package com.dj.health.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.FunctionInfo;

/**
 * <pre>
 *     desc   : 功能
 * </pre>
 */
public class FunctionListAdapter extends BaseQuickAdapter<FunctionInfo, BaseViewHolder> {

    public FunctionListAdapter() {
        this(R.layout.item_function_type);
    }

    public FunctionListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, FunctionInfo item) {

        // Null entries leave the row as inflated or recycled.
        if (item == null) return;
        TextView tvTitle = helper.getView(R.id.tv_title);
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        // nameId and picId must be valid resource ids, or the lookups throw.
        tvTitle.setText(mContext.getString(item.nameId));
        ivIcon.setImageResource(item.picId);

    }
}
