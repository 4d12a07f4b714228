/*
 * Lists phrases with HTML-formatted content and, in edit mode, delete and edit buttons. setEdit
 * switches the mode and rebinds all rows. While editing, phrases flagged isCommon keep both
 * buttons hidden; outside edit mode both buttons are hidden for every phrase.
 */
package com.dj.health.adapter;

import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.PhraseInfo;
import com.dj.health.tools.HtmlUtil;

public class PhraseAdapter extends BaseQuickAdapter<PhraseInfo, BaseViewHolder> {

    private boolean isEdit;

    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public PhraseAdapter() {
        this(R.layout.item_phrase);
    }

    public PhraseAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }


    @Override
    protected void convert(BaseViewHolder helper, PhraseInfo item) {
        // The content is rendered as HTML through HtmlUtil rather than set as plain text.
        HtmlUtil.setHtmlText((TextView) helper.getView(R.id.tv_content), item.content);

        FrameLayout btnDelete = (FrameLayout) helper.getView(R.id.btn_delete);
        ImageView btnEdit = (ImageView) helper.getView(R.id.btn_edit);

        if (isEdit) {

            // Common phrases show no edit or delete buttons, even in edit mode.
            if (item.isCommon) {
                btnDelete.setVisibility(View.GONE);
                btnEdit.setVisibility(View.GONE);

            } else {
                btnDelete.setVisibility(View.VISIBLE);
                btnEdit.setVisibility(View.VISIBLE);
            }

            // Child clicks are registered only while editing; outside edit mode the buttons are
            // hidden.
            helper.addOnClickListener(R.id.btn_delete);
            helper.addOnClickListener(R.id.btn_edit);

        } else {
            btnDelete.setVisibility(View.GONE);
            btnEdit.setVisibility(View.GONE);

        }

    }

}
