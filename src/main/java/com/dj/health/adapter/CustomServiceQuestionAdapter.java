/*
 * Shows one question text per row, in the default question-tag layout or in one the caller
 * supplies.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.CustomServiceQuestionInfo;

public class CustomServiceQuestionAdapter extends BaseQuickAdapter<CustomServiceQuestionInfo, BaseViewHolder> {
    public CustomServiceQuestionAdapter(){
        // Delegates to the int constructor so both paths share one setup.
        this(R.layout.item_question_tag_list);
    }

    public CustomServiceQuestionAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomServiceQuestionInfo item) {

        helper.setText(R.id.tv_title, item.question);

    }
}
