/*
 * Lists report search results, each with a title and its date plus weekday. When type is empty the
 * title is the report name; otherwise it joins the department and doctor names.
 */
package com.dj.health.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.ReportInfo;
import com.dj.health.utils.StringUtil;

public class SearchReportListAdapter extends BaseQuickAdapter<ReportInfo, BaseViewHolder> {
    private String patientId;

    private String type;

    public void setType(String type) {
        this.type = type;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public SearchReportListAdapter(){
        this(R.layout.item_search_report_list);
    }
    public SearchReportListAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReportInfo item) {
        helper.setText(R.id.tv_name, StringUtil.isEmpty(type) ? item.reportName :item.deptName + " " + item.doctorName);
        // The date cell shows applyTime followed by weekDay in parentheses, both taken as given.
        helper.setText(R.id.tv_date, item.applyTime+"("+item.weekDay+")");
    }
}
