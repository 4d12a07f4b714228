/*
 * Renders a prescription card. The hospital title is set during construction, and the caller then
 * fills the patient header with setPatient, the record rows with setRecord and the drug text with
 * setDrug. Record rows come from the perscription_item array, with one labelled row per entry.
 * Only the first row receives content, which is the record's checkResult or a placeholder. A
 * doctor's signature image is shown when the patient data carries a non-empty one.
 */
package com.dj.health.views;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.utils.ImageUtils;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;

import java.util.ArrayList;

/**
 * 处方view
 */
public class PrescriptionView extends LinearLayout {

    private Context mContext;
    private TextView tvHosiptalName, tvCardno, tvSex, tvName, tvAge, tvTime, tvDept, tvPx;

    private LinearLayout layoutPersonalHistory, layoutSign;
    private ImageView ivDoctorSign;

    public PrescriptionView(Context context) {
        super(context);
        init(context);
    }

    public PrescriptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The order matters here: initView must run before initData, because setTitle writes into
     * tvHosiptalName.
     */
    private void init(Context context) {
        mContext = context;
        initView();
        initData();
        initListener();
    }

    public void initData() {
        setTitle();
    }

    public void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_prescription_item, this, true);
        tvHosiptalName = view.findViewById(R.id.tv_hosiptal_name);
        tvCardno = view.findViewById(R.id.tv_section_cardno);
        tvSex = view.findViewById(R.id.tv_sex);
        tvName = view.findViewById(R.id.tv_name);
        tvAge = view.findViewById(R.id.tv_age);
        tvDept = view.findViewById(R.id.tv_dept);
        tvTime = view.findViewById(R.id.tv_time);
        layoutPersonalHistory = view.findViewById(R.id.layout_personal_illness_history);
        tvPx = view.findViewById(R.id.tv_px);
        layoutSign = view.findViewById(R.id.layout_sign);
        ivDoctorSign = view.findViewById(R.id.iv_doctor_sign);
    }

    private void setTitle() {
        // The hospital name and section title are formatted into txt_big_title. The result is
        // parsed as HTML so any markup in that resource takes effect.
        String tip = mContext.getString(R.string.txt_big_title, Util.getHosptialName(getContext()), mContext.getString(R.string.txt_section_perscription));
        tvHosiptalName.setText(Html.fromHtml(tip));
    }


    private void createPersonalHistoryView(GetEmrDetailRespInfo.RecordBean recordBean) {
        if (recordBean == null) {
            return;
        }

        // Old rows are cleared so repeated setRecord calls do not stack duplicate rows.
        layoutPersonalHistory.removeAllViews();
        // Each entry is used below as a string resource id for a row label.
        int[] array = Util.getStringConfig(mContext, R.array.perscription_item);
        int length = array.length;

        // The list holds only one value. For example, with three labels, row 0 gets checkResult
        // and rows 1 and 2 keep their layout default content.
        ArrayList<String> list = new ArrayList<>();
        if (recordBean != null) {
            // An empty or missing checkResult is replaced by the placeholder text.
            String recordStr = StringUtil.isEmpty(recordBean.checkResult) ? "暂无" : recordBean.checkResult;
            list.add(recordStr);
        }

        for (int i = 0; i < length; i++) {
            // Inflated without a parent, the row's root gets default layout params when added.
            View view = LayoutInflater.from(mContext).inflate(R.layout.view_personal_history, null);
            TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
            TextView tvContent = (TextView) view.findViewById(R.id.tv_my_illness_history);

            tvTag.setText(mContext.getString(array[i]));
            tvTag.setTextColor(getResources().getColor(R.color.color_black_0e));
            tvContent.setTextColor(getResources().getColor(R.color.color_black_0e));

            // The sizes are in scaled pixels, the default unit of setTextSize.
            tvTag.setTextSize(13);
            tvContent.setTextSize(13);

            // Guards the index so rows beyond the list's length are left as they are.
            if (!Util.isCollectionEmpty(list) && (i <= list.size() - 1)) {
                tvContent.setText(Html.fromHtml(list.get(i)));
            }

            layoutPersonalHistory.addView(view);
        }
    }

    public void setPatient(GetEmrDetailRespInfo.PatientBean patientBean) {
        if (patientBean == null) {
            return;
        }

        // Each field is formatted into its own labelled string template.
        tvDept.setText(mContext.getString(R.string.txt_dept_type, patientBean.deptName));
        tvCardno.setText(mContext.getString(R.string.txt_section_carno, patientBean.pid));
        tvName.setText(mContext.getString(R.string.txt_patientinfo_name, patientBean.name));
        tvSex.setText(mContext.getString(R.string.txt_patientinfo_sex, patientBean.sex));
        tvAge.setText(mContext.getString(R.string.txt_patientinfo_age, patientBean.ageDesc));
        tvTime.setText(mContext.getString(R.string.txt_create_time, patientBean.treatTime));

        String doctorSignPhoto = patientBean.doctorSignPhoto;
        // An empty value leaves layoutSign and the image exactly as they were.
        if (!StringUtil.isEmpty(doctorSignPhoto)) {
            layoutSign.setVisibility(VISIBLE);
            // The string is turned into a bitmap by ImageUtils.stringToBitmap before display.
            ivDoctorSign.setImageBitmap(ImageUtils.stringToBitmap(doctorSignPhoto));
        }
    }

    public void setRecord(GetEmrDetailRespInfo.RecordBean recordBean) {
        if (recordBean == null) {
            return;
        }

        createPersonalHistoryView(recordBean);
    }

    public void setDrug(String drug) {
        tvPx.setText(drug);
    }

    public void initListener() {
    }
}
