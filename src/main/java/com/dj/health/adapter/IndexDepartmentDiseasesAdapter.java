/*
 * Fills each department row with its name, its total and online doctor counts, and a horizontal
 * strip of four doctor cards. convert clears the strip and then adds one card per slot through
 * createDoctorView. A slot without a doctor gets an invisible card, so the filled cards keep equal
 * widths. Tapping a card whose doctor has a nonzero id opens that doctor's detail screen.
 */
package com.dj.health.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.DepartmentInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.util.GlideUtil;

import java.util.List;

public class IndexDepartmentDiseasesAdapter extends BaseQuickAdapter<DepartmentInfo, BaseViewHolder> {

    public IndexDepartmentDiseasesAdapter() {

        super(R.layout.item_department, null);

    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentInfo item) {
        helper.setText(R.id.tv_dept_name, item.name);
        Context context = mContext;
        helper.setText(R.id.tv_doctor_number, context.getString(R.string.txt_doctor_count, item.totalDoctors));
        helper.setText(R.id.tv_online_doctor_number, mContext.getString(R.string.txt_doctor_count_online, item.onlineDoctors));

        LinearLayout container = helper.getView(R.id.layout_content);
        List<DoctorInfo> doctorInfos = item.doctors;
        // This must run before any card is added, because a recycled holder still contains the
        // cards from its previous bind and would otherwise accumulate them.
        container.removeAllViews();

        // With no doctors, all four slots get invisible placeholders, so the row keeps its height
        // and layout.
        if (Util.isCollectionEmpty(doctorInfos)) {
            for (int i = 0; i < 4; i++) {
                container.addView(createDoctorView(null));
            }
        } else {
            // This evaluates to 4 either way, so the loop always builds exactly four slots. With 2
            // doctors, slots 0 and 1 show them and slots 2 and 3 get placeholders; doctors past
            // the fourth are not shown.
            int size = doctorInfos.size() == 4 ? 4 : 4;

            for (int i = 0; i < size; i++) {
                if (i < doctorInfos.size()) {
                    DoctorInfo doctorInfo = doctorInfos.get(i);
                    // Writes the department name onto the doctor object itself, so it travels with
                    // the object that IntentUtil.startDoctorDetail receives on tap.
                    doctorInfo.deptName=item.name;
                    container.addView(createDoctorView(doctorInfo));
                } else {
                    container.addView(createDoctorView(null));
                }
            }
        }

    }

    private View createDoctorView(final DoctorInfo doctorInfo) {
        View doctorView = LayoutInflater.from(mContext).inflate(R.layout.simple_doctor_introduce, null);
        // Width 0 with weight 1 splits the strip width evenly among the four cards.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
        doctorView.setLayoutParams(layoutParams);

        ImageView iv_avatar = (ImageView) doctorView.findViewById(R.id.iv_avatar);
        TextView doctorName = (TextView) doctorView.findViewById(R.id.tv_name);
        if (doctorInfo != null) {
            doctorView.setVisibility(View.VISIBLE);
            doctorName.setText(doctorInfo.name);
            GlideUtil.loadImageWithPlaceholder(mContext, iv_avatar, doctorInfo.avatarUrl, R.drawable.default_avatar_rect);
            doctorView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cards whose doctor has id 0 are shown but ignore taps.
                    if (doctorInfo != null && doctorInfo.id != 0) {
                        IntentUtil.startDoctorDetail(mContext, doctorInfo);
                    }
                }
            });
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so the filled cards stay at
            // a quarter of the width.
            doctorView.setVisibility(View.INVISIBLE);
        }
        return doctorView;
    }

}
