/*
 * A LinearLayout that inflates a patient-info layout into itself and fills its text fields from a
 * PatientInfo record. Both constructors run init, which looks up the text views that
 * setPatientInfo writes to. A null record hides the whole view, and a later non-null one shows it
 * again.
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

public class SortJobtitleView extends LinearLayout {
    private TextView tvUserName;
    private TextView tvIdnoType;
    private TextView tvIdno;
    private TextView tvCardno;
    private TextView tvDesc;
    private TextView tvPersonalHistory;

    public SortJobtitleView(Context context) {
        super(context);
        init();
    }

    public SortJobtitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init()
    {
        // attachToRoot is true, so the layout's views become children of this view. The returned
        // view is this same layout, and the findViewById calls search it.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_patient_info, this, true);
        tvUserName = view.findViewById(R.id.tv_user_name);
        tvIdnoType = view.findViewById(R.id.tv_idno_type);
        tvIdno = view.findViewById(R.id.tv_idno);
        tvCardno = view.findViewById(R.id.tv_cardnumber);
        tvDesc = view.findViewById(R.id.tv_illness_result);
        tvPersonalHistory = view.findViewById(R.id.tv_my_illness_history);
    }

    public void setPatientInfo(PatientInfo info){

        if(info == null){
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        tvUserName.setText(info.name);
        // With no id type, the label is cleared.
        if(info.idType!=null)
            tvIdnoType.setText(info.idType.name+"：");
        else
            tvIdnoType.setText("");
        tvIdno.setText(info.idNo);
        tvCardno.setText(info.cardNo);
        tvDesc.setText(info.description);
        tvPersonalHistory.setText(info.personalHistory);
    }
}
