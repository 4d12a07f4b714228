/*
 * Shows a past consultation as a read-only screen. initData takes the ReservationInfo passed under
 * "data_reservation", puts an empty ChatAdapter on the RecyclerView and hands the reservation to a
 * ChatHistoryPresenter. The presenter then calls back through the IChatContract.IView methods to
 * fill the patient header, the doctor row and the message list. initView must run before initData
 * and initListener, because both use the views it looks up. Input-related view methods return null
 * or do nothing, since this screen has no composer, voice panel or countdown. Taps either go to
 * the presenter or are posted on EventBus as FindMedicalEvent, and the presenter is released in
 * onDestroy.
 */
package com.dj.health.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dj.drawbill.tools.IntentUtil;
import com.dj.health.R;
import com.dj.health.adapter.ChatAdapter;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IChatContract;
import com.dj.health.operation.presenter.ChatHistoryPresenter;
import com.dj.health.tools.PhoneTools;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.widget.Star;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ChatHistoryActivity extends BaseActivity implements View.OnClickListener, IChatContract.IView {
    private ImageView btnBack;
    private TextView tvTitle;
    private TextView tvName;
    private TextView tvTime;

    private ImageView btnAction;
    private TextView btnRightText;

    private LinearLayout layoutDoctor;
    private ImageView ivDoctorAvatar;
    private TextView tvNumber;
    private TextView tvScore;
    private Star star;

    private LinearLayout layoutTime;
    private TextView btnFindDetail;
    private TextView btnFindPerscription;

    private LinearLayout laoutPatient;
    private ImageView ivAvatar;
    private TextView tvPatientName;
    private TextView tvCardNumber;
    private TextView tvPhoneNumber;

    private LinearLayout layoutCurrentMedical;
    private LinearLayout layoutAllMedical;

    private RecyclerView chatListView;

    private IChatContract.IPresenter presenter;

    private ChatAdapter chatAdapter;
    /**
     * Reservation read from the intent in initData; its id is what the title-bar prescription link
     * passes to IntentUtil.startIndex.
     */
    private ReservationInfo info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_history);
    }

    @Override
    public void initData() {
        // The patient header is shown and the doctor row hidden; this relies on initView having
        // already assigned both layouts.
        laoutPatient.setVisibility(View.VISIBLE);
        layoutDoctor.setVisibility(View.GONE);


        info = getIntent().getParcelableExtra("data_reservation");

        //配置聊天界面控件
        chatAdapter = new ChatAdapter(new ArrayList<>());
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chatListView.setLayoutManager(linearLayoutManager);


        chatListView.setAdapter(chatAdapter);
        // The adapter starts empty and stays attached to this list, so the presenter fills it
        // later through getAdapter() and getRecyclerView() rather than replacing it.
        chatAdapter.bindToRecyclerView(chatListView);


        presenter = new ChatHistoryPresenter(this, this);
        // subscribe comes before bindData, and onDestroy pairs it with unsubscribe.
        presenter.subscribe();


        presenter.bindData(info);
    }

    @Override
    public void initView() {
        btnBack = (ImageView) findViewById(R.id.btn_back);
        tvTitle = (TextView) findViewById(R.id.tv_title);

        tvName = (TextView) findViewById(R.id.tv_name);

        tvTime = (TextView) findViewById(R.id.tv_countdown_time); //时间
        btnAction = (ImageView) findViewById(R.id.btn_action);
        btnAction.setVisibility(View.GONE);

        btnRightText = (TextView) findViewById(R.id.tv_right_text);
        btnRightText.setVisibility(View.VISIBLE);
        btnRightText.setText("处方");
        //设置聊天右上角是否可查阅

        if (Util.isJyfy(this)) {
            btnRightText.setVisibility(View.GONE);
        } else {
            btnRightText.setVisibility(View.GONE);
        }


        layoutDoctor = (LinearLayout) findViewById(R.id.layout_doctor);
        ivDoctorAvatar = (ImageView) findViewById(R.id.iv_avatar);
        tvTime = (TextView) findViewById(R.id.tv_countdown_time);
        tvNumber = (TextView) findViewById(R.id.tv_number);
        tvScore = (TextView) findViewById(R.id.tv_score);
        star = (Star) findViewById(R.id.rb_star);


        layoutTime = (LinearLayout) findViewById(R.id.layout_time);
        // INVISIBLE rather than GONE hides the countdown row but keeps its space in the layout.
        layoutTime.setVisibility(View.INVISIBLE);
        btnFindDetail = (TextView) findViewById(R.id.btn_find_detail);
        btnFindPerscription = (TextView) findViewById(R.id.btn_find_perscription);


        laoutPatient = (LinearLayout) findViewById(R.id.layout_patient);
        ivAvatar = (ImageView) findViewById(R.id.iv_patient_avatar);
        tvPatientName = (TextView) findViewById(R.id.tv_patient_name);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);


        layoutCurrentMedical = (LinearLayout) findViewById(R.id.layout_curreent_medical);
        layoutAllMedical = (LinearLayout) findViewById(R.id.layout_all_medical);
        // The all-records entry is only active in the Jyfy and Xk modes; otherwise it is made
        // invisible but still holds its place.
        if (!Util.isJyfy(this) && !Util.isXk(this)) {
            layoutAllMedical.setVisibility(View.INVISIBLE);
        }

        // In Xk mode the same entry is relabelled as "view prescription", matching onClick, which
        // sends that tap to presenter.goPrescription.
        if (Util.isXk(this)) {
            ((TextView) findViewById(R.id.btn_all_medical)).setText("查看处方");
        }


        chatListView = (RecyclerView) findViewById(R.id.chat_listview); //聊天界面控件

    }

    @Override
    public void initListener() {
        tvPhoneNumber.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        ivDoctorAvatar.setOnClickListener(this);
        btnRightText.setOnClickListener(this);
        layoutCurrentMedical.setOnClickListener(this);
        layoutAllMedical.setOnClickListener(this);
        btnFindDetail.setOnClickListener(this);
        btnFindPerscription.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Each id matches a listener set in initListener; ivDoctorAvatar carries the id iv_avatar,
        // so tapping it calls presenter.clickPatient.
        switch (v.getId()) {
            case R.id.btn_back:
                presenter.clickBack();
                break;
            case R.id.iv_avatar:
                presenter.clickPatient();
                break;
            case R.id.btn_find_detail:
                presenter.clickDetail();
                break;
            case R.id.btn_find_perscription:
                presenter.clickPerscription();
                break;
            case R.id.layout_curreent_medical:
                // Record requests are not handled here: the activity posts FindMedicalEvent on the
                // default EventBus, with 1 for the current record and 2 for all records, for
                // whatever subscriber handles them.
                EventBus.getDefault().post(new Event.FindMedicalEvent(1));
                break;
            case R.id.layout_all_medical:
                // Xk mode returns early after opening the prescription, so no event with 2 is
                // posted.
                if (Util.isXk(this)) {
                    presenter.goPrescription();
                    return;
                }
                EventBus.getDefault().post(new Event.FindMedicalEvent(2));
                break;
            case R.id.tv_right_text:
                IntentUtil.startIndex(this, String.valueOf(info.id));
                break;
            case R.id.tv_phone_number:
                // The number shown by setPatientInfo is read back from the view, and an empty
                // label opens no dialog.
                String number = tvPhoneNumber.getText().toString();
                if (!StringUtil.isEmpty(number)) {
                    PhoneTools.showPhoneDialog(this, R.layout.activity_chat_history, number);
                }
                break;

        }
    }

    @Override
    public void setPatientInfo(GetRoomInfoRespInfo info) {
        // The title takes the patient name even when it is empty, while the secondary name line is
        // hidden in that case rather than shown blank.
        tvTitle.setText(info.patient_name);
        if (StringUtil.isEmpty(info.patient_name)) {
            tvName.setVisibility(View.GONE);
        } else {
            tvName.setVisibility(View.VISIBLE);
            tvName.setText(info.patient_name);
        }
    }

    /**
     * Overload that takes the patient record itself; a null record leaves every view as it was.
     */
    public void setPatientInfo(PatientInfo patientInfo) {
        if (patientInfo == null) {
            return;
        }
        tvTitle.setText(patientInfo.name);

        // The formatted string goes through Html.fromHtml, so the resource may carry markup; its
        // second argument joins sex and age with a space.
        tvPatientName.setText(Html.fromHtml(getString(R.string.txt_item_doctor_name, patientInfo.name, patientInfo.sex + " " + patientInfo.age)));
        tvCardNumber.setText(getString(R.string.txt_cardnumber) + patientInfo.getCardNo());

        String phoneNumber = patientInfo.getPhone();
        tvPhoneNumber.setText(phoneNumber);
        // The phone row is hidden when there is no number, which also keeps the call dialog in
        // onClick out of reach.
        if (!StringUtil.isEmpty(phoneNumber)) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            tvPhoneNumber.setVisibility(View.GONE);
        }

        GlideUtil.loadImageWithPlaceholder(this, ivAvatar, patientInfo.avatar, R.drawable.default_avatar_rect);
    }

    @Override
    public void setDoctorInfo(DoctorInfo doctorInfo) {
        if (doctorInfo == null) {
            return;
        }

        // The name resource gets department and job title as one argument, joined by a space.
        tvName.setText(Html.fromHtml(getString(R.string.txt_item_doctor_name, doctorInfo.name, doctorInfo.deptName + " " + doctorInfo.getJobTitle())));

        String avatar = doctorInfo.avatarUrl;
        GlideUtil.loadImageWithPlaceholder(this, ivDoctorAvatar, avatar, R.drawable.default_avatar_rect);
        // The same score feeds the star widget as a float and the label as its Java string form.
        star.setMark((float) doctorInfo.score);

        tvScore.setText("" + doctorInfo.score);
    }

    /**
     * This screen has no footer, title, input box or countdown, so these getters return null and
     * callers must cope with that.
     */
    @Override
    public View getFooterView() {
        return null;
    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public EditText getEtView() {
        return null;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return chatListView;
    }

    @Override
    public ChatAdapter getAdapter() {
        return chatAdapter;
    }

    /**
     * Voice input is not offered here, so both voice callbacks do nothing.
     */
    @Override
    public void openVoiceView(boolean isShow) {

    }

    @Override
    public void setVoiceView() {

    }

    @Override
    public TextView getCountdownView() {
        return null;
    }

    @Override
    public int getRootViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the superclass teardown: onDestory first, then unsubscribe
        // to undo the subscribe made in initData.
        presenter.onDestory();
        presenter.unsubscribe();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key goes to presenter.clickBack like the on-screen button, and the superclass
        // handler is skipped for it, so leaving the screen is up to the presenter.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.clickBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
