/*
 * Shows personal-history options as check boxes, with the checked state coming from a map of
 * selected items keyed by list position. selectToggle adds or removes the entry for a position and
 * then rebinds every row. convert checks a box only when the map entry at its position has the
 * same code as the row's item. getSelectDatas returns the live map, so callers see later toggles.
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.tools.ImageChangeUtil;

import java.util.HashMap;

public class PersonalHistoryAdapter extends BaseQuickAdapter<BaseKeyVauleInfo, BaseViewHolder> {
    /**
     * Keys are row positions, so entries point at rows by index and are not shifted if items are
     * inserted or removed.
     */
    private HashMap<Integer, BaseKeyVauleInfo> selectDatas = new HashMap<>();

    public void setSelect(int position, BaseKeyVauleInfo value) {
        selectDatas.put(position, value);
    }

    public void unselect(int position) {
        selectDatas.remove(position);
    }

    public void selectToggle(int pos, BaseKeyVauleInfo item) {
        // A present entry means the row is selected, so the toggle removes it; otherwise the given
        // item is recorded.
        if (selectDatas.get(pos) != null) {
            unselect(pos);
        } else {
            setSelect(pos, item);
        }
        notifyDataSetChanged();
    }

    public HashMap<Integer, BaseKeyVauleInfo> getSelectDatas() {
        return selectDatas;
    }

    public PersonalHistoryAdapter() {
        super(R.layout.item_personal_history);
    }

    public PersonalHistoryAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseKeyVauleInfo item) {
        CheckBox tvText = helper.getView(R.id.tv_text);
        tvText.setText(item.name);
        int position = helper.getLayoutPosition();

        ImageChangeUtil.changePersonalHistoryCheckIcon(mContext, tvText);

        // Checked state is looked up while the map holds at least one entry, and cleared otherwise.
        if (selectDatas != null && selectDatas.size() > 0) {
            BaseKeyVauleInfo entity = selectDatas.get(position);
            // Comparing codes, not just presence, keeps an entry from checking a row whose item at
            // that position is a different one.
            if (entity != null && entity.code.equals(item.code)) {
                tvText.setChecked(true);
            } else {
                tvText.setChecked(false);
            }
        } else {
            tvText.setChecked(false);
        }

        // Box taps are reported through the library's child-click listener.
        helper.addOnClickListener(R.id.tv_text);
    }

}
