/*
 * Renders a waiting queue of calls. Each row shows the sort number, the queue number, and either
 * the patient's name or their translated status. Two flags, set by the host before rows bind,
 * choose between the name and status columns and decide whether a call button appears and takes
 * clicks.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.CallInfo;
import com.dj.health.tools.ConstantUtil;
import com.dj.health.utils.StringUtil;

public class WaitAdapter extends BaseQuickAdapter<CallInfo, BaseViewHolder> {

    /**
     * When true, rows show a call button wired to the adapter's child-click listener.
     */
    private boolean showAction = false;
    /**
     * When true, the name column shows status text mapped through ConstantUtil instead of the
     * name.
     */
    private boolean showStatus = false;


    public WaitAdapter() {
        super(R.layout.item_wait_call);
    }

    public WaitAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setShowStatus(boolean showStatus) {
        this.showStatus = showStatus;
    }

    public void setShowAction(boolean showAction) {
        this.showAction = showAction;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallInfo item) {
        helper.setText(R.id.tv_number, item.sortNo + "");
        helper.setText(R.id.tv_queue, item.queueNo);
        helper.getAdapterPosition();

        // An empty name or status falls back to fixed placeholder text.
        if (!showStatus) {
            helper.setText(R.id.tv_name, !StringUtil.isEmpty(item.name) ? item.name : "姓名");
        } else {
            helper.setText(R.id.tv_name, !StringUtil.isEmpty(item.status) ? ConstantUtil.getStatus(mContext, item.status) : "状态");
        }
        // Whichever colour a branch gives the button is replaced below by white, which is the
        // colour it ends up with.
        if (showAction) {
            helper.setVisible(R.id.btn_call, true);
            helper.addOnClickListener(R.id.btn_call);
            helper.setTextColor(R.id.btn_call, mContext.getResources().getColor(R.color.color_home_red));
        } else {
            helper.setVisible(R.id.btn_call, false);
            helper.setTextColor(R.id.btn_call, mContext.getResources().getColor(R.color.color_find_doctor));
        }
        // All three text columns share this one colour regardless of either flag.
        int normalColor = mContext.getResources().getColor(R.color.color_find_doctor);
        helper.setText(R.id.btn_call, mContext.getString(R.string.txt_call));
        helper.setTextColor(R.id.btn_call, mContext.getResources().getColor(R.color.color_white));
        helper.setTextColor(R.id.tv_number, normalColor);
        helper.setTextColor(R.id.tv_queue, normalColor);
        helper.setTextColor(R.id.tv_name, normalColor);
    }
}
