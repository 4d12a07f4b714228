/*
 * Consultation-room chat screen that acts as the view for a ChatFgPresenter. initData reads the
 * room info and a finished flag from the host activity's intent, builds the message list, creates
 * the presenter and binds the room info to it. The presenter reaches back through the IView
 * accessors. The footer switches between text input with a send button and a voice recorder. It
 * also hosts two child-fragment panels, more actions and common phrases, and opening either panel
 * closes the other. A set of shared flags keeps the panels, the plus-icon rotation and the send
 * button in step: isClicked, isPhraseClicked, isInit, isClickVoice, isShowSend and endAngle.
 * Medical-record clicks and finished recordings are posted on EventBus rather than passed to the
 * presenter.
 */
package com.dj.health.ui.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.adapter.ChatAdapter;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.Recorder;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IChatContract;
import com.dj.health.operation.presenter.doctor.ChatFgPresenter;
import com.dj.health.tools.AnimUtil;
import com.dj.health.tools.ImageChangeUtil;
import com.dj.health.tools.PhoneTools;
import com.dj.health.tools.RecyclerViewUtil;
import com.dj.health.tools.takephoto.TakephotoUtil;
import com.dj.health.tools.voice.AudioRecorderButton;
import com.dj.health.tools.voice.MediaManager;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.base.BaseActivity;
import com.ha.cjy.common.ui.base.BaseFragment;
import com.ha.cjy.common.util.GlideUtil;
import com.ha.cjy.common.util.StringUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 会诊室
 */
public class ChatFragment extends BaseFragment implements View.OnClickListener, IChatContract.IView {
    private LinearLayout layoutPhrase;
    private RelativeLayout layoutRoot;
    private LinearLayout layoutAllMedical;
    private LinearLayout layoutCurrentMedical;
    private LinearLayout layoutMoreAction;
    private View layoutFooter;
    private LinearLayout layoutHeaderAction;
    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvCardNumber;
    private TextView tvPhoneNumber;
    private ImageView btnPlus;
    private TextView btnSend;
    private EditText etContent;
    private RecyclerView chatListView;
    private ImageView btnVoice;
    private IChatContract.IPresenter presenter;
    private ChatTabMoreActionFragment chatTabMoreActionFragment;
    private PhraseFragment phraseFragment;
    private ChatAdapter chatAdapter;
    private GetRoomInfoRespInfo info;
    /**
     * True while the plus panel counts as open. The plus click flips it, showPhraseAction clears
     * it at once, and showMoreAction clears it 300 ms after a hide.
     */
    private boolean isClicked = false;
    /**
     * Shared by showMoreAction and showPhraseAction. Whichever runs first (initFragments calls
     * showMoreAction) skips its animation and reset step and clears the flag, so later calls
     * animate.
     */
    private boolean isInit = true;
    private ObjectAnimator animation;
    /**
     * Resting angle of the plus icon. startAnim leaves it at 135 after an opening rotation and at
     * 0 after a closing one. showPhraseAction tests endAngle > 0 to see whether the icon is still
     * rotated.
     */
    private int endAngle = 0; // 加号按钮是旋转角度
    private AudioRecorderButton recorderButton;
    /**
     * Voice-mode flag, flipped at the start of setVoiceView. True means the recorder is shown and
     * the text field is hidden.
     */
    private boolean isClickVoice = false;
    private TextView btnPhrase;
    /**
     * True while the phrase panel counts as open. It is flipped by the phrase click and cleared by
     * showMoreAction, and 300 ms after a phrase hide.
     */
    private boolean isPhraseClicked = false;
    /**
     * False while voice mode is active. Both the text watcher and showSendButton then keep the
     * send button hidden, whatever the text.
     */
    private boolean isShowSend = true;


