/*
 * Fills a patient summary card (name, ID type and number, card number, description and personal
 * history) from a PatientInfo object. The whole view hides when given null and shows again on the
 * next non-null call.
 */
package com.dj.health.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.PatientInfo;

/**
 * 患者信息
 */
public class PatientInfoView extends LinearLayout {

    private TextView tvUserName, tvIdnoType, tvIdno, tvCardno, tvDesc, tvPersonalHistory;

    public PatientInfoView(Context context) {
        super(context);
        init();
    }

    public PatientInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_patient_info, this, true);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvIdnoType = view.findViewById(R.id.tv_idno_type);
        tvIdno = view.findViewById(R.id.tv_idno);
        tvCardno = view.findViewById(R.id.tv_cardnumber);
        tvDesc = view.findViewById(R.id.tv_illness_result);
        tvPersonalHistory = view.findViewById(R.id.tv_my_illness_history);
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        // Hiding on null also keeps the stale text of an earlier patient from showing.
        if (patientInfo == null) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);

        tvUserName.setText(patientInfo.name);
        // When idType is null, the label keeps its current text, either from the layout or from a
        // previous patient. Otherwise the name is followed by a full-width colon.
        if (patientInfo.idType != null) {
            tvIdnoType.setText(patientInfo.idType.name + "：");
        }
        tvIdno.setText(patientInfo.idNo);
        tvCardno.setText(patientInfo.cardNo);
        tvDesc.setText(patientInfo.description);
        tvPersonalHistory.setText(patientInfo.personalHistory);
    }
}
