/*
 * Inflates one row for a doctor's shift and fills in its date, fee and remaining count from
 * ShiftListInfo. It sets the reservation button's text, background and click handling from the
 * shift's state. Only an open, non-stopped shift with places left gets a click listener, which
 * passes the doctor and shift to the given callback.
 */
package com.dj.health.tools;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.DoctorAdapter;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.ShiftListInfo;
import com.ha.cjy.common.util.Util;

public class TimeDateViewUtil {

    public static View createView(final Context context, final DoctorInfo doctorInfo, final ShiftListInfo info, final DoctorAdapter.ReservationCallback callback) {
        // Inflating with a null parent means the layout root's layout parameters are ignored; the
        // caller attaches the view.
        View view = LayoutInflater.from(context).inflate(R.layout.view_reservation_time, null);

        TextView dateTv = (TextView)view.findViewById(R.id.tv_date);
        TextView feeTv = (TextView)view.findViewById(R.id.tv_fee);
        TextView countTv = (TextView)view.findViewById(R.id.tv_count);
        Button actionBtn = (Button)view.findViewById(R.id.btn_reservation);


        dateTv.setText(Html.fromHtml(context.getString(R.string.txt_date_time, info.weekDay + " " + info.amPm, info.shiftDate)));
        feeTv.setText(Html.fromHtml(context.getString(R.string.txt_fee, info.shiftType.name, ImageChangeUtil.getMainColorStr(context), Util.formatPrice(info.shiftType.realPrice))));

        // Counts digits through string length: 5 gets two trailing non-breaking spaces appended,
        // 12 gets none.
        if ((info.remainNums + "").length() == 1) {
            countTv.setText(Html.fromHtml(context.getString(R.string.txt_rest_count, info.remainNums) + "&nbsp;&nbsp;"));
        } else {
            countTv.setText(Html.fromHtml(context.getString(R.string.txt_rest_count, info.remainNums)));
        }

        // Text consultations show neither the date nor the remaining count.
        if ("imgtext".equals(info.shiftType.imType)) {
            countTv.setVisibility(View.GONE);
            dateTv.setVisibility(View.GONE);
        } else {
            countTv.setVisibility(View.VISIBLE);
            dateTv.setVisibility(View.VISIBLE);
        }

        // 停诊
        if (info.isStop) {
            actionBtn.setBackgroundResource(R.drawable.bg_gray_round2);
            actionBtn.setText(context.getString(R.string.txt_stop_reservation));
        } else {
            if ("imgtext".equals(info.shiftType.imType)) {
                actionBtn.setText("咨询");
            } else {
                actionBtn.setText("预约");
            }
            // A shift not yet open keeps the consult or reserve label on a grey background with no
            // listener. A full shift swaps the label for the full text.
            if (!info.isOpen) {
                // 预约未开放
                actionBtn.setBackgroundResource(R.drawable.bg_gray_round2);
            } else {
                // 人满
                if (info.remainNums == 0) {
                    actionBtn.setBackgroundResource(R.drawable.bg_gray_round2);
                    actionBtn.setText(context.getString(R.string.txt_full_member));
                } else {
                    actionBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isStop is checked again on click, reading the shift object's value
                            // at that moment.
                            if (callback != null && !info.isStop) {
                                callback.callback(doctorInfo, info);
                            }
                        }
                    });
                }
            }
        }

        return view;
    }
}
