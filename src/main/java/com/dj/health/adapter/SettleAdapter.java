/*
 * Multi-choice list of unsettled charges built on MultipleChooseRecyclerViewAdapter. It supplies
 * row creation through createView and initViewHolder, and filling through bindData. It also sets
 * the check icon's visibility and selected image through setHidden and setSelected. Row taps
 * arrive in itemClick and are forwarded to the optional ClickCallback. Doctor and total texts come
 * from string resources parsed as HTML.
 */
package com.dj.health.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.SettleInfo;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.widget.list.MultipleChooseRecyclerViewAdapter;

import java.util.List;

public class SettleAdapter extends MultipleChooseRecyclerViewAdapter<SettleInfo> {
    /**
     * Optional: while null, item taps are ignored.
     */
    private ClickCallback callback;

    public void setCallback(ClickCallback callback) {
        this.callback = callback;
    }

    public SettleAdapter(Context context) {
        super(context);
    }

    public SettleAdapter(Context context, List<SettleInfo> data) {
        super(context, data);
    }

    @Override
    public View createView(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, so the RecyclerView's layout params apply
        // and the list attaches the view itself.
        return LayoutInflater.from(mContext).inflate(R.layout.item_settle, parent, false);
    }

    @Override
    public RecyclerView.ViewHolder initViewHolder(View v, int viewType) {
        return new MyViewHold(v);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position, List<SettleInfo> items) {
        MyViewHold myViewHold = (MyViewHold) holder;
        myViewHold.position = position;
        SettleInfo info = mData.get(position);
        myViewHold.tvName.setText(info.fee_type);
        myViewHold.tvTime.setText(info.order_time);
        // The hospital name from Util, the department and the doctor fill one string resource, and
        // the result is parsed as HTML.
        myViewHold.tvDoctor.setText(Html.fromHtml(mContext.getString(R.string.txt_item_dept_doctor_name, Util.getHosptialName(mContext), info.dept_name, info.doctor_name)));
        myViewHold.tvOpenTime.setText(mContext.getString(R.string.txt_open_bill_time, info.order_time));
        // The amount and the fixed text "23:59:59" are the two format arguments of the total line.
        myViewHold.tvTotal.setText(Html.fromHtml(mContext.getString(R.string.txt_single_money, info.amount, "23:59:59")));

    }

    @Override
    public View getClickView(RecyclerView.ViewHolder holder) {
        return ((MyViewHold) holder).itemView;
    }

    @Override
    public void setHidden(RecyclerView.ViewHolder holder, boolean hidden) {
        MyViewHold myViewHold = (MyViewHold) holder;
        if(hidden){
            myViewHold.ivCheck.setVisibility(View.GONE);
        }else{
            myViewHold.ivCheck.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSelected(RecyclerView.ViewHolder holder, boolean selected) {
        MyViewHold myViewHold = (MyViewHold) holder;
        if(selected){
            myViewHold.ivCheck.setImageResource(R.drawable.icon_check_circle_checked);
        } else {
            myViewHold.ivCheck.setImageResource(R.drawable.db_icon_circle_red);
        }
    }

    @Override
    public void itemClick(RecyclerView.ViewHolder holder, int position) {
        if(callback != null){
            callback.onItemClick(holder, position);
        }
    }

    /**
     * Lets the owner react to a row tap with the holder and its position.
     */
    public interface ClickCallback {
        public void onItemClick(RecyclerView.ViewHolder holder, int position);
    }

    /**
     * Looks up the row's views once when the holder is created, so binds reuse them. position is
     * rewritten on every bind.
     */
    class MyViewHold extends RecyclerView.ViewHolder {
        int position;
        View itemView;
        TextView tvName;
        TextView tvTime;
        TextView tvDoctor;
        TextView tvOpenTime;
        TextView tvTotal;
        ImageView ivCheck;

        public MyViewHold(View itemView) {
            super(itemView);
            this.itemView = itemView;
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvDoctor = (TextView) itemView.findViewById(R.id.tv_doctor);
            tvOpenTime = (TextView) itemView.findViewById(R.id.tv_open_time);
            tvTotal = (TextView) itemView.findViewById(R.id.tv_total);
            ivCheck = (ImageView) itemView.findViewById(R.id.iv_check);
        }
    }
}
