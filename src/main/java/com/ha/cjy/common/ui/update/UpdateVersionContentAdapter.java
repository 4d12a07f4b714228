/*
 * Lists update-note lines in a RecyclerView, one text row per item. onCreateView inflates the row,
 * createViewHolder looks up its TextView once and stores it in the holder, and onMyBindViewHolder
 * sets the string for a position.
 */
package com.ha.cjy.common.ui.update;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ha.cjy.common.R;
import com.ha.cjy.common.ui.widget.list.CommonRecyclerViewAdapter;

import java.util.List;

/**
 * 功能描述：版本更新内容的列表适配类
 */

public class UpdateVersionContentAdapter extends CommonRecyclerViewAdapter {


    public UpdateVersionContentAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        // With a null parent, the row's root layout params are dropped, and the RecyclerView
        // applies default params.
        return LayoutInflater.from(mContext).inflate(R.layout.update_version_content_item_layout, null);
    }

    @Override
    public void onMyBindViewHolder(RecyclerView.ViewHolder holder, int position, List datas) {
        ViewHolder thisHolder = (ViewHolder) holder;
        // Each item must be a String, or this cast throws ClassCastException.
        String updateVersionContentEntity = (String) datas.get(position);
        thisHolder.contentText.setText(updateVersionContentEntity);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder thisHolder = new ViewHolder(view);
        // The TextView is looked up once per holder, so binding only sets text.
        thisHolder.contentText = (TextView) view.findViewById(R.id.contentItemText);
        return thisHolder;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView contentText;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }


}
