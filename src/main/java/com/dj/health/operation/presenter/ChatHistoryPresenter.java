/*
 * Drives a read-only chat history screen for one reservation, loading data in a fixed chain and
 * filling the list from EventBus events. bindData stores the reservation, shows the logged-in user
 * as a placeholder doctor, then requests the room; when the room arrives it saves the room and its
 * group flag, asks ChatMsgUtil for page 1 of messages, hands the room to the view and requests the
 * medical record to obtain the patient. The list itself is filled only when a MsgChatHistoryEvent
 * reaches onMsgChatHistoryEvent, so subscribe must be called before loading starts. Appeal
 * notifications append a waiting item, and item clicks open doctor or patient pages, an image
 * viewer or voice playback.
 */
package com.dj.health.operation.presenter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dj.health.R;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.ChatMemberInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.IMMsgInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.UserInfo;
import com.dj.health.bean.response.GetChatResponseInfo;
import com.dj.health.bean.response.GetDoctorListRespInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.bean.response.ShowMedicalRecordRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IChatContract;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.tools.HelpMangaer;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.RecyclerViewUtil;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.voice.MediaManager;
import com.dj.health.ui.activity.ChatHistoryActivity;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Subscriber;

public class ChatHistoryPresenter implements BaseQuickAdapter.OnItemChildClickListener, IChatContract.IPresenter {
    private IChatContract.IView mView;
    private Context mContext;
    private static final String TAG = "ChatHistoryPresenter";
    /**
     * Backing list given to the adapter: history events append to it, appeal items are appended
     * and then deduplicated, and the image viewer collects its paths from it.
     */
    private List<ChatBeanItem> mChatDatas = new ArrayList<>();
    /**
     * Null until GetRoomInfoSubscriber stores a room; while null, doctor clicks, prescriptions and
     * medical-record lookups return early, and appeal events skip reservation matching.
     */
    private GetRoomInfoRespInfo mRoomInfo;
    private ReservationInfo mReservationInfo;
    /**
     * Filled by FindMedicalRecordDetailSubscriber and passed to the prescription and full EMR
     * screens, so it is still null if those open before that response arrives.
     */
    private PatientInfo patientInfo;//病人的详细信息
    /**
     * Copied from the room; when true, senders are classified by looking them up among the room
     * members instead of by item type.
     */
    private boolean isGroup;

