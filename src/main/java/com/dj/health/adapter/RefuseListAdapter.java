/*
 * Shows key/value options as checkboxes and tracks the checked ones in a map keyed by row
 * position. selectToggle flips one position and redraws the whole list. convert reads the map
 * again on each bind to set every checkbox. Checkbox taps are passed on as child clicks through
 * the adapter's registered listener.
 */
package com.dj.health.adapter;

import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.tools.ImageChangeUtil;

import java.util.HashMap;

public class RefuseListAdapter extends BaseQuickAdapter<BaseKeyVauleInfo, BaseViewHolder> {
    /**
     * Maps a row position to the item selected there. A row counts as checked only if the stored
     * item's code equals the code of the item bound at that position now.
     */
    private HashMap<Integer,BaseKeyVauleInfo> selectDatas = new HashMap<>();

    public void setSelect(int position,BaseKeyVauleInfo info){
        selectDatas.put(position,info);
    }

    public void unselect(int position) {
        selectDatas.remove(position);
    }

    public void selectToggle(int position,BaseKeyVauleInfo info){
        if(selectDatas.get(position)!= null){
            unselect(position);
        } else {
            setSelect(position,info);
        }

        notifyDataSetChanged();
    }

    /**
     * Returns the field itself, so callers see later toggles and any change they make affects what
     * is shown.
     */
    public HashMap<Integer,BaseKeyVauleInfo> getSelectDatas() {
        return selectDatas;
    }

    public RefuseListAdapter(){
        super(R.layout.item_personal_history);
    }
    public RefuseListAdapter(int layoutId){
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseKeyVauleInfo item) {
        CheckBox v = helper.getView(R.id.tv_text);
        v.setText(item.name);
        int position = helper.getLayoutPosition();
        //设置勾选图标
        ImageChangeUtil.changePersonalHistoryCheckIcon(mContext,v);
        // The checked state is written on every bind, so recycled rows never keep a stale check.
        if(selectDatas != null){
            BaseKeyVauleInfo info = selectDatas.get(position);
            if(info != null&&info.code.equals(item.code)){
                v.setChecked(true);
            } else {
                v.setChecked(false);
            }
        }

        helper.addOnClickListener(R.id.tv_text);
    }
}
