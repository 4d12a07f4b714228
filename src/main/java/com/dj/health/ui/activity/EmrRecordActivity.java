/*
 * Shows a historical medical record chosen by a record number that the launching Intent carries
 * under "data_info". initData binds that number to an EmrRecordPresenter, which gets this activity
 * as its IEmrContract view. Unlike the reservation-based screen, initData makes no separate
 * request call. The set* callbacks fill the same activity_emr_info layout: header, patient line
 * with barcode, doctor and department, optional signature, rebuilt history rows, and test, check,
 * drug and remark sections that are hidden when empty. initView must have cached the views before
 * any callback runs, and onDestroy tells the presenter to unsubscribe.
 */
package com.dj.health.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.response.GetEmrDetailRespInfo;
import com.dj.health.bean.response.GetPrescriptionDetailRespInfo;
import com.dj.health.operation.inf.IEmrContract;
import com.dj.health.operation.presenter.doctor.EmrRecordPresenter;
import com.dj.health.tools.BarCodeUtil;
import com.dj.health.utils.ImageUtils;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/** 历史病历详情展示界面 */
public class EmrRecordActivity extends BaseActivity implements
		View.OnClickListener, IEmrContract.IView {

	private ImageView btnBack;
	private ImageView btnAction;
	private TextView tvTitle;// 标题描述
	private TextView tvHosiptalName;// 标题医院描述
	private TextView tvPatientName;// 病人姓名(性别,年龄)
	private ImageView ivBarcode;

	private TextView tvDoctorName;// 主治医生姓名
	private TextView tvDept;// 科室名字
	private TextView tvTime;// 就诊时间

	// 以下是患者的个人疾病史描述
	private LinearLayout layoutPersonalHistory;

	/**
	 * Each of these three sections holds a label and a content view, and the whole section is
	 * toggled by its callback.
	 */
	private LinearLayout layoutTest;
	private TextView tvTestTag;
	private TextView tvTestContent;

	private LinearLayout layoutCheck;
	private TextView tvCheckTag;
	private TextView tvCheckContent;

	private LinearLayout layoutDrug;
	private TextView tvDrugTag;
	private TextView tvDrugContent;

	// 以下是医生签名区
	private LinearLayout layoutSign;
	private ImageView ivDoctorSign;

	// 以下是备注区
	private LinearLayout layoutRemark;
	private TextView tvRemark;

	/**
	 * Set in initData and told to unsubscribe in onDestroy.
	 */
	private IEmrContract.IPresenter presenter;
	/**
	 * The record number from the "data_info" extra. getStringExtra gives null when the extra is
	 * absent.
	 */
	private String recordNo;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_emr_info);
	}

	@Override
	public void initData() {
		recordNo = getIntent().getStringExtra("data_info");
		presenter = new EmrRecordPresenter(this, this);
		// Binding is the only presenter call made here.
		presenter.bindData(recordNo);
	}

	@Override
	public void initView() {
		btnBack = (ImageView) findViewById(R.id.btn_back);

		tvTitle = (TextView) findViewById(R.id.tv_title);
		tvTitle.setText(getString(R.string.txt_section_medical_record));

		btnAction = (ImageView) findViewById(R.id.btn_action);
		// The header's action button has no role on this screen and is hidden.
		btnAction.setVisibility(View.GONE);

		tvHosiptalName = (TextView) findViewById(R.id.tv_hosiptal_name);
		// Depends on tvHosiptalName being found on the line above.
		setSecondTitle();
		tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
		ivBarcode = (ImageView) findViewById(R.id.iv_barcode);

		tvDoctorName = (TextView) findViewById(R.id.tv_doctor_name);
		tvDept = (TextView) findViewById(R.id.tv_dept_name);
		tvTime = (TextView) findViewById(R.id.tv_time);

		layoutPersonalHistory = (LinearLayout) findViewById(R.id.layout_personal_illness_history);

		layoutTest = (LinearLayout) findViewById(R.id.layout_test);
		// Each lookup searches only inside its own section, because all three sections use the
		// same tv_tag and tv_content ids.
		tvTestTag = (TextView) layoutTest.findViewById(R.id.tv_tag);
		tvTestTag.setText(getString(R.string.txt_test));
		tvTestContent = (TextView) layoutTest.findViewById(R.id.tv_content);

		layoutCheck = (LinearLayout) findViewById(R.id.layout_check);
		tvCheckTag = (TextView) layoutCheck.findViewById(R.id.tv_tag);
		tvCheckTag.setText(getString(R.string.txt_check));
		tvCheckContent = (TextView) layoutCheck.findViewById(R.id.tv_content);

		layoutDrug = (LinearLayout) findViewById(R.id.layout_drug);
		tvDrugTag = (TextView) layoutDrug.findViewById(R.id.tv_tag);
		tvDrugTag.setText(getString(R.string.txt_drug_all));
		tvDrugContent = (TextView) layoutDrug.findViewById(R.id.tv_content);

		layoutSign = (LinearLayout) findViewById(R.id.layout_sign);
		ivDoctorSign = (ImageView) findViewById(R.id.iv_doctor_sign);

		layoutRemark = (LinearLayout) findViewById(R.id.layout_remark);
		tvRemark = (TextView) findViewById(R.id.tv_remark);
	}

	private void setSecondTitle() {
		// The txt_big_title format gets the hospital name and section title and is parsed as HTML.
		tvHosiptalName.setText(Html.fromHtml(getString(R.string.txt_big_title,
				Util.getHosptialName(this), getString(R.string.txt_section_medical_record))));
	}

	@Override
	public void initListener() {
		btnBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
			default:
				break;
		}
	}

	/** 创建个人史 */
	private void createPersonalHistoryView(GetEmrDetailRespInfo.RecordBean record) {
		if (record == null) return;
		// Removing the old rows keeps a second setRecord from doubling the history list.
		layoutPersonalHistory.removeAllViews();

		// The number of rows equals the number of labels in this array.
		int[] tags = Util.getStringConfig(this,R.array.medical_record_desc_item);
		int descLenth = tags.length;

		// Seven texts are added in the order the labels expect, and an empty field becomes a
		// placeholder.
		List<String> descs = new ArrayList<>();
		if (record != null) {
			descs.add(StringUtil.isEmpty(record.chiefComplaint) ? "暂无"
					: record.chiefComplaint);// 病情自述
			descs.add(StringUtil.isEmpty(record.medicalHistory) ? "暂无"
					: record.medicalHistory);// 现病史
			descs.add(StringUtil.isEmpty(record.pastHistory) ? "暂无"
					: record.pastHistory);// 既往史
			descs.add(StringUtil.isEmpty(record.auxiliaryExamination) ? "暂无"
					: record.auxiliaryExamination);// 辅助检查
			descs.add(StringUtil.isEmpty(record.bodyCheck) ? "暂无"
					: record.bodyCheck);// 体格检查
			descs.add(StringUtil.isEmpty(record.treament) ? "暂无"
					: record.treament);// 治疗意见
			descs.add(StringUtil.isEmpty(record.advice) ? "暂无"
					: record.advice);// 其他建议
		}
		for (int index = 0; index < descLenth; index++) {
			View view = LayoutInflater.from(this).inflate(
					R.layout.view_personal_history, null);

			TextView tvTag = (TextView) view.findViewById(R.id.tv_tag);
			TextView tvIllnessHistory = (TextView) view
					.findViewById(R.id.tv_my_illness_history);
			tvTag.setText(getString(tags[index]));
			tvTag.setTextColor(getResources().getColor(R.color.color_black_0e));
			tvIllnessHistory.setTextColor(getResources().getColor(
					R.color.color_gray));
			tvTag.setTextSize(13);
			tvIllnessHistory.setTextSize(13);
			// Guards against labels outside the seven texts. A ninth label (index 8) gets an empty
			// row, and fewer than seven labels leave the surplus texts unused.
			if (!Util.isCollectionEmpty(descs) && (index <= descs.size() - 1)) {
				tvIllnessHistory.setText(Html.fromHtml(descs.get(index)));
			}
			layoutPersonalHistory.addView(view);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.unsubscribe();
	}

	@Override
	public void setPatient(GetEmrDetailRespInfo.PatientBean patientBean) {
		if (patientBean == null) return;
		// Non-breaking space entities separate name, sex and age after HTML parsing. Null fields
		// concatenate as "null".
		tvPatientName.setText(Html.fromHtml(patientBean.name
				+ "&nbsp;&nbsp;&nbsp;" + patientBean.sex
				+ "&nbsp;&nbsp;&nbsp;" + patientBean.ageDesc));
		String pid = patientBean.pid;
		// Renders the patient's pid as a barcode bitmap, also passing the pid wrapped in
		// asterisks.
		Bitmap bitmap = BarCodeUtil.createBarcode(pid,
				"*" + pid + "*", 250, 100, true);
		ivBarcode.setImageBitmap(bitmap);

		tvDoctorName.setText(getString(R.string.txt_open_doctor,
				patientBean.doctorName));
		tvDept.setText(patientBean.deptName);
		tvTime.setText(patientBean.treatTime);

		String doctorSignPhoto = patientBean.doctorSignPhoto;
		// The signature area is only made visible here and never hidden again by this method.
		if (!StringUtil.isEmpty(doctorSignPhoto)) {
			layoutSign.setVisibility(View.VISIBLE);
			ivDoctorSign.setImageBitmap(ImageUtils
					.stringToBitmap(doctorSignPhoto));
		}
	}

	@Override
	public void setRecord(GetEmrDetailRespInfo.RecordBean record) {
		if (record == null) return;
		// Hands the record to the history row builder.
		createPersonalHistoryView(record);
	}

	@Override
	public void setTest(String test) {
		// Empty input removes the test section from the layout. Otherwise the section is shown
		// with the text as given.
		if (StringUtil.isEmpty(test)) {
			layoutTest.setVisibility(View.GONE);
		} else {
			layoutTest.setVisibility(View.VISIBLE);
			tvTestContent.setText(test);
		}
	}

	@Override
	public void setCheck(String check) {
		// Same rule for the check section.
		if (StringUtil.isEmpty(check)) {
			layoutCheck.setVisibility(View.GONE);
		} else {
			layoutCheck.setVisibility(View.VISIBLE);
			tvCheckContent.setText(check);
		}
	}

	@Override
	public void setDrug(String drug) {
		// Same rule for the drug section.
		if (StringUtil.isEmpty(drug)) {
			layoutDrug.setVisibility(View.GONE);
		} else {
			layoutDrug.setVisibility(View.VISIBLE);
			tvDrugContent.setText(drug);
		}
	}

	@Override
	public void setRemark(String remark) {
		// Same rule for the remark area.
		if (StringUtil.isEmpty(remark)) {
			layoutRemark.setVisibility(View.GONE);
		} else {
			layoutRemark.setVisibility(View.VISIBLE);
			tvRemark.setText(remark);
		}
	}

	@Override
	public void setResultData(GetPrescriptionDetailRespInfo data) {

	}
}
