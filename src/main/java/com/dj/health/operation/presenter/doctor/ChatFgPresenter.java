/*
 * Runs the doctor's side of one consultation chat: it binds room data, loads the message history,
 * sends text, image and voice messages, and turns EventBus events into list rows, dialogs and
 * navigation. The constructor starts an IMTimerTask and wires adapter clicks. subscribe() must run
 * before any @Subscribe handler receives events, and bindData(roomInfo) sets mRoomInfo, the
 * recipient id and the group flag that almost every other method reads. Images and voice clips are
 * first shown as local rows, then uploaded, and are only sent as IM messages when the upload event
 * comes back. Send results then refresh those same rows. onDestory marks the last message read,
 * unregisters, clears the reservation and stops the timer.
 */
package com.dj.health.operation.presenter.doctor;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.ChatMemberInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.IMMsgInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.Recorder;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.SettingsInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.bean.response.ShowMedicalRecordRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IChatContract;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.tools.DoctorPatientUtil;
import com.dj.health.tools.HelpMangaer;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.PermissionManager;
import com.dj.health.tools.RecyclerViewUtil;
import com.dj.health.tools.db.DJHealthDao;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.im.FileIMMessageInfo;
import com.dj.health.tools.im.IMMessageInfo;
import com.dj.health.tools.im.IMMessageType;
import com.dj.health.tools.im.IMTimerTask;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.tools.im.MsgListInfo;
import com.dj.health.tools.im.SendMsgHelp;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.takephoto.TakephotoUtil;
import com.dj.health.tools.voice.MediaManager;
import com.dj.health.ui.fragment.ChatFragment;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.SystemUtils;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.CountdownDialog;
import com.dj.health.views.dialog.FinishClinicDialog;
import com.dj.health.views.dialog.FinishReservationDialog;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.permission.PermissionCallback;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zengyu.popupwindowlist.PopupWindowList;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

/**
 * Acts as the click and long-click listener for the chat adapter's child views as well as the
 * contract presenter. Several methods cast mView to ChatFragment without a check, so the view
 * passed in must be a ChatFragment for those paths to work.
 */
