/*
 * Lists patient profiles for selection: the row at selectPosition gets a distinct card background,
 * and each row shows the default marker, phone, name and card number; setSelectPosition moves the
 * highlight and redraws every row.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.PatientInfo;
import com.dj.health.utils.StringUtil;

public class ChoosePatientAdapter extends BaseQuickAdapter<PatientInfo, BaseViewHolder> {
    /**
     * Starts at 0, so the first row is highlighted before any choice; it is compared with the
     * layout position, which counts header views.
     */
    private int selectPosition = 0;

    public ChoosePatientAdapter() {
        super(R.layout.item_choose_patient);
    }

    public ChoosePatientAdapter( int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientInfo item) {
        int position = helper.getLayoutPosition();

        if (selectPosition == position) {
            helper.setBackgroundRes(R.id.layout_content, R.drawable.bg_cardview_line);
        } else {
            helper.setBackgroundRes(R.id.layout_content, R.drawable.bg_gray_cardview_line);
        }

        if (item.isDefault) {
            helper.setText(R.id.tv_default, mContext.getString(R.string.txt_default_patient));
        } else {
            helper.setText(R.id.tv_default, "");
        }

        helper.setText(R.id.tv_phonenumber, mContext.getString(R.string.txt_reservation_phonenumber, item.phoneNumber));
        helper.setText(R.id.tv_patient_name, item.name);

        // An empty card number shows the no-card string instead of the label followed by the
        // number.
        if (StringUtil.isEmpty(item.cardNo)) {
            helper.setText(R.id.tv_cardno, mContext.getString(R.string.txt_none_cardno));
        } else {
            helper.setText(R.id.tv_cardno, mContext.getString(R.string.txt_cardnumber) + item.cardNo);
        }
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataSetChanged();
    }
}
