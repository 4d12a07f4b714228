/*
 * Binds patient cards with name, ID number and card number, plus two action buttons whose taps go
 * to the library's child-click listener. The card's look and the button states follow two flags. A
 * certified patient gets a blue card with either a disabled "default" label, or an enabled
 * set-default button plus delete. An uncertified patient gets a gray card, a delete button and a
 * hidden default button.
 */
package com.dj.health.adapter;

import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.PatientInfo;

public class PatientAdapter extends BaseQuickAdapter<PatientInfo, BaseViewHolder> {


    public PatientAdapter() {

        super(R.layout.item_patient_new);

    }

    public PatientAdapter(@LayoutRes int layoutResId) {

        super(layoutResId);

    }

    @Override
    protected void convert(BaseViewHolder helper, PatientInfo item) {
        helper.setText(R.id.tv_patient_name, item.name);
        helper.setText(R.id.tv_idno, item.getIdNo());
        helper.setText(R.id.tv_cardno, item.getCardNo());

        // Registered on every bind; each button's visibility and enabled state decide whether a
        // tap reaches the listener.
        helper.addOnClickListener(R.id.btn_set_default);
        helper.addOnClickListener(R.id.btn_delete);

        LinearLayout layoutItem = helper.getView(R.id.layout_patient_item);
        TextView tvDefault = (TextView) helper.getView(R.id.btn_set_default);
        TextView tvDelete = (TextView) helper.getView(R.id.btn_delete);

        if (item.isCertified) {
            tvDefault.setVisibility(View.VISIBLE);

            layoutItem.setBackgroundResource(R.drawable.bg_blue_patient);
            if (item.isDefault) {
                // The default patient's delete button is hidden.
                tvDelete.setVisibility(View.GONE);

                tvDefault.setText(mContext.getString(R.string.txt_default_patient));
                tvDefault.setTextColor(mContext.getResources().getColor(R.color.color_gray_d8));
                // An empty BitmapDrawable removes the button background, so the label reads as
                // plain text.
                tvDefault.setBackground(new BitmapDrawable());
                // Making the view both unclickable and disabled stops taps on the label from
                // reaching the child-click listener.
                tvDefault.setClickable(false);
                tvDefault.setEnabled(false);

            } else {
                tvDelete.setVisibility(View.VISIBLE);

                tvDefault.setText(mContext.getString(R.string.txt_set_default));
                tvDefault.setTextColor(mContext.getResources().getColor(R.color.color_white));
                tvDefault.setBackgroundResource(R.drawable.bg_btn_default_patient);
                tvDefault.setClickable(true);
                tvDefault.setEnabled(true);
            }
        } else {
            layoutItem.setBackgroundResource(R.drawable.bg_gray_patient);
            tvDelete.setVisibility(View.VISIBLE);

            // INVISIBLE hides the button but keeps its space in the card; the text, colour and
            // enabled state are still set below.
            tvDefault.setVisibility(View.INVISIBLE);
            tvDefault.setText(mContext.getString(R.string.txt_goto_face_certity));
            tvDefault.setTextColor(mContext.getResources().getColor(R.color.color_white));

            tvDefault.setBackgroundResource(R.drawable.bg_btn_default_patient);
            tvDefault.setClickable(true);
            tvDefault.setEnabled(true);
        }
    }
}
