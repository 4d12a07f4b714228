/*
 * Binds a reservation to a row of formatted string resources: serial number, visit time,
 * department, doctor, patient, and type name with fee. It sets the status text and action button
 * through ConstantUtil. The type field chooses between the image-text status rules and the default
 * rules. Taps on the action button are reported as child clicks.
 */
package com.dj.health.adapter;

import android.widget.Button;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.tools.ConstantUtil;
import com.dj.health.utils.Util;

public class ReservationRecordAdapter extends BaseQuickAdapter<ReservationInfo, BaseViewHolder> {
    /**
     * Only the exact value "imgtext" selects image-text mode; null or any other value uses the
     * default status rules.
     */
    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public ReservationRecordAdapter() {
        super(R.layout.item_reservation_record);
    }

    public ReservationRecordAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReservationInfo item) {
        helper.setText(R.id.tv_serial_number, mContext.getString(R.string.txt_reservation_serial_number, "" + item.id));
        helper.setText(R.id.tv_see_time, mContext.getString(R.string.txt_see_doctor_time, item.clinicDate + " " + item.amPm + " " + item.clinicTime));
        helper.setText(R.id.tv_see_dept, mContext.getString(R.string.txt_see_dept, item.deptName));
        helper.setText(R.id.tv_see_doctor, mContext.getString(R.string.txt_see_some_doctor, item.doctorName));
        helper.setText(R.id.tv_patient, mContext.getString(R.string.txt_patient, item.patientName));
        helper.setText(R.id.tv_total_fee, item.getTypeName() +" " + mContext.getString(R.string.txt_show_fee, Util.getPercentString2Point(item.totalFee)));
        Button v = helper.getView(R.id.btn_action);
        helper.addOnClickListener(R.id.btn_action);

        if("imgtext".equals(type)){
            helper.setText(R.id.tv_status, ConstantUtil.getImgTextStatus(mContext,item.getStatus()));
            ConstantUtil.setImgTextStatus(item.getStatus(), mContext, v);

            // Image-text entries hide the visit time row. The default branch must make it visible
            // again because a recycled row may have hidden it.
            helper.setVisible(R.id.tv_see_time,false);
        } else {
            helper.setText(R.id.tv_status, ConstantUtil.getStatus(mContext,item.getStatus()));
            ConstantUtil.setStatus(item.getStatus(), mContext, v);
            helper.setVisible(R.id.tv_see_time,true);
        }
    }
}