public class ChatFgPresenter implements BaseQuickAdapter.OnItemChildClickListener,
        BaseQuickAdapter.OnItemChildLongClickListener, IChatContract.IPresenter {

    private static final String TAG = "ChatFgPresenter";
    private Context mContext;
    private PatientInfo patientInfo;

    private PopupWindowList mPopupWindowList;

    private IChatContract.IView mView;
    private GetRoomInfoRespInfo mRoomInfo;
    /**
     * Recipient IM id for outgoing messages. setData fills it with the room's patient, or with the
     * reservation id when the room is a group. It stays empty until bindData has run.
     */
    private String mAcceptYxId = "";
    /**
     * Computed by ChatMsgUtil.isGroup in setData. It decides how sender ids, avatars and isPatient
     * flags are resolved, and it is passed to every SendMsgHelp.sendMsg call.
     */
    private boolean isGroup;
    /**
     * Starts as a private list, but updateChatListUI later points it at the adapter's own data
     * list. After that, indexes taken from it match adapter positions minus the header count.
     */
    private List<ChatBeanItem> mChatDatas = new ArrayList<>();
    /**
     * Set true by the "FinishClinic" action or by setIsFinish, and reset to false by bindData.
     * While true, sending, the plus, voice and phrase panels, picture, camera and hang-up do
     * nothing. onCustomMsgInfoEvent also stops filtering by reservation id while it is true.
     */
    private boolean isFinishClinic = false;
    /**
     * Only the first successful send seen by this presenter posts SendFirstMsgEvent. bindData does
     * not reset it, so a room loaded later through onGetRoomInfoEvent will not post it again.
     */
    private boolean isFirstSendMsg = true;
    /**
     * Started in the constructor and stopped and nulled in onDestory. The null lets a repeated
     * onDestory skip it.
     */
    private IMTimerTask timerTask;
    /**
     * Set by longClick and consumed by the next onItemChildClick, which then returns without
     * acting.
     */
    private boolean isCurrentLongClick;

    /**
     * The timer starts before initData. If the view has no adapter yet, initData returns early and
     * no item listeners are ever attached by this presenter.
     */
    public ChatFgPresenter(Context context, IChatContract.IView view) {
        mContext = context;
        this.mView = view;
        timerTask = new IMTimerTask();
        timerTask.startTimer();
        initData();
    }

    /**
     * Turning off change animations makes the notifyItemChanged calls used for send-status updates
     * redraw a row in place rather than cross-fading it. The cast assumes the RecyclerView's item
     * animator is a SimpleItemAnimator.
     */
    public void initData() {

        if (mView.getAdapter() == null)
            return;

        ((SimpleItemAnimator) mView.getRecyclerView().getItemAnimator()).setSupportsChangeAnimations(false);

        // Registers this presenter with the adapter, so clicks and long clicks on child views
        // reach onItemChildClick and onItemChildLongClick.
        mView.getAdapter().setOnItemChildClickListener(this);
        mView.getAdapter().setOnItemChildLongClickListener(this);

    }

    /**
     * Lets the host mark the clinic as finished from outside. A later bindData sets the flag back
     * to false.
     */
    public void setIsFinish(boolean isFinish) {
        this.isFinishClinic = isFinish;
    }


    @Override
    public void subscribe() {
        // Pairs with unsubscribe(), which onDestory calls. Greenrobot EventBus rejects a second
        // register of the same object without an unregister in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void bindData(ReservationInfo reservationInfo) {

    }

    /**
     * Order matters here. The room is stored first and the finish flag cleared, then setData
     * builds the header and recipient, the footer is initialised, and the medical record is
     * requested. onGetRoomInfoEvent calls this again whenever a new room arrives.
     */
    @Override
    public void bindData(GetRoomInfoRespInfo roomInfo) {
        this.mRoomInfo = roomInfo;
        isFinishClinic = false;
        setData();
        ChatMsgUtil.initChatFooter(mContext, mView.getFooterView());
        requestMedicalRecordDetail();

        // Only "imgtext" rooms ask the server for settings; other room types leave the voice
        // control unchanged.
        if (mRoomInfo != null && "imgtext".equals(mRoomInfo.im_type)) {
            requestSetting();
        }

    }

    /**
     * Fetches settings and switches the voice input on or off from doctorVoice. Errors, from the
     * request or a synchronous throw, are only printed, so the view keeps its current voice state.
     */
    private void requestSetting() {
        try {
            HttpUtil.getSettings().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    e.printStackTrace();
                }

                @Override
                public void onNext(Object obj) {

                    // Assumes each emitted item is a ResultInfo whose result is a SettingsInfo. A
                    // null result is ignored.
                    SettingsInfo result = (SettingsInfo) ((ResultInfo) obj).result;

                    if (result != null) {
                        boolean openVoice = result.doctorVoice;
                        mView.openVoiceView(openVoice);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds the header, shows the room's doctor, decides the recipient and group mode, then asks
     * ChatMsgUtil for this reservation's messages. If mRoomInfo is null, the exception is caught
     * after the header was added, and mAcceptYxId and isGroup keep their previous values.
     */
    private void setData() {
        try {
            addHeaderView();

            DoctorInfo doctorInfo = new DoctorInfo();
            mAcceptYxId = mRoomInfo.patient;
            doctorInfo.avatarUrl = mRoomInfo.doctor_avatar;
            doctorInfo.name = mRoomInfo.doctor_name;

            mView.setDoctorInfo(doctorInfo);

            isGroup = ChatMsgUtil.isGroup(mRoomInfo);

            // In a group chat, messages are addressed to the reservation id instead of the
            // patient.
            if (isGroup) {
                mAcceptYxId = mRoomInfo.reservationId;
            }
            ChatMsgUtil.getChatMsg(mRoomInfo.reservationId, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removing every header first keeps exactly one default header, even though bindData can run
     * several times for the same view.
     */
    private void addHeaderView() {
        mView.getAdapter().removeAllHeaderView();
        View view = ChatMsgUtil.createDefaultHeadView(mContext);
        mView.getAdapter().addHeaderView(view);
    }

    @Override
    public void clickAction(View view) {

    }

    /**
     * Shows a loading dialog and loads the medical record for this reservation. The dialog is
     * dismissed in onNext, or here when the subscribe call itself throws. onError only prints.
     */
    private void requestMedicalRecordDetail() {

        if (mRoomInfo == null) {
            return;
        }

        try {
            LoadingDialog.show(mContext);
            HttpUtil.findMedicalRecord(mRoomInfo.reservationId).subscribe(new FindMedicalRecordDetailSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Stores the record's patient in patientInfo and hands it to ChatFragment. Until this has run,
     * patientInfo is null for goPrescription, onFindMedicalEvent, the tab functions and the
     * prescription-detail click.
     */
    class FindMedicalRecordDetailSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {

            e.printStackTrace();
        }

        @Override
        public void onNext(Object obj) {

            LoadingDialog.dismiss();

            ResultInfo info = (ResultInfo) obj;

            if (info != null) {
                ShowMedicalRecordRespInfo result = (ShowMedicalRecordRespInfo) info.result;

                if (result != null) {
                    patientInfo = result.patient;
                    ((ChatFragment) mView).setPatientInfo(result.patient);
                }
            }
        }
    }

    /**
     * Sends a text message from the doctor's own IM id to mAcceptYxId. Nothing happens once the
     * clinic is finished, and empty content only shows a toast. Integer.valueOf throws
     * NumberFormatException if the reservation id is not numeric.
     */
    @Override
    public void sendMsg(String content) {
        if (isFinishClinic) return;

        if (StringUtil.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请输入内容");
        } else {
            IMMessage msg = SendMsgHelp.sendMsg(ChatMsgUtil.createNormalMsg(Integer.valueOf(mRoomInfo.reservationId), IMMessageType.MSG_TYPE_TEXT, "", 0L, content,
                    ChatMsgUtil.getDoctorMineImId(mRoomInfo), mAcceptYxId, null), isGroup);

            // A row is added only when SendMsgHelp returns a message with a non-empty session id.
            // Otherwise nothing is shown, but the input is still cleared below.
            if (msg != null && !StringUtil.isEmpty(msg.getSessionId())) {
                // Type 2 is the doctor's own row: the same type updateChatInfoEvent gives to
                // messages whose sender isMe, and the only type notifyItem updates the send status
                // for.
                ChatBeanItem info = createChatInfo(2, content, "");
                if (msg != null) {
                    // The IM uuid becomes the row's msgId, so later status and recall events can
                    // refer to this message.
                    info.msgId = msg.getUuid();
                }

                info.setYxImMessage(msg);
                updateChatListUI(info);
            }
            mView.getEtView().setText("");
        }
    }

    /**
     * Opens the detail page of the room's doctor. mRoomInfo must already be bound.
     */
    @Override
    public void clickDoctor() {

        findDoctorDetail(mRoomInfo.doctor_id);
    }

    /**
     * Builds the exit hint, with the patient's name when a room is bound. Video rooms show
     * FinishClinicDialog with that hint. Every other case posts FinishClinicEvent with action 3,
     * which onFinishClinicEvent turns into a FinishReservationDialog, so the hint is used only for
     * video.
     */
    @Override
    public void clickBack() {
        String hintTxt = mContext.getString(R.string.txt_finish_current_clinic_hint);
        if (mRoomInfo != null) {
            hintTxt = mContext.getString(R.string.txt_finish_clinic_hint, mRoomInfo.patient_name);
        }

        if (mRoomInfo != null && mRoomInfo.im_type.equals("video")) {
            FinishClinicDialog.showDialog(mContext).bindData(hintTxt);
        } else {
            EventBus.getDefault().post(new Event.FinishClinicEvent(3));
        }
    }

    /**
     * Closes the host only when the context really is an Activity; any other context is left
     * alone.
     */
    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Ignored after the clinic has finished; otherwise opens the more-actions panel of
     * ChatFragment.
     */
    @Override
    public void clickPlus() {
        if (isFinishClinic) return;

        ((ChatFragment) mView).showMoreAction(false);
    }

    /**
     * Ignored after the clinic has finished; otherwise lets the view toggle its voice input.
     */
    @Override
    public void clickVoice() {

        if (isFinishClinic) return;

        mView.setVoiceView();
    }

    /**
     * Ignored after the clinic has finished; otherwise opens the phrase panel of ChatFragment.
     */
    @Override
    public void clickPhrase() {
        if (isFinishClinic) return;

        ((ChatFragment) mView).showPhraseAction(false);
    }

    /**
     * Opens the prescription screen with the room and patientInfo, which is still null if the
     * medical-record request has not returned.
     */
    @Override
    public void goPrescription() {
        IntentUtil.startPrescription(mContext, mRoomInfo, patientInfo, mRoomInfo.reservationId);
    }

    /**
     * Asks for storage permission, so mContext must be an Activity, then opens the image picker.
     * Either kind of denial shows the same toast. onTakePhotoResultEvent sends the first path that
     * a TakePhotoResultEvent carries.
     */
    private void openPic() {
        if (isFinishClinic) return;
        PermissionManager.requestStorage((Activity) mContext, new PermissionCallback() {
            @Override
            public void grantPermission(@NonNull String[] permissions) {
                TakephotoUtil.openImage(mContext, 1);
            }

            @Override
            public void denyPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "发送图片需要开启存储权限");
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "发送图片需要开启存储权限");
            }

            @Override
            public void isFinish(boolean isFinish) {

            }
        });
    }

    /**
     * Like openPic, it requests storage permission and then opens the camera. Both denial
     * callbacks show one toast.
     */
    private void openCarema() {
        if (isFinishClinic) return;
        PermissionManager.requestStorage((Activity) mContext, new PermissionCallback() {
            @Override
            public void grantPermission(@NonNull String[] permissions) {
                TakephotoUtil.openCarema(mContext);
            }

            @Override
            public void denyPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "拍照需要开启存储权限");
            }

            @Override
            public void denyNotRemindPermission(@NonNull String[] permissions) {
                ToastUtil.showToast(DJHealthApplication.getInstance(), "拍照需要开启存储权限");
            }

            @Override
            public void isFinish(boolean isFinish) {

            }
        });

    }

    /**
     * Sends whatever is in the input field through sendMsg, so the finish and empty checks apply.
     */
    @Override
    public void clickSend() {
        sendMsg(mView.getEtView().getText().toString());

    }

    @Override
    public void clickDetail() {
    }

    @Override
    public void clickPatient() {

    }

    @Override
    public void clickPerscription() {

    }

    /**
     * Marks the newest adapter row as read, stops receiving events, clears the reservation held by
     * LoginManager, and stops the timer. Nulling timerTask lets a second call skip the stop.
     */
    @Override
    public void onDestory() {

        if (mView.getAdapter() != null) {
            List<ChatBeanItem> list = mView.getAdapter().getData();

            if (!Util.isCollectionEmpty(list)) {
                ChatMsgUtil.readMsg(list.get(list.size() - 1));
            }
        }

        unsubscribe();
        LoginManager.getInstance().clearReservation();

        if (timerTask != null) {
            timerTask.stopTimer();
            timerTask = null;
        }

    }

    /**
     * Routes a back event from elsewhere into the same exit flow as the back button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClickBackEvent(Event.ClickBackEvent event) {
        clickBack();

    }

    /**
     * 结束面诊的事件
     *
     * @param event Event.FinishClinicEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFinishClinicEvent(Event.FinishClinicEvent event) {
        // The reservation id is parsed before the action is checked, so every action needs a bound
        // room. Action 1 calls the patient, action 2 clears MsgListInfo and closes the Activity,
        // and action 3 shows the finish dialog of type 3. Other values do nothing.
        if (event != null) {

            int type =event.finishAction;
            int reservationId = Integer.valueOf(mRoomInfo.reservationId);

            if (type == 1) {

                DoctorPatientUtil.callPatient(reservationId, 3);

            } else if (type == 2) {//直接退出

                MsgListInfo.clear();
                finish();

            } else if (type == 3) {//结束面诊

                FinishReservationDialog.showDialog(mContext).setReservationId(reservationId).setType(3);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCloseTabFunctionEvent(Event.CloseTabFunctionEvent event) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectedPatientEvent(Event.SelectedPatientEvent event) {

    }

    /**
     * Appends the history to mChatDatas and drops duplicates. In group mode it also sets each
     * row's isPatient flag from the member's user type. It then hands the list to the adapter,
     * scrolls to the end, and writes the newest row to the database. An empty or null history list
     * changes nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgChatHistoryEvent(Event.MsgChatHistoryEvent event) {
        if (event != null && mView.getAdapter() != null) {

            if (mChatDatas == null) {
                mChatDatas = new ArrayList<>();
            }

            if (!Util.isCollectionEmpty(event.chatHistoryList)) {
                mChatDatas.addAll(event.chatHistoryList);
                // The duplicate filter returns a list, and mChatDatas is rebound to it before the
                // adapter receives it.
                mChatDatas = RecyclerViewUtil.removeDuplicteChatData(mChatDatas);

                for (ChatBeanItem info : mChatDatas) {
                    // Rows whose sender is not found among the room members keep whatever
                    // isPatient value they already had.
                    if (isGroup) {
                        info.isGroup = isGroup;
                        ChatMemberInfo member = ChatMsgUtil.getMember(mRoomInfo, info.sendMsgImId);
                        if (member != null) {
                            if (ChatMemberInfo.USER_TYPE_DOCTOR.equals(member.getUserType())) {
                                info.isPatient = false;
                            } else {
                                info.isPatient = true;
                            }
                        }
                    }
                }

                mView.getAdapter().setNewData(mChatDatas);

                // Posted with a 100 ms delay so the scroll runs after the adapter has been given
                // the new data. The target is itemCount - 1 plus the header count.
                mView.getRecyclerView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mView.getRecyclerView().smoothScrollToPosition(mView.getAdapter().getItemCount() - 1 +
                                mView.getAdapter().getHeaderLayoutCount());
                    }
                }, 100);

                // Only the last row gets the reservation id and is saved through DJHealthDao.
                // GetHistoryMsgResultEvent announces that history for this reservation has
                // arrived.
                ChatBeanItem info = mChatDatas.get(mChatDatas.size() - 1);
                info.reservationId = Integer.valueOf(mRoomInfo.reservationId);
                EventBus.getDefault().post(new Event.GetHistoryMsgResultEvent(mRoomInfo.reservationId));

                DJHealthDao.getInstance().insertOrUpdate(ChatMsgUtil.createChatDbInfo(info, false));
            }
        }
    }

    /**
     * Only the first path is used. refreshImage adds a local sending row before the upload starts,
     * and that row is passed along so the upload result can update it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTakePhotoResultEvent(Event.TakePhotoResultEvent event) {
        if (event != null) {

            List<String> paths = event.paths;
            if (!Util.isCollectionEmpty(paths)) {
                String path = paths.get(0);
                CLog.e("photo-url", path);
                sendImage(path, refreshImage(path));
            }
        }
    }

    /**
     * Uploads the file together with its row. onUploadPicEvent reads the row back as the event's
     * beanItem.
     */
    private void sendImage(String path, ChatBeanItem info) {
        ChatMsgUtil.uploadPic(new File(path), info);
    }

    /**
     * A null recording is ignored. Otherwise refreshVoice shows the row first, then the upload
     * starts with that row.
     */
    private void sendVoice(Recorder info) {
        if (info == null) {
            return;
        }
        ChatMsgUtil.uploadVoice(info, refreshVoice(info));
    }

    /**
     * Waits 500 ms on the footer view before sending. If the recording has no positive runtime, it
     * is read from the file in milliseconds and divided by 1000, with a floor of 1. For example,
     * 2700 ms gives 2 and 400 ms gives 0, which becomes 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAudioFinishVoiceRecordEvent(Event.AudioFinishVoiceRecordEvent event) {
        if (event != null) {

            final Recorder recorder = event.recorder;

            mView.getFooterView().postDelayed(new Runnable() {
                @Override
                public void run() {

                    if (recorder.runtime <= 0) {
                        recorder.runtime = (int) MediaManager.getDuration(mContext, recorder.filePath) / 1000;
                        CLog.e(TAG, "voice runtime =  " + recorder.runtime);

                        if (recorder.runtime <= 0) {
                            recorder.runtime = 1;
                        }
                    }

                    sendVoice(recorder);
                }
            }, 500);
        }
    }

    /**
     * 图片上传完成后发送图片消息
     *
     * @param event Event.UploadPicEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadPicEvent(Event.UploadPicEvent event) {
        // On success, it reuses the IMMessageInfo that refreshImage built, or builds a new one,
        // points its file at the event's path and sends it. The IM uuid then replaces msgId. On
        // failure, the row is marked complete but failed, which shows its resend button.
        if (event != null) {

            boolean success = event.success;
            String path = event.path;
            ChatBeanItem beanItem = event.beanItem;

            if (success) {
                int reservationId = Integer.valueOf(mRoomInfo.reservationId);
                FileIMMessageInfo fileIMMessageInfo = new FileIMMessageInfo();
                fileIMMessageInfo.url = path;

                IMMessageInfo info = beanItem.imMessageInfo;
                if (info == null) {

                    info = ChatMsgUtil.createNormalMsg(reservationId, IMMessageType.MSG_TYPE_IMAGE, "", 0L, "",
                            ChatMsgUtil.getDoctorMineImId(mRoomInfo), mAcceptYxId, fileIMMessageInfo);

                }
                // Overwrites the file info set by refreshImage, so the sent message carries the
                // path from the upload event instead of the local path.
                info.file = fileIMMessageInfo;
                IMMessage msg = SendMsgHelp.sendMsg(info, isGroup);
                if (msg != null) {
                    beanItem.msgId = msg.getUuid();
                }
                beanItem.setYxImMessage(msg);

            } else {
                ToastUtil.showToast(mContext, "上传图片失败");
                beanItem.sendComplete = true;
                beanItem.sendSuccess = false;
                refreshItem(beanItem);
            }
        }
    }

    /**
     * Builds the doctor's image row shown while the upload runs. localPath keeps the file for a
     * later resend, and sendTime and the prepared message share one timestamp. msgId starts as the
     * prepared message's id until a send replaces it with the IM uuid.
     */
    private ChatBeanItem refreshImage(String path) {
        ChatBeanItem info = createChatInfo(2, "", path);
        info.localPath = path;

        long time = System.currentTimeMillis();
        info.sendTime = Util.longToDate(time);

        int reservationId = Integer.valueOf(mRoomInfo.reservationId);
        FileIMMessageInfo fileIMMessageInfo = new FileIMMessageInfo();
        fileIMMessageInfo.url = path;

        IMMessageInfo msgInfo = ChatMsgUtil.createNormalMsg(reservationId, IMMessageType.MSG_TYPE_IMAGE, "", time, "",
                ChatMsgUtil.getDoctorMineImId(mRoomInfo), mAcceptYxId, fileIMMessageInfo);

        info.imMessageInfo = msgInfo;
        info.msgId = msgInfo.id;

        updateChatListUI(info);
        return info;
    }

    /**
     * Voice counterpart of refreshImage. The prepared message also carries the recording's runtime
     * in seconds, and localPath keeps the file path for resending.
     */
    private ChatBeanItem refreshVoice(Recorder recorder) {
        ChatBeanItem info = createChatInfo(2, "", "", recorder);
        info.localPath = recorder.filePath;

        long time = System.currentTimeMillis();
        info.sendTime = Util.longToDate(time);

        int reservationId = Integer.valueOf(mRoomInfo.reservationId);
        FileIMMessageInfo fileIMMessageInfo = new FileIMMessageInfo();
        fileIMMessageInfo.runtime = recorder.runtime;
        fileIMMessageInfo.url = recorder.filePath;

        IMMessageInfo msgInfo = ChatMsgUtil.createNormalMsg(reservationId, IMMessageType.MSG_TYPE_AUDIO, "", time, "",
                ChatMsgUtil.getDoctorMineImId(mRoomInfo), mAcceptYxId, fileIMMessageInfo);

        info.imMessageInfo = msgInfo;
        info.msgId = msgInfo.id;

        updateChatListUI(info);
        return info;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUploadVocieEvent(Event.UploadVoiceEvent event) {
        // Same flow as onUploadPicEvent, but the message url is the recording's own filePath
        // rather than anything from the upload. The runtime comes from the recorder in the event.
        if (event != null) {
            boolean success = event.success;
            Recorder recorder = event.recorder;
            String fileUrl = recorder.filePath;
            ChatBeanItem beanItem = event.beanItem;

            if (success) {
                int reservationId = Integer.valueOf(mRoomInfo.reservationId);
                FileIMMessageInfo fileIMMessageInfo = new FileIMMessageInfo();
                fileIMMessageInfo.runtime = recorder.runtime;
                fileIMMessageInfo.url = fileUrl;

                IMMessageInfo info = beanItem.imMessageInfo;
                if (info == null) {

                    info = ChatMsgUtil.createNormalMsg(reservationId, IMMessageType.MSG_TYPE_AUDIO, "", 0L, "",
                            ChatMsgUtil.getDoctorMineImId(mRoomInfo), mAcceptYxId, fileIMMessageInfo);
                }
                info.file = fileIMMessageInfo;
                IMMessage msg = SendMsgHelp.sendMsg(info, isGroup);
                if (msg != null) {
                    beanItem.msgId = msg.getUuid();
                }
                beanItem.setYxImMessage(msg);
            } else {
                ToastUtil.showToast(mContext, "上传语音文件失败");
                beanItem.sendComplete = true;
                beanItem.sendSuccess = false;
                refreshItem(beanItem);
            }
        }
    }

    /**
     * 呼叫患者相关的事件
     *
     * @param event Event.CallPatientEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallPatientEvent(Event.CallPatientEvent event) {
        // CALL_PATIENT shows a countdown dialog bound with 30 and reloads the room through
        // DoctorPatientUtil; both dialog callbacks do nothing. SUBMIT_FINISH_CLINIC clears
        // MsgListInfo and runs the FinishClinic action. SAVE_MEDICAL_RECORD and SAVE_ADVISE add
        // the same notice, and HANGUP_VIDEO adds the hang-up notice.
        if (event != null) {
            int reservationId = event.reservationId;
            int type = event.action;

            if (type == Constants.CALL_PATIENT) {
                CountdownDialog.showDialog(mContext).setCallback(new CountdownDialog.CompleteCallback() {
                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onCallback(long callTime) {

                    }
                }).bindData(30);

                // Integer.valueOf(...).intValue() just returns the same int reservation id.
                DoctorPatientUtil.getRoomInfo(mContext, Integer.valueOf(reservationId).intValue(), true);

            } else if (type == Constants.SUBMIT_FINISH_CLINIC) {
                MsgListInfo.clear();

                clickAction("FinishClinic");

            } else if (type == Constants.SAVE_MEDICAL_RECORD) {

                clickAction("SaveMedicalRecord");

            } else if (type == Constants.SAVE_ADVISE) {

                clickAction("SaveMedicalRecord");

            } else if (type == Constants.HANGUP_VIDEO) {//挂起处理

                clickAction("HungUpVideo");
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateChatInfoEvent(Event.MsgChatInfoEvent event) {

        // Shows only the last entry of the event's list as one row. It skips the row when both
        // reservation ids are known and differ, builds it from the sender, content and media, adds
        // it to the list, and re-posts it as ReceiveMsgChatInfoEvent. Exceptions are printed and
        // the event is dropped.
        if (event != null) {
            try {
                CLog.e("im消息条数,包含历史数据", "" + event.chatInfos.size());

                if (!Util.isCollectionEmpty(event.chatInfos)) {

                    // If one event carries several messages, the earlier ones get no row here.
                    MsgBaseInfo info = event.chatInfos.get(event.chatInfos.size() - 1);

                    String reservationId = info.reservationId;
                    //拦截不是此reservationId的消息,比如点击了面诊中的A，正在发送B的消息，就不显示在A的面诊聊天窗中
                    if (mRoomInfo != null && !StringUtil.isEmpty(reservationId) &&
                            !mRoomInfo.reservationId.equals(reservationId)) {
                        return;
                    }

                    String path = "";
                    Recorder recorder = null;

                    // msgtype 2 supplies an image url and msgtype 3 a voice file with its runtime;
                    // any other type is shown with content only.
                    if (info.msgtype == 2) {
                        path = info.imageUrl;
                    }
                    if (info.msgtype == 3) {
                        recorder = new Recorder();
                        recorder.filePath = info.fileUrl;
                        recorder.runtime = info.runtime;
                    }

                    // A sender that is not the logged-in user gives type 1, the other side of the
                    // chat. The user's own messages, for example ones sent from another device,
                    // give type 2.
                    ChatBeanItem chatBeanItem = createChatInfo(!LoginManager.getInstance().isMe(info.from) ? 1 :
                            2, info.content, path, recorder);

                    chatBeanItem.msgId = info.msgId;
                    // Received messages are already delivered, so the row never shows the loading
                    // spinner.
                    chatBeanItem.sendComplete = true;

                    ChatMemberInfo member = ChatMsgUtil.getMember(mRoomInfo, info.from);
                    if (member != null) {
                        chatBeanItem.otherAvatar = member.avatar;
                    }

                    // In a group, the sender id and isPatient come from the room member list, and
                    // an unknown sender leaves both unset. In a one-to-one chat the raw sender id
                    // is used.
                    if (isGroup) {

                        if (member != null) {
                            chatBeanItem.sendMsgImId = member.id;
                            if (ChatMemberInfo.USER_TYPE_DOCTOR.equals(member.getUserType())) {
                                chatBeanItem.isPatient = false;
                            } else {
                                chatBeanItem.isPatient = true;
                            }
                        }
                    } else {
                        chatBeanItem.sendMsgImId = info.from;
                    }
                    chatBeanItem.sendTime = info.sendTime;
                    updateChatListUI(chatBeanItem);
                    EventBus.getDefault().post(new Event.ReceiveMsgChatInfoEvent(info));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomMsgInfoEvent(Event.CustomMsgInfoEvent event) {
        if (event != null) {

            // The custom message's content is JSON, parsed into IMMsgInfo. Its reservation id
            // drives the filter and the SubmitAppeal action.
            IMMsgInfo info = (IMMsgInfo) JsonUtil.parsData(event.msgBaseInfo.content, IMMsgInfo.class);
            String reservationId = info.reservationId;

            // The reservation filter only applies while the clinic is still running. After
            // finishing, actions for other reservations are handled too.
            if (!isFinishClinic) {
                //拦截不是此reservationId的消息,比如点击了面诊中的A，正在发送B的消息，就不显示在A的面诊聊天窗中
                if (mRoomInfo != null && !StringUtil.isEmpty(reservationId) &&
                        !mRoomInfo.reservationId.equals(reservationId)) {
                    return;
                }
            }

            String type = info.type;
            String action = info.action;

            // Only messages of type "action" are handled. CallPatient closes the countdown and
            // reloads the room, SubmitAppeal is re-posted as ReceiveAppealEvent, and
            // RepealChatRecord turns the matching row into a recall notice.
            if (type.equals("action")) {

                if (action.equals("CallPatient")) {

                    CountdownDialog.dismissDialog();

                    getRoomInfo(Integer.valueOf(info.getReservationId()));

                } else if (action.equals("SubmitAppeal")) {
                    EventBus.getDefault().post(new Event.ReceiveAppealEvent(Integer.valueOf(reservationId).intValue()));
                } else if (action.equals("RepealChatRecord")) {
                    // The fresh item carries only msgId and reservationId. cancelChatAction finds
                    // the real row with indexOf, so the match depends on how ChatBeanItem defines
                    // equality.
                    ChatBeanItem chatBeanItem = new ChatBeanItem();
                    chatBeanItem.msgId = info.msg == null ? "" : info.msg.msgId;
                    chatBeanItem.reservationId = Integer.valueOf(mRoomInfo.reservationId);
                    cancelChatAction(false, chatBeanItem);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoomInfoEvent(Event.GetRoomInfoEvent event) {
        // bindData runs first and starts a new history request, then the old rows are cleared.
        // Only rows that arrive after the clear remain in the list.
        if (event != null) {
            bindData(event.info);

            //获取房间信息之后，清除之前的聊天数据
            mChatDatas.clear();
            mView.getAdapter().setNewData(mChatDatas);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMsgResultEvent(Event.SendMsgResultEvent event) {
        // Every result marks the row complete. Only a successful send updates the message list
        // through ChatMsgUtil and can trigger the one-time SendFirstMsgEvent. Both outcomes
        // refresh the row, after 500 ms when the event asks for a delay.
        if (event != null) {

            final ChatBeanItem tempItem = event.chatItem;
            if (tempItem != null) {

                tempItem.sendComplete = true;
                if (tempItem.sendSuccess) {
                    ChatMsgUtil.updateListEvent(tempItem, false);

                    if (isFirstSendMsg) {
                        isFirstSendMsg = false;
                        EventBus.getDefault().post(new Event.SendFirstMsgEvent(mRoomInfo.reservationId));
                    }

                    refreshItemOnSendMsgResult(event.isDeply, tempItem);
                } else {
                    refreshItemOnSendMsgResult(event.isDeply, tempItem);
                }
            }
        }
    }

    /**
     * With a delay, the refresh is posted 500 ms later on the RecyclerView; without one, it runs
     * at once.
     */
    private void refreshItemOnSendMsgResult(boolean isDelay, final ChatBeanItem tempItem) {
        if (isDelay) {
            mView.getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshItem(tempItem);
                }
            }, 500L);
        } else {
            refreshItem(tempItem);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindMedicalEvent(Event.FindMedicalEvent event) {
        // Action 1 opens the patient page. On a Jyfy build with the clinic finished, it opens the
        // EMR instead. Action 2 requests all medical-record urls on a Zsy build and otherwise
        // opens the full EMR list for patientInfo. Other actions are ignored.
        if (event != null) {
            int action = event.action;
            if (action == 1) {

                ReservationInfo reservationInfo = new ReservationInfo();
                reservationInfo.id =Integer.valueOf(mRoomInfo.reservationId) ;

                if (Util.isJyfy(mContext)) {
                    if (isFinishClinic) {

                        IntentUtil.startEmr(mContext, reservationInfo);
                    } else {
                        IntentUtil.startPatientInfo(mContext, reservationInfo);
                    }
                } else {
                    IntentUtil.startPatientInfo(mContext, reservationInfo);
                }

            } else if (action == 2) {

                if (Util.isZsy(mContext)) {
                    HelpMangaer.getInstance().requestAllMedicalUrl(mContext, mRoomInfo.reservationId,"");
                } else {
                    IntentUtil.startFullEmrList(mContext, patientInfo);
                }
            }

        }
    }

    /**
     * 接受到患者提交申诉，聊天窗处理逻辑
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAppealEvent(Event.ReceiveAppealEvent event) {
        // The int id is turned into text, for example 1024 becomes "1024", so it is never empty.
        // Whenever a room is bound, appeals for other reservations are therefore dropped. A
        // matching appeal disables the footer and adds a waiting notice.
        if (event != null) {
            String reservationId = event.reservationId + "";
            //拦截不是此reservationId的消息,比如点击了面诊中的A，正在发送B的消息，就不显示在A的面诊聊天窗中
            if (mRoomInfo != null && !StringUtil.isEmpty(reservationId) &&
                    !mRoomInfo.reservationId.equals(reservationId)) {
                return;
            }

            clickAction("SubmitAppeal");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrescriptionEvent(com.dj.drawbill.constants.Event.SubmitBillSuccess event) {
        // A bill submitted through the drawbill module adds a prescription notice row, type 6, to
        // the chat.
        if (event != null) {
            Log.d("lcc","处方发送了");
            clickAction("SaveOrder");
        }
    }

    /**
     * 加入房间失败，显示失败提示，然后禁用输入框
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyJoinRoomEvent(Event.ApplyJoinRoomEvent event) {
        // Only a failed join has an effect: the footer is disabled and a type 4 notice row is
        // added. A successful join leaves the chat as it is.
        if (event == null) return;
        boolean isSuccess = event.isSuccess;
        if (!isSuccess) {
            ChatMsgUtil.setChatFooter(mContext, mView.getFooterView(), false);
            updateChatListUI(createChatInfo(4, mContext.getString(R.string.txt_join_room_failed), ""));
        }
    }

    /**
     * Finds the row in the adapter by indexOf and copies the send state, IM message and image path
     * onto the stored item. It then redraws and scrolls to it. An unknown row is appended, but if
     * the adapter list is empty, nothing happens at all.
     */
    private void refreshItem(ChatBeanItem msg) {

        if (mView.getAdapter() == null) {
            return;
        }

        List<ChatBeanItem> list = mView.getAdapter().getData();
        if (!Util.isCollectionEmpty(list)) {
            int index = list.indexOf(msg);
            if (index >= 0) {
                ChatBeanItem beanItem = list.get(index);

                beanItem.setYxImMessage(msg.yxImMessage);
                beanItem.setImMessageInfo(msg.imMessageInfo);
                beanItem.sendSuccess = msg.sendSuccess;
                beanItem.sendComplete = msg.sendComplete;
                beanItem.imgPath = msg.imgPath;

                notifyItem(beanItem, index);
                // The scroll position adds the header count to the data index, because the header
                // occupies the first adapter positions.
                mView.getRecyclerView().scrollToPosition(index + mView.getAdapter().getHeaderLayoutCount());
            } else {
                updateChatListUI(msg);
            }
        }
    }

    /**
     * Appends to mChatDatas only, creating the list when it is null. The adapter is not notified.
     */
    private void addChatData(ChatBeanItem info) {
        if (mChatDatas == null) {
            mChatDatas = new ArrayList<>();
        }
        mChatDatas.add(info);
    }

    /**
     * Turns an action name into a system row in the chat. FinishClinic and SubmitAppeal also
     * disable the doctor's footer, and FinishClinic also stops further sending. Unknown names and
     * "CallPatient" add nothing.
     */
    public void clickAction(String action) {

        if (action.equals("CallPatient")) {//呼叫患者

        } else if (action.equals("SaveMedicalRecord")) {

            // The notice text defaults to the medical-record one. On non-Xk builds, the advice
            // text is used unless the build is Jyfy with a video room. For example, Jyfy with
            // "imgtext" gives advice, and Jyfy with "video" keeps the medical-record text.
            String temp = mContext.getString(R.string.txt_save_medica_mine);
            if (!Util.isXk(mContext)) {

                if (!Util.isJyfy(mContext)) {
                    temp = mContext.getString(R.string.txt_save_advise_mine);
                } else if ("imgtext".equals(mRoomInfo.im_type)) {
                    temp = mContext.getString(R.string.txt_save_advise_mine);
                }
            }

            CLog.e(TAG, temp);

            updateChatListUI(createChatInfo(3, temp, ""));

        } else if (action.equals("SaveOrder")) {

            updateChatListUI(createChatInfo(6, "您已开处方", ""));

        } else if (action.equals("SaveMedicalRecord")) {//保存诊断

            CLog.e(TAG, "您已保存建议");

            updateChatListUI(createChatInfo(3, mContext.getString(R.string.txt_save_advise_mine), ""));

        } else if (action.equals("FinishClinic")) {//结束诊疗

            CLog.e(TAG, "您已结束当前看诊");
            // The flag is set before anything else, so the footer change and the following events
            // already see the clinic as finished. DoctorFinishClinicEvent tells other parts which
            // reservation ended.
            isFinishClinic = true;
            ChatMsgUtil.setDoctorChatFooter(mContext, mView.getFooterView(), false);

            int reservationId = Integer.valueOf(mRoomInfo.reservationId);
            EventBus.getDefault().post(new Event.DoctorFinishClinicEvent(reservationId));

            updateChatListUI(createChatInfo(4, mContext.getString(R.string.txt_finish_clinic_mine), ""));

        } else if (action.equals("SubmitAppeal")) {//处理患者提交申诉


            CLog.e(TAG, "患者提交了退费申请");

            // An appeal disables the footer but leaves isFinishClinic false, so actions reached
            // without the footer are not blocked.
            ChatMsgUtil.setDoctorChatFooter(mContext, mView.getFooterView(), false);

            updateChatListUI(createChatInfo(4, mContext.getString(R.string.txt_appealing_wait), ""));

        } else if (action.equals("HungUpVideo")) {

            CLog.e(TAG, "您已挂起患者");

            updateChatListUI(createChatInfo(3, mContext.getString(R.string.txt_hungup_video_hint), ""));
        }
    }

    /**
     * Ignored after the clinic has finished. Otherwise it shows the reservation dialog with type
     * 5, where onFinishClinicEvent's path uses type 3.
     */
    private void hungUp() {
        if (isFinishClinic) return;

        int reservationId =Integer.valueOf(mRoomInfo.reservationId);
        FinishReservationDialog.showDialog(mContext).setReservationId(reservationId).setType(5);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChatTabFunctionClickEvent(Event.ChatTabFunctionClickEvent event) {
        if (event != null) {
            int tag = event.tag;
            // tag is compared with ints read from R.array.function_list_text. Indexes 3 and 7 are
            // handled by DoctorChatPresenter. A tag that matches none of the earlier checks reads
            // index 8, so the array needs at least 9 entries.
            int[] resArray = Util.getStringConfig(mContext, R.array.function_list_text);
            // The checks run in a fixed order and the first equal value wins, so if two array
            // entries held the same value, only the earlier action would run.
            if (tag == resArray[0]) {
                openPic();
            } else if (tag == resArray[1]) {
                openCarema();
            } else if (tag == resArray[5]) {
                IntentUtil.startMzyyDoctorDetail(mContext, patientInfo);
            } else if (tag == resArray[4]) {

                com.dj.drawbill.tools.IntentUtil.startIndex(mContext, mRoomInfo.reservationId);

            } else if (tag == resArray[2]) {

                com.dj.drawbill.tools.IntentUtil.startMultiOpenBill(mContext, mRoomInfo.reservationId, false);
            } else if (tag == resArray[6]) {
                hungUp();
            } else if (tag == resArray[8]) {
                IntentUtil.startSpecialTag(mContext, patientInfo);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendPhraseMsgEvent(Event.SendPhraseMsgEvent e) {
        // A phrase marked isSend goes through sendMsg, with its finish and empty checks. Otherwise
        // it fills the input with the cursor at the end. In both cases ChatFragment switches from
        // voice back to text input.
        if (e != null) {
            String msg = e.phrase;
            if (e.isSend) {
                sendMsg(msg);
            } else {
                mView.getEtView().setText(msg);
                mView.getEtView().setSelection(mView.getEtView().getText().length());
            }
            if (mView != null && mView instanceof ChatFragment) {
                ((ChatFragment) mView).refreshVoiceToInput();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelChatMsgEvent(Event.CancelChatMsgEvent event) {
        // A successful recall turns the row into a notice. A failure refreshes the row with its
        // current state.
        if (event != null) {

            ChatBeanItem info = event.info;
            boolean isSuccess = event.success;

            if (isSuccess) {
                cancelChatAction(true, info);
            } else {
                refreshItem(info);
            }
        }
    }

    /**
     * Turns a recalled row into a type 3 notice in place: it clears its image and recorder, saves
     * it, and announces the change for this reservation. The row is then removed and appended
     * again at the bottom. Using the mChatDatas index as the adapter index relies on mChatDatas
     * being the adapter's list.
     */
    private void cancelChatAction(boolean isMine, ChatBeanItem info) {
        String patientName = "对方";

        // isMine true gives the doctor's own recall text; false gives the other side's text with
        // the fixed name in quotes.
        String tipText = isMine ? "你撤回了一条消息" : "\"" + patientName + "\"撤回了一条消息";

        CLog.e(TAG, tipText);

        int index = mChatDatas.indexOf(info);
        if (index >= 0 && index <= mChatDatas.size() - 1) {
            info.content = tipText;
            info.itemType = 3;
            info.imgPath = "";
            info.recorder = null;

            DJHealthDao.getInstance().insertOrUpdate(ChatMsgUtil.createChatDbInfo(info, false));
            EventBus.getDefault().post(new Event.GetHistoryMsgResultEvent(String.valueOf(info.reservationId)));
            mView.getAdapter().remove(index);
            updateChatListUI(info);
        }
    }

    /**
     * 更新已有的消息，或在列表末尾添加一条新消息，并滚动到底部
     *
     * @param msg
     */
    private void updateChatListUI(ChatBeanItem msg) {
        try {
            // A row already in the list is redrawn through notifyItem using the passed object. Any
            // other row is appended. An immediate scroll is followed by a smooth scroll 100 ms
            // later, aimed at itemCount - 1 plus headers. Exceptions, such as a missing adapter,
            // are only printed.
            List<ChatBeanItem> list = mView.getAdapter().getData();

            int index = list.indexOf(msg);

            if (index >= 0 && index <= list.size() - 1) {
                    ChatBeanItem beanItem = list.get(index);

                    notifyItem(msg, index);


            } else {
                //增加一条数据
                mView.getAdapter().addData(msg);
                // Rebinding to the adapter's data keeps mChatDatas and the adapter on one list,
                // which cancelChatAction's index lookup depends on.
                mChatDatas = mView.getAdapter().getData();
            }

            mView.getRecyclerView().scrollToPosition((mView.getAdapter().getItemCount() - 1
                    + mView.getAdapter().getHeaderLayoutCount()));

            mView.getRecyclerView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mView.getRecyclerView().smoothScrollToPosition((mView.getAdapter().getItemCount() - 1
                            + mView.getAdapter().getHeaderLayoutCount()));
                }
            }, 100L);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void notifyItem(ChatBeanItem msg, int index) {
        // The adapter position is the data index plus the header count; for example, index 4 with
        // one header gives position 5.
        int headCount = mView.getAdapter().getHeaderLayoutCount();

        if (msg.itemType == 2) {//只有自己发送的消息需要修改状态

            RecyclerView recyclerView = mView.getRecyclerView();
            int position = index + headCount;

            // When the row's holder is on screen, only the spinner and resend views are toggled.
            // Otherwise the adapter is told to rebind that position.
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);

            if (holder != null && holder instanceof BaseViewHolder) {
                BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
                // The spinner stays until sendComplete is true, and the resend button is shown
                // whenever sendSuccess is false.
                baseViewHolder.getView(R.id.pb_loading).setVisibility(msg.sendComplete ? View.GONE : View.VISIBLE);
                baseViewHolder.getView(R.id.btn_resend).setVisibility(msg.sendSuccess ? View.GONE : View.VISIBLE);
            } else {
                mView.getAdapter().notifyItemChanged(position);
            }
        } else {
            mView.getAdapter().notifyItemChanged(index + headCount);
        }
    }

    /**
     * Builds a row from the room: the doctor's avatar and IM id as "mine", replaced by the member
     * entry for the doctor in group chats, and the patient's avatar as "other". The reservation id
     * is parsed before the null check, so a bound room is required.
     */
    private ChatBeanItem createChatInfo(int itemType, String content, String path) {
        ChatBeanItem info = new ChatBeanItem();

        info.itemType = itemType;
        info.reservationId = Integer.valueOf(mRoomInfo.reservationId);
        if (mRoomInfo != null) {
            info.mineAvatar = mRoomInfo.doctor_avatar;
            info.sendMsgImId = mRoomInfo.doctor;
            if (isGroup) {
                ChatMemberInfo mineInfo = ChatMsgUtil.getMineInfo(mRoomInfo);
                if (mineInfo != null) {
                    info.mineAvatar = mineInfo.avatar;
                    info.sendMsgImId = mineInfo.id;
                }
            }
            info.otherAvatar = mRoomInfo.patient_avatar;
        }
        info.isGroup = isGroup;
        info.imgPath = path;
        info.content = content;
        return info;
    }

    /**
     * Same as the three-argument version, but it also attaches the recorder so the row can play
     * voice.
     */
    private ChatBeanItem createChatInfo(int itemType, String content, String path, Recorder recorder) {
        ChatBeanItem info = new ChatBeanItem();

        info.itemType = itemType;
        info.reservationId = Integer.valueOf(mRoomInfo.reservationId);
        if (mRoomInfo != null) {
            info.mineAvatar = mRoomInfo.doctor_avatar;
            info.sendMsgImId = mRoomInfo.doctor;
            if (isGroup) {
                ChatMemberInfo mineInfo = ChatMsgUtil.getMineInfo(mRoomInfo);
                if (mineInfo != null) {
                    info.mineAvatar = mineInfo.avatar;
                    info.sendMsgImId = mineInfo.id;
                }
            }
            info.otherAvatar = mRoomInfo.patient_avatar;
        }
        info.isGroup = isGroup;
        info.imgPath = path;
        info.content = content;
        info.recorder = recorder;
        return info;
    }

    /**
     * Collects every non-empty image path in list order for the image viewer. A path that appears
     * twice maps to its first index.
     */
    private List<String> getImagePath() {
        List<String> list = new ArrayList<>();
        if (!Util.isCollectionEmpty(mChatDatas)) {
            for (int i = 0; i < mChatDatas.size(); i++) {
                ChatBeanItem info = mChatDatas.get(i);
                if (info != null && !StringUtil.isEmpty(info.imgPath)) {
                    list.add(info.imgPath);
                }
            }
        }
        return list;
    }

    /**
     * The voice row view currently playing its animation and its item type. They are kept so that
     * starting another clip can restore this view's static icon first.
     */
    private View mAnimView;
    private int mAnimType;

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // A long press returns false, so a click can still follow it. This flag swallows exactly
        // that one click.
        if (isCurrentLongClick) {//长按之后忽略随后的一次点击事件
            isCurrentLongClick = false;
            return;
        }
        ChatBeanItem info = (ChatBeanItem) adapter.getData().get(position);
        if (info == null) {
            return;
        }
        int id = view.getId();
        int type = info.itemType;

        // In group chats, the avatar click goes by the sender's member type, and an unknown member
        // does nothing. In a one-to-one chat, it goes by row type: 2 opens the doctor, 1 opens the
        // patient, and notice rows do nothing.
        if (id == R.id.iv_avatar) {

            if (isGroup) {
                ChatMemberInfo member = ChatMsgUtil.getMember(mRoomInfo, info.sendMsgImId);
                if (member != null) {
                    if (ChatMemberInfo.USER_TYPE_DOCTOR.equals(member.getUserType())) {//这里传递用户的userId
                        findDoctorDetail(member.getUserId());
                    } else {
                        ReservationInfo reservationInfo = new ReservationInfo();
                        reservationInfo.id = Integer.valueOf(mRoomInfo.reservationId);
                        IntentUtil.startPatientInfo(mContext, reservationInfo);
                    }
                }
            } else {
                if (type == 2) {
                    findDoctorDetail(mRoomInfo.doctor_id);
                } else if (type == 1) {

                    ReservationInfo reservationInfo = new ReservationInfo();
                    reservationInfo.id = Integer.valueOf(mRoomInfo.reservationId) ;

                    IntentUtil.startPatientInfo(mContext, reservationInfo);
                }
            }
        } else if (id == R.id.prescription_detail) {

            IntentUtil.startPrescription(mContext, mRoomInfo, patientInfo, mRoomInfo.reservationId);

        } else {
            // A failed row is reset before retrying: sendSuccess true and sendComplete false, so
            // it shows the spinner instead of the resend button. Text is re-sent directly. Images
            // and voice clips with a local file are uploaded again. Anything else is re-sent
            // through sendMsgAgain.
            if (!info.sendSuccess) {//点击重新发送
                info.sendAgain = true;
                info.sendComplete = false;
                info.sendSuccess = true;

                refreshItem(info);
                int reservationId =Integer.valueOf(mRoomInfo.reservationId);

                if ("text".equals(info.getMsgType())) {

                    ChatMsgUtil.sendMsgAgain(reservationId, mAcceptYxId, info, isGroup);

                } else {

                    if (!StringUtil.isEmpty(info.localPath)) {

                        if ("image".equals(info.getMsgType())) {
                            sendImage(info.localPath, info);

                        } else if ("audio".equals(info.getMsgType())) {
                            // Nothing is uploaded when the item has no recorder.
                            if (info.recorder != null) {
                                ChatMsgUtil.uploadVoice(info.recorder, info);
                            }
                        }

                    } else {
                        ChatMsgUtil.sendMsgAgain(reservationId, mAcceptYxId, info, isGroup);
                    }
                }
            } else {

                //显示图片处理
                if (info != null && !StringUtil.isEmpty(info.imgPath)) {

                    List<String> list = getImagePath();

                    // If the path is somehow not in the collected list, the viewer opens at the
                    // first image.
                    int imageIndex = list.indexOf(info.imgPath);
                    if (imageIndex == -1) {
                        imageIndex = 0;
                    }

                    mView.getAdapter().setScroll(false);
                    IntentUtil.startShowImage(mContext, list, imageIndex);
                    //播放语音处理
                } else if (info != null && info.recorder != null && !StringUtil.isEmpty(info.recorder.filePath)) {

                    // Before a new clip starts, the previous animated view gets its static icon
                    // back: right for type 2 and left for type 1. Any other type gets resource 0,
                    // which removes its background.
                    if (mAnimView != null) {
                        int imgId = 0;
                        if (mAnimType == 2) {
                            imgId = R.drawable.icon_voice_right;
                        } else if (mAnimType == 1) {
                            imgId = R.drawable.icon_voice_left;
                        }

                        mAnimView.setBackgroundResource(imgId);
                        mAnimView = null;
                    }

                    mAnimView = view.findViewById(R.id.id_recorder_anim);
                    mAnimType = type;
                    // The current background is kept so it can be restored when playback finishes.
                    final Drawable originDrawable = mAnimView.getBackground();

                    // Type 2 rows animate the right-hand drawable and type 1 the left. The cast
                    // below needs that background to be an AnimationDrawable.
                    if (type == 2) {
                        mAnimView.setBackgroundResource(R.drawable.play_right_anim);
                    } else if (type == 1) {
                        mAnimView.setBackgroundResource(R.drawable.play_left_anim);
                    }

                    final AnimationDrawable animation = (AnimationDrawable) mAnimView
                            .getBackground();
                    animation.start();

                    // When playback completes, the animation stops and the original background
                    // comes back.
                    MediaManager.playSound(info.recorder.filePath, new MediaPlayer.OnCompletionListener() {

                        @Override
                        public void onCompletion(MediaPlayer mp) {

                            mAnimView.setBackground(originDrawable);
                            animation.stop();
                        }
                    });
                }

            }
        }
    }

    @Override
    public boolean onItemChildLongClick(BaseQuickAdapter adapter, View
            view, int position) {

        // Returning false leaves the gesture unconsumed; isCurrentLongClick keeps the click that
        // may follow from acting.
        ChatBeanItem info = (ChatBeanItem) adapter.getData().get(position);
        longClick(info, view);
        return false;
    }

    private void longClick(ChatBeanItem info, View v) {
        isCurrentLongClick = true;
        showDialog(info, v);
    }

    private void showDialog(final ChatBeanItem msg, final View v) {

        final List<String> dataList = new ArrayList<>();

        // Recall is offered only for the doctor's own rows when Util.dateBettweenMinutes between
        // now and sendTime is at most 2. Text rows also offer copy and save-as-phrase. With no
        // options, no popup is shown.
        if (msg != null && msg.itemType == 2) {
            Date date = new Date();
            long minute = Util.dateBettweenMinutes(date, Util.strToDateLong(msg.sendTime));
            if (minute <= 2) {
                dataList.add("撤回");
            }
        }

        if ("text".equals(msg.getMsgType())) {
            dataList.add("复制");
            dataList.add("添加为常用语");
        }

        if (Util.isCollectionEmpty(dataList)) {
            return;
        }


        if (mPopupWindowList != null) {
            mPopupWindowList = null;
        }

        // A new popup is built for each long press and anchored to the pressed view.
        mPopupWindowList = new PopupWindowList(v.getContext());
        mPopupWindowList.setAnchorView(v);
        mPopupWindowList.setItemData(dataList);
        mPopupWindowList.setModal(true);
        mPopupWindowList.show();

        mPopupWindowList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    CLog.e(TAG, "click position=" + position);

                    mPopupWindowList.hide();

                    String item = dataList.get(position);
                    if (StringUtil.isEmpty(item)) {
                        return;
                    }
                    // Recall asks ChatMsgUtil to cancel the message and shows the spinner.
                    // onCancelChatMsgEvent then either turns the row into a notice or refreshes
                    // it.
                    if ("撤回".equals(item)) {
                        ChatMsgUtil.cancelChatMsg(msg);
                        msg.sendComplete = false;
                        refreshItem(msg);

                    } else if ("复制".equals(item)) {

                        SystemUtils.copyText(mContext, msg.content);

                        ToastUtil.showToast(mContext, "复制成功");

                    } else if ("添加为常用语".equals(item)) {

                        savePhrase(msg.content);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a loading dialog while the phrase is saved. On success, it shows a toast and posts
     * UpdatePhraseListEvent so phrase lists reload. onError only prints.
     */
    private void savePhrase(String msg) {

        try {
            LoadingDialog.show(mContext).setMessage("添加中...");
            HttpUtil.addPhrase(msg).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    LoadingDialog.dismiss();

                    ToastUtil.showToast(mContext, "添加成功");

                    EventBus.getDefault().post(new Event.UpdatePhraseListEvent());
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Opens the doctor detail page for a doctor id alone; the false flag is passed through
     * unchanged.
     */
    private void findDoctorDetail(int doctorId) {
        DoctorInfo info = new DoctorInfo();
        info.id = doctorId;
        IntentUtil.startDoctorDetail(mContext, info, false);
    }

    /**
     * Reloads the room and replaces mRoomInfo directly, without bindData, then posts
     * UpdateRoomInfoEvent with the new room. Any open loading dialog is dismissed when a result or
     * a synchronous error arrives.
     */
    private void getRoomInfo(int reservationId) {
        try {
            HttpUtil.getRoomInfoById(String.valueOf(reservationId)).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                    e.printStackTrace();
                }

                @Override
                public void onNext(Object o) {
                    try {
                        LoadingDialog.dismiss();
                        ResultInfo info = (ResultInfo) o;
                        if (info != null) {
                            GetRoomInfoRespInfo roomInfo = (GetRoomInfoRespInfo) info.result;
                            if (roomInfo != null) {
                                mRoomInfo = roomInfo;
                                EventBus.getDefault().post(new Event.UpdateRoomInfoEvent(roomInfo));
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

}