    /**
     * The whole setup sits in one catch-all. An exception here is only printed, and any later
     * steps, such as creating the presenter, are skipped.
     */
    @Override
    public void initData() {
        try {
            initFragments();
            Intent intent = getActivity().getIntent();
            // This replaces whatever getBundleData stored. If the extra is absent, info becomes
            // null, the video check is skipped, and bindData receives null.
            info = intent.getParcelableExtra("data_room_info");
            boolean isFinish = intent.getBooleanExtra("data_is_finish", false);

            if (info != null) {
                // Video rooms drop the voice button and the recorder, and the header actions are
                // stacked vertically.
                if ("video".equals(info.im_type)) {
                    btnVoice.setVisibility(View.GONE);
                    recorderButton.setVisibility(View.GONE);
                    layoutHeaderAction.setOrientation(LinearLayout.VERTICAL);
                }
            }

            // The list starts empty and is attached to the RecyclerView before the presenter
            // exists.
            chatAdapter = new ChatAdapter(new ArrayList<>());
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);

            chatListView.setLayoutManager(layoutManager);
            chatListView.setAdapter(chatAdapter);
            chatAdapter.bindToRecyclerView(chatListView);

            presenter = new ChatFgPresenter(getContext(), this);
            presenter.subscribe();

            ((ChatFgPresenter) presenter).setIsFinish(isFinish);

            presenter.bindData(info);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static ChatFragment newInstance(Bundle bundle) {
        ChatFragment fragment = new ChatFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Creates both panels up front. It then calls showMoreAction(true), which, with isInit still
     * true, attaches the more-action fragment hidden without animating and clears isInit.
     */
    private void initFragments() {
        phraseFragment = PhraseFragment.newInstance(null);
        chatTabMoreActionFragment = ChatTabMoreActionFragment.newInstance(null, null);

        showMoreAction(true);
    }

    public boolean isShow() {
        return layoutMoreAction.getVisibility() == View.VISIBLE;
    }

    /**
     * isHide true closes the panel and false opens it. The fragment is re-attached with replace on
     * every call, then shown or hidden in a second transaction. commitAllowingStateLoss keeps
     * either commit from throwing after state is saved. Both paths close the phrase panel and
     * clear isPhraseClicked.
     */
    public void showMoreAction(boolean isHide) {

        if (chatTabMoreActionFragment == null) {
            chatTabMoreActionFragment = ChatTabMoreActionFragment.newInstance(null, null);
        }


        if (chatTabMoreActionFragment != null) {
            getChildFragmentManager().beginTransaction().replace(R.id.layout_more_action, chatTabMoreActionFragment).commitAllowingStateLoss();
            if (isInit) {
                isInit = false;
            } else {

                if (isHide) {
                    // The icon rotates back only if the panel was actually visible. isClicked is
                    // cleared 300 ms later, which matches the 300 ms rotation in startAnim.
                    if (isShow()) {
                        startAnim(false);
                    }
                    btnPlus.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isClicked = false;
                        }
                    }, 300);
                } else {

                    // Opening path: with isClicked true (set by the plus click), startAnim rotates
                    // the icon from 0 to 135. Otherwise it rotates from 135 to 0.
                    startAnim(isClicked);
                }
            }

            isPhraseClicked = false;
            layoutPhrase.setVisibility(View.GONE);

            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (isHide) {
                layoutMoreAction.setVisibility(View.GONE);

                fragmentTransaction.hide(chatTabMoreActionFragment);
            } else {
                layoutMoreAction.setVisibility(View.VISIBLE);

                fragmentTransaction.show(chatTabMoreActionFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }


    /**
     * Mirrors showMoreAction for the phrase panel, but it always closes the more-action panel. If
     * endAngle shows the icon at 135, the plus icon is rotated back, and isClicked is cleared at
     * once. The phrase fragment is re-attached and then shown or hidden in a separate transaction.
     */
    public void showPhraseAction(boolean isHide) {

        if (phraseFragment == null) { // 常用语
            phraseFragment = PhraseFragment.newInstance(null);
        }

        if (phraseFragment != null) {

            if (isInit) {
                isInit = false;
            } else {
                if (isHide) {
                    // As in the plus path, the flag reset after a hide is delayed by 300 ms.
                    btnPhrase.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isPhraseClicked = false;
                        }
                    }, 300);
                }
            }

            if(endAngle > 0){
                startAnim(false);
            }

            isClicked = false;
            layoutMoreAction.setVisibility(View.GONE);


            getChildFragmentManager().beginTransaction().replace(R.id.layout_phrase, phraseFragment).commitAllowingStateLoss();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            if (isHide) {
                layoutPhrase.setVisibility(View.GONE);
                fragmentTransaction.hide(phraseFragment);
            } else {
                layoutPhrase.setVisibility(View.VISIBLE);

                fragmentTransaction.show(phraseFragment);
            }
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void getBundleData(Bundle bundle) {
        // A null bundle leaves info unchanged. The argument key here is "data_reservation", unlike
        // the intent key read in initData.
        if (bundle != null) {
            this.info = bundle.getParcelable("data_reservation");
        }
    }

    @Override
    public void initView() {
        ivAvatar = (ImageView) findViewById(R.id.iv_patient_avatar);
        tvName = (TextView) findViewById(R.id.tv_patient_name);
        tvCardNumber = (TextView) findViewById(R.id.tv_card_number);
        tvPhoneNumber = (TextView) findViewById(R.id.tv_phone_number);
        layoutCurrentMedical = (LinearLayout) findViewById(R.id.layout_curreent_medical);
        layoutAllMedical = (LinearLayout) findViewById(R.id.layout_all_medical);


        // The second records button is hidden unless Util.isJyfy. Util.isXk forces it visible and
        // relabels it "查看处方". onClick then routes it to the prescription screen instead of posting
        // the all-records event.
        if (!Util.isJyfy(getContext())) {
            layoutAllMedical.setVisibility(View.GONE);
        }

        if (Util.isXk(getContext())) {
            layoutAllMedical.setVisibility(View.VISIBLE);
            TextView btnAllMedical = (TextView) findViewById(R.id.btn_all_medical);
            btnAllMedical.setText("查看处方");
        }

        layoutHeaderAction = (LinearLayout) findViewById(R.id.layout_action);
        btnPlus = (ImageView) findViewById(R.id.btn_plus);
        btnSend = (TextView) findViewById(R.id.btn_send);
        etContent = (EditText) findViewById(R.id.et_content);
        layoutFooter = findViewById(R.id.layout_footer);
        layoutMoreAction = (LinearLayout) findViewById(R.id.layout_more_action);
        layoutRoot = (RelativeLayout) findViewById(R.id.layout_root);
        chatListView = (RecyclerView) findViewById(R.id.chat_listview);
        btnVoice = (ImageView) findViewById(R.id.btn_voice);
        recorderButton = (AudioRecorderButton) findViewById(R.id.recorder_button);

        // The voice button starts hidden. openVoiceView shows or hides it later.
        btnVoice.setVisibility(View.GONE);

        btnPhrase = (TextView) findViewById(R.id.btn_phrase);
        btnPhrase.setVisibility(View.VISIBLE);
        layoutPhrase = (LinearLayout) findViewById(R.id.layout_phrase);

        ((DefaultItemAnimator) chatListView.getItemAnimator()).setSupportsChangeAnimations(false);

        ImageChangeUtil.changeBtnPlusIcon(getActivity(), btnPlus);

        ((BaseActivity) getActivity()).addExcludeView(btnSend);
        ((BaseActivity) getActivity()).addExcludeView(layoutMoreAction);
        ((BaseActivity) getActivity()).addExcludeView(btnPhrase);
        ((BaseActivity) getActivity()).addExcludeView(btnPlus);

    }

    @Override
    public void initListener() {
        tvPhoneNumber.setOnClickListener(this);
        layoutCurrentMedical.setOnClickListener(this);
        layoutAllMedical.setOnClickListener(this);
        btnPlus.setOnClickListener(this);
        btnSend.setOnClickListener(this);
        btnVoice.setOnClickListener(this);
        btnPhrase.setOnClickListener(this);
        // A finished recording becomes a Recorder with whole seconds, since the cast truncates
        // (3.7 s becomes 3). It is posted on EventBus instead of going to the presenter.
        recorderButton.setAudioFinishRecorderListener(new AudioRecorderButton.AudioFinishRecorderListener() {
            @Override
            public void onFinish(float second, String filePath) {
                Recorder recorder = new Recorder((int) second, filePath);
                EventBus.getDefault().post(new Event.AudioFinishVoiceRecordEvent(recorder));
            }
        });

        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as showSendButton: the button is visible only when isShowSend is true
                // and the text is non-empty.
                if (isShowSend) {
                    btnSend.setVisibility(View.VISIBLE);
                    if (StringUtil.isEmpty(s)) {
                        btnSend.setVisibility(View.GONE);
                    } else {
                        btnSend.setVisibility(View.VISIBLE);
                    }
                } else {
                    btnSend.setVisibility(View.GONE);
                }
            }
        });

        etContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    // 软键盘的发送动作可能不带按键事件
                    if (keyEvent != null && keyEvent.getAction() != KeyEvent.ACTION_UP) {
                        // A hardware Enter delivers both DOWN and UP. Consuming DOWN without
                        // sending means one press sends once, on UP.
                        return true;
                    }

                    // No empty check or clearing of the field happens here. The raw text goes to
                    // the presenter.
                    String msg = etContent.getText().toString();
                    presenter.sendMsg(msg);

                    return true;
                }

                return false;
            }

        });

        // The helper gets both the list and its adapter, so it can react to layout changes, such
        // as the keyboard resizing the list.
        RecyclerViewUtil.addOnLayoutChange(chatListView, chatAdapter);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.tv_phone_number) { // 拨号
            String strTel = tvPhoneNumber.getText().toString();
            if (!StringUtil.isEmpty(strTel)) {
                final int LAYOUT_ID = R.layout.fg_chat;
                PhoneTools.showPhoneDialog(getContext(), LAYOUT_ID, strTel);
            }

        } else if (id == R.id.btn_plus) { // 加号按钮
            // The flag flips first. True asks the presenter to handle opening (clickPlus), and
            // false closes the panel directly with showMoreAction(true).
            isClicked = !isClicked;
            if (isClicked) {

                presenter.clickPlus();
            } else {
                showMoreAction(true);
            }

        } else if (id == R.id.btn_send) { // 发送消息
            // Sending turns isShowSend back on before the presenter handles the send.
            isShowSend = true;
            presenter.clickSend();
        } else if (id == R.id.layout_curreent_medical) { // 查看当前就诊
            EventBus.getDefault().post(new Event.FindMedicalEvent(1));
        } else if (id == R.id.layout_all_medical) { // 查看全部就诊 // 查看处方
            if (Util.isXk(getContext())) {
                presenter.goPrescription();
            } else {
                EventBus.getDefault().post(new Event.FindMedicalEvent(2));
            }

        } else if (id == R.id.btn_voice) { // 语音按钮
            presenter.clickVoice();
        } else if (id == R.id.btn_phrase) { // 常用语按钮

            // Choosing phrases forces text-input mode first. Before the phrase panel toggles,
            // refreshVoiceToInput makes setVoiceView land on text.
            refreshVoiceToInput();

            isPhraseClicked = !isPhraseClicked;
            if (isPhraseClicked) {
                presenter.clickPhrase();
            } else {
                showPhraseAction(true);
            }

        }

    }

    /**
     * Only a running animator is cancelled and released. A finished one stays referenced.
     */
    private void stopAnim() {
        if (animation != null) {
            if (animation.isRunning()) {
                animation.cancel();
                animation = null;
            }
        }
    }

    /**
     * true rotates from 0 to 135 and leaves endAngle at 135. false rotates from 135 to 0 and
     * leaves endAngle at 0. Both run for 300 ms, and each starts from a fixed angle, not the
     * icon's current one.
     */
    private void startAnim(boolean isPositive) {
        endAngle = 135;
        int angle = 0;
        if (isPositive) {
            angle = 0;
        } else {
            angle = endAngle;
            endAngle = 0;
        }

        animation = AnimUtil.createRotationAnimator(btnPlus, 300, angle, endAngle);
        animation.start();
    }

    public void setPatientInfo(PatientInfo patientInfo) {
        // A null patient leaves the header as it is.
        if (patientInfo == null) {
            return;
        }

        // &#160; is a non-breaking space rendered by Html.fromHtml. Sex "男" and age "30" therefore
        // show as "男   30" with three spaces that do not collapse.
        String strName = getString(R.string.txt_item_doctor_name, patientInfo.name, patientInfo.sex + "&#160;&#160;&#160;" + patientInfo.age);
        tvName.setText(Html.fromHtml(strName));

        String specialTag = patientInfo.getSpecialTag();
        if (!TextUtils.isEmpty(specialTag)) {
            // A present special tag is formatted and goes on a second line below the card-number
            // text.
            specialTag = getString(R.string.txt_special_tag_format, specialTag);
        }

        String strCardNumber = getString(R.string.txt_cardnumber) + patientInfo.getCardNo();

        if (!TextUtils.isEmpty(specialTag)) {
            strCardNumber += "\n" + specialTag;
        }

        tvCardNumber.setText(strCardNumber);

        String strPhoneNumber = patientInfo.getPhone();
        tvPhoneNumber.setText(strPhoneNumber);

        // An empty phone number hides the view, so there is nothing to tap and dial.
        if (!StringUtil.isEmpty(strPhoneNumber)) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
        } else {
            tvPhoneNumber.setVisibility(View.GONE);
        }

        GlideUtil.loadImageWithPlaceholder(getActivity(), ivAvatar, patientInfo.avatar, R.drawable.default_avatar_rect);
    }

    @Override
    public View getFooterView() {
        return layoutFooter;
    }

    @Override
    public void setDoctorInfo(DoctorInfo doctorInfo) {

    }

    @Override
    public void setPatientInfo(GetRoomInfoRespInfo info) {

    }

    @Override
    public View getTitleView() {
        return null;
    }

    @Override
    public View getContentView() {
        return null;
    }

    @Override
    public void onClickLoadFailed() {

    }

    @Override
    public void onClickLoadEmpty() {

    }

    @Override
    public TextView getCountdownView() {
        return null;
    }

    /**
     * The send button shows only when isShowSend is true and the field holds text. In voice mode
     * it is always hidden.
     */
    private void showSendButton() {
        if (isShowSend) {
            if (StringUtil.isEmpty(etContent.getText().toString())) {
                btnSend.setVisibility(View.GONE);
            } else {
                btnSend.setVisibility(View.VISIBLE);
            }
        } else {
            btnSend.setVisibility(View.GONE);
        }

    }

    /**
     * Setting isClickVoice to true first means setVoiceView's toggle always lands on false, so
     * this always returns to text input.
     */
    public void refreshVoiceToInput() {
        isClickVoice = true;
        setVoiceView();
    }

    @Override
    public void setVoiceView() {

        // The toggle comes first: the value on entry is the mode being left. Both branches finish
        // by recomputing the send button.
        isClickVoice = !isClickVoice;
        if (isClickVoice) {

            isShowSend = false;
            btnVoice.setImageResource(R.drawable.icon_soft_input);
            recorderButton.setVisibility(View.VISIBLE);
            etContent.setVisibility(View.GONE);
        } else {
            isShowSend = true;
            btnVoice.setImageResource(R.drawable.icon_voice);
            recorderButton.setVisibility(View.GONE);
            etContent.setVisibility(View.VISIBLE);
        }

        showSendButton();
    }

    @Override
    public void openVoiceView(boolean b) {
        if (b) {
            btnVoice.setVisibility(View.VISIBLE);
        } else {
            btnVoice.setVisibility(View.GONE);
        }
    }

    @Override
    public EditText getEtView() {
        return etContent;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return chatListView;
    }

    @Override
    public ChatAdapter getAdapter() {
        return chatAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Audio playback follows the fragment's lifecycle: it resumes here, pauses in onPause and
        // is released in onDestroy.
        MediaManager.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        MediaManager.pause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Cancels a running plus rotation, notifies the presenter and releases audio playback.
        stopAnim();
        presenter.onDestory();
        MediaManager.release();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is handed to TakephotoUtil without filtering by request code.
        TakephotoUtil.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getFragmentLayoutId() {
        return R.layout.fg_chat;
    }

    @Override
    public int getRootViewId() {
        return R.layout.fg_chat;
    }
}
