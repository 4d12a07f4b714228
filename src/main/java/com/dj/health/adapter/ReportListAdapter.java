/*
 * Renders year groups of reports as three nested levels, inflated by hand rather than recycled.
 * Each year row fills its content layout with one view per month-day, and each month-day view
 * holds one view per report. The type field picks the mode in both building and clicking. When
 * StringUtil.isEmpty(type) holds, rows use reportsList and open lis or exam detail screens with
 * patientId. Otherwise rows use list and open an EMR record by record number.
 */
package com.dj.health.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.R;
import com.dj.health.bean.MonthDayInfo;
import com.dj.health.bean.ReportInfo;
import com.dj.health.bean.YearInfo;
import com.dj.health.tools.IntentUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;

import java.util.List;

public class ReportListAdapter extends BaseQuickAdapter<YearInfo, BaseViewHolder> {
    /**
     * Read at bind time and again at tap time, so changing it changes both the data source and the
     * click target of every row.
     */
    private String type;
    private String patientId;

    public void setType(String type) {
        this.type = type;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public ReportListAdapter(){
        this(R.layout.view_report_item);
    }
    public ReportListAdapter(int layoutResId){
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, YearInfo item) {
        helper.setVisible(R.id.layout_year,item.isDisplay);
        helper.setText(R.id.tv_year,item.year);
        helper.setText(R.id.tv_short_time,item.description);
        LinearLayout layout = helper.getView(R.id.layout_content);
        List<MonthDayInfo> list = item.monthDay;
        // Month-day views are rebuilt from scratch when the list has entries. The first and last
        // flags are passed down so the first block hides its top line and the final report hides
        // its bottom line.
        if(!Util.isCollectionEmpty(list)){
            layout.removeAllViews();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                boolean isFristMonthDay = i==0;
                boolean isLastMonthDay = i==size -1;
                View view = createView(list.get(i),isFristMonthDay,isLastMonthDay);
                layout.addView(view);
            }
        }
    }


    /**
     * Inflates one month-day block without a parent and hides its connector line only for the
     * first block. It then picks reportsList or list by mode and appends one report view per
     * entry.
     */
    private View createView(MonthDayInfo item,boolean isFristMonthDay,boolean isLastMonthDay) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_report_content_item,null);
        TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
        TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
        View view_first_line = view.findViewById(R.id.view_first_line);
        LinearLayout layout_project = (LinearLayout) view.findViewById(R.id.layout_project);
        tv_date.setText(item.monthDay);
        tv_time.setText(item.description);
        if(isFristMonthDay) {
            view_first_line.setVisibility(View.GONE);
        }else {
            view_first_line.setVisibility(View.VISIBLE);
        }
        List<ReportInfo> list = null;
        if(StringUtil.isEmpty(type)) {
            list = item.reportsList;
        } else {
            list = item.list;
        }

        if(!Util.isCollectionEmpty(list)){
            layout_project.removeAllViews();
            int size = list.size();
            // This flag can only become true inside the last month-day block, on its final report.
            // For example, blocks holding 2 and 3 reports hide the divider only under report 3 of
            // block 2.
            boolean isLastProject = false;
            for (int i = 0; i < size; i++) {
                if(isLastMonthDay) {
                    isLastProject = (i== size-1);
                }
                View projectView = this.createProjectView(list.get(i),isLastProject);
                layout_project.addView(projectView);
            }
        }
        return view;
    }

    /**
     * Builds one report row. The click handler reads type and patientId when tapped, so it follows
     * their values at that moment rather than at bind time.
     */
    private View createProjectView(ReportInfo reportInfo,boolean isLastProject) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_report_project_item,null);
        TextView tv_dept = (TextView) view.findViewById(R.id.tv_dept);
        TextView tv_hosiptal = (TextView) view.findViewById(R.id.tv_hosiptal);
        TextView tv_project = (TextView) view.findViewById(R.id.tv_project);
        TextView tv_desc = (TextView) view.findViewById(R.id.tv_desc);
        View bottomLine = view.findViewById(R.id.view_bottom_line);
        RelativeLayout layout_right = (RelativeLayout) view.findViewById(R.id.layout_right);
        layout_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(StringUtil.isEmpty(type)) {
                    String reportType = reportInfo.reportType;
                    // In report mode, report types other than "lis" and "exam" do nothing on tap.
                    if("lis".equals(reportType)) {
                        IntentUtil.startTestReportDetail(mContext, patientId, reportInfo.reportCode);
                    } else if ("exam".equals(reportType)){
                        IntentUtil.startCheckReportDetail(mContext, patientId, reportInfo.reportCode);
                    }

                } else {
                    IntentUtil.startEmrRecord(mContext, reportInfo.recordNo);
                }
            }
        });
        if(isLastProject) {
            bottomLine.setVisibility(View.GONE);
        } else {
            bottomLine.setVisibility(View.VISIBLE);
        }
        // In report mode the department line falls back to the report type name when no department
        // name is given. In visit mode the title joins department and doctor, and the department
        // line shows the visit serial number.
        String reportName = "";
        if(StringUtil.isEmpty(type)) {
            reportName = reportInfo.reportName;
            if (StringUtil.isEmpty(reportInfo.getReportDeptName())) {
                tv_dept.setText(reportInfo.getReportTypeName());
            } else {
                tv_dept.setText(reportInfo.getReportDeptName());
            }
        } else {
            reportName = reportInfo.deptName + " " + reportInfo.doctorName;
            tv_dept.setText("就诊流水号：" + reportInfo.recordNo);
        }


        tv_project.setText(reportName);
        tv_desc.setText(reportInfo.getInOutSign());
        return view;
    }
}
