/*
 * Edits one text field of a doctor's profile, picked by the "data_type" extra:
 * "doctor_goodat_type" edits the good-at text and "doctor_person_info_type" the personal
 * introduction. initData loads the DoctorEditInfo passed under "data_info", shows the current
 * value in the edit box and gives the object to DoctorInfoPresenter. The save button builds a new
 * DoctorEditInfo holding the id, the new content and a status entry with checkStatus "0", and
 * passes it with the type to presenter.saveInfo. initView must bind tvTitle and etContent before
 * initData calls setDoctorText.
 */
package com.dj.health.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.CheckStatusInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.operation.presenter.doctor.DoctorInfoPresenter;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.base.BaseActivity;

public class SaveDoctorInfoActivity extends BaseActivity implements View.OnClickListener {
    private DoctorInfoPresenter presenter;
    private DoctorEditInfo doctorInfo;
    private TextView btnBack;
    private TextView tvTitle;
    private ImageView ivTitleRight;
    private TextView btnAction;
    private EditText etContent;
    private String type;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_doctor_info);
    }

    @Override
    public void initData() {
        doctorInfo = getIntent().getParcelableExtra("data_info");
        // type is read before setDoctorText runs, because that method branches on it.
        type = getIntent().getStringExtra("data_type");
        setDoctorText(doctorInfo);
        presenter = new DoctorInfoPresenter(this);
        presenter.setInfo(doctorInfo);
    }

    @Override
    public void initView() {
        btnBack = findViewById(R.id.btn_back);
        btnBack.setText("");
        tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(getString(R.string.txt_personal_info));
        // The btn_action image is hidden, and the tv_right_text view acts as the save button
        // instead.
        ivTitleRight = findViewById(R.id.btn_action);
        ivTitleRight.setVisibility(View.GONE);
        btnAction = findViewById(R.id.tv_right_text);
        btnAction.setVisibility(View.VISIBLE);
        btnAction.setText("保存");
        etContent = findViewById(R.id.et_content);
    }

    @Override
    public void initListener() {
        btnBack.setOnClickListener(this);
        btnAction.setOnClickListener(this);
    }

    /**
     * Null info or an unrecognised type changes nothing, leaving the generic personal-info title
     * and an empty box; a null Dto for the chosen field also shows an empty box.
     */
    public void setDoctorText(DoctorEditInfo info) {
        if (info == null) {
            return;
        }
        if ("doctor_goodat_type".equals(type)) {// 擅长
            tvTitle.setText("更改" + getString(R.string.txt_goodat_intruduce));
            etContent.setText(info.goodAtDto == null ? "" : info.goodAtDto.value);
        } else if ("doctor_person_info_type".equals(type)) {//个人简介
            tvTitle.setText("更改" + getString(R.string.txt_personal_intruduce));
            etContent.setText(info.descriptionDto == null ? "" : info.descriptionDto.value);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right_text:
                // Empty input shows a prompt toast and saves nothing, and any type other than the
                // two known ones makes the click do nothing.
                String content = etContent.getText().toString();
                if ("doctor_goodat_type".equals(type)) {
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.showToast(this, "请输入" + getString(R.string.txt_goodat_intruduce) + "哦~");
                    } else {
                        // Only id, content and the edited Dto are set on the new object; the other
                        // field's Dto is left unset rather than copied from doctorInfo.
                        DoctorEditInfo doctorEditInfo = new DoctorEditInfo();
                        doctorEditInfo.id = doctorInfo.id;
                        CheckStatusInfo goodat = new CheckStatusInfo();
                        goodat.checkStatus = "0";
                        goodat.value = content;
                        doctorEditInfo.content = content;
                        doctorEditInfo.goodAtDto = goodat;
                        presenter.saveInfo(doctorEditInfo, type);
                    }
                } else if ("doctor_person_info_type".equals(type)) {
                    if (StringUtil.isEmpty(content)) {
                        ToastUtil.showToast(this, "请输入" + getString(R.string.txt_personal_intruduce) + "哦~");
                    } else {
                        // Same steps as the good-at branch, but the new status entry goes into
                        // descriptionDto.
                        DoctorEditInfo doctorEditInfo = new DoctorEditInfo();
                        doctorEditInfo.id = doctorInfo.id;
                        CheckStatusInfo goodat = new CheckStatusInfo();
                        goodat.value = content;
                        goodat.checkStatus = "0";
                        doctorEditInfo.content = content;
                        doctorEditInfo.descriptionDto = goodat;
                        presenter.saveInfo(doctorEditInfo, type);
                    }
                }

                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
