/*
 * Shows home-page departments, each with its name, total and online doctor counts and a fixed row
 * of four doctor slots. Slots are rebuilt on every bind: real doctors fill them in order, and
 * invisible placeholders pad out the rest. Tapping a real doctor with a nonzero id opens that
 * doctor's detail page.
 */
package com.dj.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * <pre>
 *     desc   : 首页科室
 * </pre>
 */
public class IndexDepartmentAdapter extends BaseQuickAdapter<DepartmentInfo, BaseViewHolder> {
    public IndexDepartmentAdapter() {
        super(R.layout.item_department, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, DepartmentInfo item) {
        helper.setText(R.id.tv_dept_name, item.name);
        helper.setText(R.id.tv_doctor_number, mContext.getString(R.string.txt_doctor_count, item.totalDoctors));
        helper.setText(R.id.tv_online_doctor_number, mContext.getString(R.string.txt_doctor_count_online, item.onlineDoctors));
        LinearLayout layoutContent = helper.getView(R.id.layout_content);
        List<DoctorInfo> doctors = item.doctors;
        //如果不做这一行,那么每次UI的刷新会不停的调用addView,导致一个科室下面有四个以上的doc
        layoutContent.removeAllViews();
        if (!Util.isCollectionEmpty(doctors)) {
            int realCount = doctors.size();
            // Both branches give 4, so every department shows exactly four slots, and doctors
            // after the fourth are not shown.
            int showCount = (realCount != 4) ? 4 : realCount;
            // With two doctors, slots 0 and 1 show them, and slots 2 and 3 get invisible
            // placeholders.
            for (int i = 0; i < showCount; i++) {
                if (i < doctors.size()) {//实际有显示
                    DoctorInfo doctorInfo = doctors.get(i);
                    // The department name is written into the shared DoctorInfo so the detail page
                    // receives it with the doctor.
                    doctorInfo.deptName = item.name;
                    View view = createDoctorView(doctorInfo);
                    layoutContent.addView(view);
                } else {
                    View view = createDoctorView(null);//补齐
                    layoutContent.addView(view);
                }
            }
        } else {
            // A department with no doctors still gets four placeholders, so its row keeps the same
            // height.
            for (int i = 0; i < 4; i++) {
                View view = createDoctorView(null);//补齐
                layoutContent.addView(view);
            }
        }
    }

    private View createDoctorView(final DoctorInfo doctorInfo) {
        final LayoutInflater inflater = LayoutInflater.from(mContext);
        View itemView = inflater.inflate(R.layout.simple_doctor_introduce, null);
        // Width 0 with weight 1 gives each of the four slots an equal share of the row.
        LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        itemView.setLayoutParams(lParams);
        ImageView ivAvatar = (ImageView) itemView.findViewById(R.id.iv_avatar);
        TextView tvName = (TextView) itemView.findViewById(R.id.tv_name);
        if (doctorInfo != null) {
            itemView.setVisibility(View.VISIBLE);
            tvName.setText(doctorInfo.name);
            GlideUtil.loadImage(mContext, ivAvatar, doctorInfo.avatarUrl, R.drawable.default_avatar_rect);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Doctors with id 0 do nothing when tapped.
                    if (doctorInfo != null && doctorInfo.id != 0) {
                        IntentUtil.startDoctorDetail(mContext, doctorInfo);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the slot's space, so real doctors stay in their columns when fewer
            // than four exist.
            itemView.setVisibility(View.INVISIBLE);
        }
        return itemView;
    }
}
