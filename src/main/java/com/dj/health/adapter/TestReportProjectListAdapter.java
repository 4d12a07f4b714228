/*
 * Binds each test-report item to one list row, showing its name, result and unit. The check sign
 * picks a high or low marker icon and a colour for the result. The divider under the final row is
 * hidden, and the rows come from the base adapter's layout and data list.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.response.GetTestReportDetailRespInfo;

public class TestReportProjectListAdapter extends BaseQuickAdapter<GetTestReportDetailRespInfo.ItemsBean, BaseViewHolder> {
    public TestReportProjectListAdapter() {
        super(R.layout.item_test_report_project_list);
    }

    public TestReportProjectListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, GetTestReportDetailRespInfo.ItemsBean item) {
        helper.setText(R.id.tv_name, item.itemName);
        helper.setText(R.id.tv_value, item.result);
        helper.setText(R.id.tv_unit, item.unit);
        // "H" gives the high icon and a red value, and "L" gives the low icon and a green value.
        // Any other sign, including null, clears the icon with resource 0 and uses the default
        // colour, so a recycled row never keeps an old marker.
        if ("H".equals(item.checkSign)) {
            helper.setImageResource(R.id.iv_sign, R.drawable.icon_high);
            helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.color_light_red));
        } else if ("L".equals(item.checkSign)) {
            helper.setImageResource(R.id.iv_sign, R.drawable.icon_low);
            helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.color_dark_green));
        } else {

            helper.setImageResource(R.id.iv_sign, 0);
            helper.setTextColor(R.id.tv_value, mContext.getResources().getColor(R.color.color_black_33));
        }
        // Only the last position hides its divider; with 5 items, position 4 hides it. Both
        // branches set visibility because row views are reused.
        if (helper.getLayoutPosition() == mData.size() - 1) {
            helper.setVisible(R.id.view_line, false);
        } else {
            helper.setVisible(R.id.view_line, true);
        }
    }

}
