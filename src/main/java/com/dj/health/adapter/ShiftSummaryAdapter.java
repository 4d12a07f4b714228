/*
 * Binds one clinic day's shift summary to a row: an HTML date heading plus the waiting, total and
 * checked-in counts.
 */
package com.dj.health.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ShiftSummaryInfo;
import com.dj.health.utils.Util;

public class ShiftSummaryAdapter extends BaseQuickAdapter<ShiftSummaryInfo, BaseViewHolder> {
    public ShiftSummaryAdapter() {
        super(R.layout.item_shift_summary);
    }

    public ShiftSummaryAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShiftSummaryInfo item) {
        // clinicDate is parsed by Util.strToDate and turned into a day label by Util.getDayString.
        // That label, the weekday and the raw date string then fill the heading resource.
        helper.setText(R.id.tv_shift_date, Html.fromHtml(mContext.getString(R.string.txt_shift_date, Util.getDayString(Util.strToDate(item.clinicDate)), item.weekDay, item.clinicDate)));
        helper.setText(R.id.tv_today_wait_count, item.waitNumbers);
        helper.setText(R.id.tv_today_total_count, item.totalNumbers);
        helper.setText(R.id.tv_today_signin_count, item.checkInNumbers);
    }
}