    public ChatHistoryPresenter(Context context, IChatContract.IView view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * Called again after each history load; it does nothing while the view has no adapter.
     */
    public void initData() {
        if (mView.getAdapter() == null) {
            return;
        }
        mView.getAdapter().setOnItemChildClickListener(this);
    }

    @Override
    public void sendMsg(String msg) {

    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * The reservation is stored first because getRoomInfo reads its id; setData shows the
     * logged-in user straight away, before any network result.
     */
    @Override
    public void bindData(ReservationInfo info) {
        this.mReservationInfo = info;
        setData();
        getRoomInfo();
    }

    /**
     * The loading dialog shown here is dismissed in GetRoomInfoSubscriber.onNext. If
     * mReservationInfo is null, the field access throws and the catch only dismisses the dialog.
     */
    private void getRoomInfo() {
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getRoomInfoById(mReservationInfo.id + "", 0).subscribe(new GetRoomInfoSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Looks up doctors by the room's doctor id and shows the first match; mRoomInfo must already
     * be set.
     */
    private void getDoctorNoShift() {
        try {
            LoadingDialog.show(mContext);
            HttpUtil.getDoctorList(mRoomInfo.doctor_id + "").subscribe(new GetDoctorListSubcriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Dismisses the dialog on both paths and ignores a null result or an empty list.
     */
    class GetDoctorListSubcriber extends Subscriber {

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) o;
            if (resultInfo != null) {
                GetDoctorListRespInfo doctorListRespInfo = (GetDoctorListRespInfo) resultInfo.result;
                if (doctorListRespInfo != null && !Util.isCollectionEmpty(doctorListRespInfo.items)) {
                    DoctorInfo doctorInfo = doctorListRespInfo.items.get(0);
                    mView.setDoctorInfo(doctorInfo);
                }
            }
        }
    }

    /**
     * Replaces mReservationInfo with the server's copy of the reservation; on failure it dismisses
     * any open dialog.
     */
    private void requestReservationDetail() {
        try {
            HttpUtil.findReservationDetail(mReservationInfo.id).subscribe(new GetReservationDetailSubscriber());
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    class GetReservationDetailSubscriber extends Subscriber {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
            e.printStackTrace();
            LoadingDialog.dismiss();
        }

        @Override
        public void onNext(Object o) {
            LoadingDialog.dismiss();
            ResultInfo resultInfo = (ResultInfo) o;
            if (resultInfo != null) {
                ShowMedicalRecordRespInfo respInfo = (ShowMedicalRecordRespInfo) resultInfo.result;
                // Later patient, detail and prescription clicks read this refreshed reservation.
                mReservationInfo = respInfo.reservation;
            }
        }
    }

    /**
     * Needs the room's reservation id, so it is skipped until the room has loaded.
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

    class FindMedicalRecordDetailSubscriber extends Subscriber {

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
            ResultInfo resultInfo = (ResultInfo) o;
            if (resultInfo != null) {
                ShowMedicalRecordRespInfo respInfo = (ShowMedicalRecordRespInfo) resultInfo.result;
                if (respInfo != null) {
                    // Saved for goPrescription and the full EMR list; the cast on the next line
                    // succeeds only when the view is a ChatHistoryActivity.
                    patientInfo = respInfo.patient;
                    ((ChatHistoryActivity) mView).setPatientInfo(respInfo.patient);
                }
            }
        }
    }

    /**
     * Builds a doctor from the logged-in user's name and avatar; with no user, an empty DoctorInfo
     * is still passed to the view.
     */
    private void setData() {
        DoctorInfo doctorInfo = new DoctorInfo();
        UserInfo userInfo = LoginManager.getInstance().getUser();
        if (userInfo != null) {
            doctorInfo.name = userInfo.userName;
            doctorInfo.avatarUrl = userInfo.avatarUrl;
        }
        mView.setDoctorInfo(doctorInfo);
    }

    @Override
    public void clickVoice() {

    }

    @Override
    public void clickSend() {

    }

    @Override
    public void clickPlus() {

    }

    @Override
    public void clickPhrase() {

    }

    @Override
    public void clickAction(View view) {

    }

    @Override
    public void onDestory() {
    }


    /**
     * Shows a "no chat records" empty view. Unlike the history handler, it does not check the
     * adapter, so the view must already have one.
     */
    private void setEmptyData() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_empty, null);
        TextView textView = (TextView) view.findViewById(R.id.tv_empty_text);
        textView.setText("暂无聊天记录");
        mView.getAdapter().setEmptyView(view);
    }

    @Override
    public void clickBack() {
        finish();
    }

    /**
     * Closes the screen only when the context is an Activity; any other context does nothing.
     */
    private void finish() {
        if (mContext != null && mContext instanceof Activity) {
            ((Activity) mContext).finish();
        }
    }

    /**
     * Uses the room's doctor id, so the click is ignored until the room has loaded.
     */
    @Override
    public void clickDoctor() {
        if (mRoomInfo == null) {
            return;
        }
        findDoctorDetail(mRoomInfo.doctor_id);
    }

    @Override
    public void clickPatient() {
        IntentUtil.startPatientInfo(mContext, mReservationInfo);
    }

    @Override
    public void clickDetail() {
        ChatMsgUtil.clickDetail(mReservationInfo, mContext);
    }

    //看处方信息
    @Override
    public void clickPerscription() {
        ChatMsgUtil.clickPerscription(mReservationInfo, mContext);
    }

    /**
     * patientInfo may still be null here if the medical-record response has not arrived.
     */
    @Override
    public void goPrescription() {
        if (mRoomInfo == null) {
            return;
        }
        IntentUtil.startPrescription(mContext, mRoomInfo, patientInfo, mRoomInfo.reservationId);
    }

    /**
     * Appends the event's messages rather than replacing them, so repeated events accumulate in
     * mChatDatas.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMsgChatHistoryEvent(Event.MsgChatHistoryEvent event) {
        if (event == null || mView.getAdapter() == null) {
            return;
        }
        if (mChatDatas == null) {
            mChatDatas = new ArrayList<>();
        }
        GetChatResponseInfo chatHistoryInfo = event.chatHistoryInfo;
        if (chatHistoryInfo != null) {
            List<ChatMemberInfo> members = chatHistoryInfo.members;
            if (!Util.isCollectionEmpty(members)) {
                int size = members.size();
                DoctorInfo doctorInfo = new DoctorInfo();
                if (size > 0) {
                    ChatMemberInfo memberInfo1 = members.get(0);
                    if (memberInfo1.isme) {
                        doctorInfo.id = memberInfo1.doctor_id;
                        doctorInfo.avatarUrl = memberInfo1.avatar;
                        doctorInfo.name = memberInfo1.name;
                    } else {
                        doctorInfo.id = memberInfo1.doctor_id;
                        doctorInfo.avatarUrl = memberInfo1.avatar;
                        doctorInfo.name = memberInfo1.name;
                    }
                }
            }
        }
        if (!Util.isCollectionEmpty(event.chatHistoryList)) {
            mChatDatas.addAll(event.chatHistoryList);

            // Re-tags every item in the list, including earlier ones. In group rooms a sender
            // whose type is not doctor becomes a patient, and a sender not found among the members
            // is left unchanged.
            for (ChatBeanItem item : mChatDatas) {
                if (isGroup) {
                    item.isGroup = isGroup;
                    ChatMemberInfo chatMemberInfo = ChatMsgUtil.getMember(mRoomInfo, item.sendMsgImId);
                    if (chatMemberInfo != null) {
                        String userType = chatMemberInfo.getUserType();
                        if (!ChatMemberInfo.USER_TYPE_DOCTOR.equals(userType)) {
                            item.isPatient = true;
                        } else {
                            item.isPatient = false;
                        }
                    }
                }
            }
            // Passes the same list instance to the adapter, then reattaches the child click
            // listener.
            mView.getAdapter().setNewData(mChatDatas);
            initData();
        } else {
            // An event without messages only sets the empty view; items already in mChatDatas are
            // kept.
            setEmptyData();
        }
    }

    /**
     * Central step of the load chain: it stores the room, starts the message load and then chains
     * the medical-record request.
     */
    class GetRoomInfoSubscriber extends Subscriber {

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
                ResultInfo resultInfo = (ResultInfo) o;
                if (resultInfo == null) {
                    return;
                }
                GetRoomInfoRespInfo respInfo = (GetRoomInfoRespInfo) resultInfo.result;
                if (respInfo == null) {
                    return;
                }
                mRoomInfo = respInfo;
                // isGroup is set before messages are requested, so the history handler classifies
                // senders with the right mode.
                isGroup = mRoomInfo.isGroup;
                if (mReservationInfo != null) {
                    ChatMsgUtil.getChatMsg(mReservationInfo.id + "", 1);
                } else {
                    // With no reservation, no messages are requested and the empty view is shown.
                    setEmptyData();
                }
                DoctorInfo doctorInfo = new DoctorInfo();
                doctorInfo.name = mRoomInfo.doctor_name;
                doctorInfo.avatarUrl = mRoomInfo.doctor_avatar;
                mView.setPatientInfo(respInfo);
                // Starts the medical-record request, which shows its own loading dialog.
                requestMedicalRecordDetail();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Action 1 opens patient info for a reservation built from the room's id, which is parsed from
     * a string, so a non-numeric id throws. Action 2 branches on Util.isZsy, and any other action
     * is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFindMedicalEvent(Event.FindMedicalEvent event) {
        if (event == null) {
            return;
        }
        int action = event.action;
        if (action == 1 && mRoomInfo != null) {
            ReservationInfo reservationInfo = new ReservationInfo();
            reservationInfo.id = Integer.valueOf(mRoomInfo.reservationId);
            IntentUtil.startPatientInfo(mContext, reservationInfo);
        } else if (action == 2) {
            if (Util.isZsy(mContext)) {
                HelpMangaer.getInstance().requestAllMedicalUrl(mContext, mRoomInfo.reservationId, "");
            } else {
                IntentUtil.startFullEmrList(mContext, patientInfo);
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Avatar clicks open a profile; other clicks open an image viewer or play a voice message,
        // depending on which field the item has.
        ChatBeanItem item = (ChatBeanItem) adapter.getData().get(position);
        if (item == null) {
            return;
        }
        int viewId = view.getId();
        int itemType = item.itemType;
        if (viewId == R.id.iv_avatar) {
            // In group rooms the member's user type decides; in one-to-one rooms item type 2 opens
            // the room's doctor and item type 1 opens the patient.
            if (isGroup) {
                ChatMemberInfo chatMemberInfo = ChatMsgUtil.getMember(mRoomInfo, item.sendMsgImId);
                if (chatMemberInfo != null) {
                    String userType = chatMemberInfo.getUserType();
                    if (ChatMemberInfo.USER_TYPE_DOCTOR.equals(userType)) {
                        findDoctorDetail(chatMemberInfo.getUserId());
                    } else {
                        IntentUtil.startPatientInfo(mContext, mReservationInfo);
                    }
                }
            } else {
                if (itemType == 2) {
                    findDoctorDetail(mRoomInfo.doctor_id);
                } else if (itemType == 1) {
                    IntentUtil.startPatientInfo(mContext, mReservationInfo);
                }
            }
        } else {
            if (item != null && !StringUtil.isEmpty(item.imgPath)) {
                List<String> imagePathList = getImagePath();
                // The index is the first match of this path among all image paths; for example,
                // with images [a, b, c] a click on b opens at 1, and a path not found (-1) falls
                // back to 0.
                int index = imagePathList.indexOf(item.imgPath);
                index = index == -1 ? 0 : index;
                IntentUtil.startShowImage(mContext, imagePathList, index);
            } else if (item.recorder != null && !StringUtil.isEmpty(item.recorder.filePath)) {
                //语音播放功能
                if (mAnimView != null) {
                    int selectResId = 0;
                    if (itemType == 2) {
                        selectResId = R.drawable.icon_voice_right;
                    } else if (itemType == 1) {
                        selectResId = R.drawable.icon_voice_left;
                    }
                    mAnimView.setBackgroundResource(selectResId);
                    mAnimView = null;
                }
                mAnimView = view.findViewById(R.id.id_recorder_anim);//找到播放的视图,然后显示播放动画即可
                // The background is captured before it is swapped, so the completion callback can
                // restore it.
                final Drawable originDrawable = mAnimView.getBackground();
                if (itemType == 2) {
                    mAnimView.setBackgroundResource(R.drawable.play_right_anim);
                } else if (itemType == 1) {
                    mAnimView.setBackgroundResource(R.drawable.play_left_anim);
                }
                final AnimationDrawable animation = (AnimationDrawable) mAnimView.getBackground();
                animation.start();
                MediaManager.playSound(item.recorder.filePath, new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {

                        // Restores the icon and stops the frame animation when playback finishes.
                        mAnimView.setBackground(originDrawable);
                        animation.stop();
                    }
                });
            }
        }
    }

    /**
     * Only the id is set on the DoctorInfo passed to the detail screen.
     */
    private void findDoctorDetail(int doctorId) {
        DoctorInfo doctorInfo = new DoctorInfo();
        doctorInfo.id = doctorId;
        IntentUtil.startDoctorDetail(mContext, doctorInfo, false);

    }

    //收集图片的位置开始-----------------------------------------------------
    private View mAnimView;

    /**
     * 找出所有的图片，方便图片查看
     */
    private List<String> getImagePath() {
        // Collects paths in list order, skipping null items and empty paths; duplicates are kept.
        List<String> imagePathList = new ArrayList<>();
        if (!Util.isCollectionEmpty(mChatDatas)) {
            for (int i = 0; i < mChatDatas.size(); i++) {
                ChatBeanItem chatBeanItem = mChatDatas.get(i);
                if (chatBeanItem != null && !StringUtil.isEmpty(chatBeanItem.imgPath)) {
                    imagePathList.add(chatBeanItem.imgPath);
                }
            }
        }
        return imagePathList;
    }

    //用于接收当前患者发送诉求的通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomMsgInfoEvent(Event.CustomMsgInfoEvent event) {
        if (event == null) {
            return;
        }
        // The IM message content is JSON, parsed into IMMsgInfo to read its type, action and
        // reservation id.
        IMMsgInfo imMsgInfo = JsonUtil.parsData(event.msgBaseInfo.content, IMMsgInfo.class);
        String reservationId = imMsgInfo.reservationId;
        // A message is dropped only when the room is loaded and the message carries a different
        // reservation id; otherwise it goes on.
        if (mRoomInfo != null && !StringUtil.isEmpty(reservationId)) {
            if (!mRoomInfo.reservationId.equals(reservationId)) {
                return;
            }
        }
        String type = imMsgInfo.type;
        String action = imMsgInfo.action;
        if (type.equals("action") && action.equals("SubmitAppeal")) {//当前的申请通知有变化
            // Re-posted as a ReceiveAppealEvent so that onReceiveAppealEvent does the UI work; the
            // id is parsed with Integer.valueOf.
            EventBus.getDefault().post(new Event.ReceiveAppealEvent(Integer.valueOf(reservationId)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAppealEvent(Event.ReceiveAppealEvent event) {
        if (event == null) {
            return;
        }
        // The concatenated id is never empty, so the filter below depends only on whether the room
        // is loaded.
        String reservationId = event.reservationId + "";
        if (mRoomInfo != null && !StringUtil.isEmpty(reservationId)) {
            if (!mRoomInfo.reservationId.equals(reservationId)) {
                return;
            }
        }
        onReceiveAppeal();
    }

    /**
     * 接收到申请后
     */
    public void onReceiveAppeal() {
        // Appends a type-4 item with the "waiting for appeal" text and sets the chat footer with
        // false.
        CLog.e(TAG, "患者提交了退费申请");
        updateChatListUI(createChatInfo(4, mContext.getString(R.string.txt_appealing_wait), ""));
        ChatMsgUtil.setChatFooter(mContext, mView.getFooterView(), false);
    }

    /**
     * 更新消息界面
     */
    private void updateChatListUI(ChatBeanItem itemInfo) {
        // Scrolls to the last adapter position, data count - 1 + header count; with 10 entries and
        // 1 header that is 10. It jumps at once, then repeats as a smooth scroll 100 ms later.
        addChatData(itemInfo);
        // The duplicate removal returns a list that replaces mChatDatas, so the adapter gets the
        // result after the append.
        mChatDatas = RecyclerViewUtil.removeDuplicteChatData(mChatDatas);
        mView.getAdapter().setNewData(mChatDatas);
        mView.getRecyclerView().scrollToPosition(mView.getAdapter().getItemCount() - 1 + mView.getAdapter().getHeaderLayoutCount());
        mView.getRecyclerView().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.getRecyclerView().smoothScrollToPosition(mView.getAdapter().getItemCount() - 1 + mView.getAdapter().getHeaderLayoutCount());
            }
        }, 100);
    }

    /**
     * Recreates the list if it is null before appending.
     */
    private void addChatData(ChatBeanItem itemInfo) {
        if (mChatDatas == null) {
            mChatDatas = new ArrayList<>();
        }
        mChatDatas.add(itemInfo);
    }

    /**
     * Reservation id and avatars are filled only when the room is loaded: the doctor avatar is
     * "mine" and the patient avatar is "other". The id is parsed with Integer.valueOf.
     */
    private ChatBeanItem createChatInfo(int itemType, String msg, String imgPath) {
        ChatBeanItem itemInfo = new ChatBeanItem();
        itemInfo.itemType = itemType;
        if (mRoomInfo != null) {
            itemInfo.reservationId = Integer.valueOf(mRoomInfo.reservationId);
            itemInfo.mineAvatar = mRoomInfo.doctor_avatar;
            itemInfo.otherAvatar = mRoomInfo.patient_avatar;
        }
        itemInfo.imgPath = imgPath;
        itemInfo.content = msg;
        return itemInfo;
    }

    /**
     * Does nothing; the room comes only from the network request.
     */
    @Override
    public void bindData(GetRoomInfoRespInfo respInfo) {

    }
}
