/*
 * Shows job-title options as radio buttons, with the item at selectedPosition checked and the
 * first row checked by default. setSelectedPosition stores the new index and rebinds all rows.
 * Button taps are forwarded through the library's child-click listener, so the caller decides when
 * the selection changes.
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;
import android.widget.RadioButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.tools.ImageChangeUtil;

public class JobTitleAdapter extends BaseQuickAdapter<BaseKeyVauleInfo, BaseViewHolder> {
    /**
     * Adapter position of the checked row; 0 checks the first row before any selection is made.
     */
    private int selectedPosition = 0;

    public JobTitleAdapter() {
        super(R.layout.item_jobtitle);
    }

    public JobTitleAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseKeyVauleInfo item) {
        helper.setText(R.id.rb_jobtitle, item.name);
        RadioButton radioButton = helper.getView(R.id.rb_jobtitle);
        ImageChangeUtil.changeJobTitleTabIcon(mContext, radioButton);
        int position = helper.getAdapterPosition();
        // Both branches set the checked state, because a recycled button keeps the state from its
        // previous binding.
        if (selectedPosition == position) {
            radioButton.setChecked(true);
        } else {
            radioButton.setChecked(false);
        }
        helper.addOnClickListener(R.id.rb_jobtitle);
    }

}
