/*
 * Groups the app's event payload types as static nested classes of one container. Each one is a
 * plain holder: its constructors fill public fields, and the component that receives it reads
 * them. No type here shares state or has logic beyond assignment. Where a class has several
 * constructors, any field that constructor does not take stays at the Java default (null, false or
 * 0), so a receiver must allow for the overload that built it. A few types define int constants
 * that name the values of their action or result field.
 */
package com.dj.health.constants;

import android.net.Uri;

import com.dj.drawbill.bean.DiagInfo;
import com.dj.health.bean.AddressInfo;
import com.dj.health.bean.BaseKeyVauleInfo;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.DepartmentInfo;
import com.dj.health.bean.DoctorEditInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.DownloadResultInfo;
import com.dj.health.bean.ExamAppointsInfo;
import com.dj.health.bean.IMMsgInfo;
import com.dj.health.bean.PatientInfo;
import com.dj.health.bean.PhraseInfo;
import com.dj.health.bean.Recorder;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.TimeInfo;
import com.dj.health.bean.request.CreatePatientReqInfo;
import com.dj.health.bean.response.GetChatResponseInfo;
import com.dj.health.bean.response.GetMoneyUrlRespInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.bean.response.UnreadNumberRespInfo;
import com.dj.health.tools.im.MsgBaseInfo;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 事件
 */
public class Event {




    /* ---------------consultation---------------- */

    public static class SelectDiagnoeEvent{
        /**
         * Set only by the constructor and stored as passed. No null check is made, so a receiver
         * should allow for null.
         */
        public DiagInfo diagInfo;

        public SelectDiagnoeEvent(DiagInfo diagInfo) {
            this.diagInfo = diagInfo;
        }
    }


    /**
     * Has no fields at all. Receiving an instance of this type is the whole signal.
     */
    public static class SearchDoctorOrDeptEvent {

        public SearchDoctorOrDeptEvent() {

        }
    }

    /**
     * 选择的科室 来源
     */
    public static class SelectedDeptEvent {

        /**
         * Stays 0 when the one-argument constructor is used, so a receiver cannot tell that case
         * apart from a sender that passed 0 explicitly.
         */
        public int from;
        public DepartmentInfo info;

        public SelectedDeptEvent(DepartmentInfo info) {
            this.info = info;

        }

        public SelectedDeptEvent(int from, DepartmentInfo info) {
            this.from = from;
            this.info = info;
        }
    }

    /**
     * 选中的病人信息
     */

    public static class SelectedPatientEvent {
        /**
         * Holds the selected patient exactly as the sender passed it. The same object is shared
         * with the receiver, not a copy.
         */
        public PatientInfo info;

        public SelectedPatientEvent(PatientInfo info) {
            this.info = info;
        }

    }

    /**
     * 新增和 编辑的病人 结果
     * 列表刷新
     */
    public static class RefreshPatientListEvent {
        /**
         * Carries the create-or-edit request that triggered the refresh. It may be null, since the
         * constructor stores whatever it is given.
         */
        public CreatePatientReqInfo info;

        public RefreshPatientListEvent(CreatePatientReqInfo info) {
            this.info = info;
        }
    }

    /**
     * 刷新成员列表
     */
    public static class RefreshRecordListEvent {

        /**
         * Has no fields, so the receiver gets no hint of which record changed and must reload on
         * its own.
         */
        public RefreshRecordListEvent() {


        }
    }

    public static class SelectedIllnessContentEvent {
        public String type;
        /**
         * The same selection is carried in two shapes: a map keyed by Integer and a list. Both
         * references are stored as given without copying, so later changes the sender makes to
         * them are visible to the receiver.
         */
        public HashMap<Integer, BaseKeyVauleInfo> datas;
        public List<BaseKeyVauleInfo> infos;
        public String showContent;
        public String description;

        /**
         * Stores all five arguments unchanged. None is required to be non-null, and nothing here
         * keeps datas and infos consistent with each other.
         */
        public SelectedIllnessContentEvent(String type, HashMap<Integer, BaseKeyVauleInfo> datas, List<BaseKeyVauleInfo> infos, String showContent, String description) {
            this.type = type;
            this.datas = datas;
            this.infos = infos;
            this.showContent = showContent;
            this.description = description;
        }
    }


    /**
     * 门诊 挂号按时间类型处理
     */
    public static class SelectTimeEvent {
        /**
         * The chosen time slot is passed through unchanged.
         */
        public TimeInfo info;

        public SelectTimeEvent(TimeInfo info) {
            this.info = info;
        }
    }

    public static class SigninEvent {
        public SigninEvent() {

        }
    }

    public static class ClickBackEvent {
        public ClickBackEvent() {

        }
    }

    public static class ConfirmBackEvent {
        /**
         * The only payload is the boolean the sender chose. This class sets no default beyond
         * Java's false.
         */
        public boolean isBack;

        public ConfirmBackEvent(boolean isBack) {
            this.isBack = isBack;
        }
    }

    public static class WriteAdviseEvent {
        public WriteAdviseEvent() {

        }
    }

    /**
     * 发起问诊的 结束诊室
     */
    public static class FinishClinicEvent {

        /**
         * FINISH_CURRENT_ACTION (1), FINISH_EXIT_ACTION (2) and FINISH_IMGTEXT_ACTION (3) are the
         * named values for finishAction. The constructor accepts any int, so values outside 1 to 3
         * are not rejected here.
         */
        public static final int FINISH_CURRENT_ACTION = 1;
        public static final int FINISH_EXIT_ACTION = 2;
        public static final int FINISH_IMGTEXT_ACTION = 3;

        /**
         * The class has only one constructor and it overwrites this initializer. As a result, the
         * FINISH_CURRENT_ACTION default never survives construction.
         */
        public int finishAction = FINISH_CURRENT_ACTION;

        public FinishClinicEvent(int finishAction) {
            this.finishAction = finishAction;
        }
    }

    public static class AllowEnterRoomResultEvent {
        /**
         * Stays null when the two-argument constructor is used, so receivers should check it
         * before reading message details.
         */
        public IMMsgInfo msgInfo;
        public GetRoomInfoRespInfo roomInfo;
        public boolean isAllow;

        public AllowEnterRoomResultEvent(IMMsgInfo msgInfo, GetRoomInfoRespInfo roomInfo, boolean isAllow) {
            this.msgInfo = msgInfo;
            this.roomInfo = roomInfo;
            this.isAllow = isAllow;
        }

        /**
         * Builds the event without a message. msgInfo keeps its default of null.
         */
        public AllowEnterRoomResultEvent(GetRoomInfoRespInfo roomInfo, boolean isAllow) {
            this.roomInfo = roomInfo;
            this.isAllow = isAllow;
        }
    }

    /**
     * Desc: 切换顶部服务功能栏
     */
    public static class HomeTabSwitchEvent {
        public int position;
        /**
         * Defaults to false when built with the one-argument constructor. For example, new
         * HomeTabSwitchEvent(2) switches to position 2 without asking for the soft input.
         */
        public boolean showSoftInput;

        public HomeTabSwitchEvent(int position) {
            this.position = position;
        }

        public HomeTabSwitchEvent(int position, boolean showSoftInput) {
            this.position = position;
            this.showSoftInput = showSoftInput;
        }
    }

    public static class TakePhotoResultEvent {

        public List<Uri> uris;
        /**
         * Stays null when only uris are passed. With both lists, the two are stored side by side
         * exactly as given.
         */
        public List<String> paths;

        public TakePhotoResultEvent(List<Uri> uris) {
            this.uris = uris;
        }

        public TakePhotoResultEvent(List<Uri> uris, List<String> paths) {
            this.uris = uris;
            this.paths = paths;
        }
    }

    public static class PayResultEvent {
        /**
         * Named values for result are 1 for success, 2 for failure and 3 for cancel. The
         * constructor stores any int unchanged, so a receiver may still see 0 or another value.
         */
        public static final int PAY_RESULT_SUCCESS = 1;
        public static final int PAY_RESULT_FAILED = 2;
        public static final int PAY_RESULT_CANCEL = 3;

        public int result;

        public PayResultEvent(int result) {
            this.result = result;
        }
    }

    public static class DownloadFileEvent {

        /**
         * The download outcome is passed through as one object, with nothing unpacked here.
         */
        public DownloadResultInfo downloadResultInfo;

        public DownloadFileEvent(DownloadResultInfo downloadResultInfo) {
            this.downloadResultInfo = downloadResultInfo;
        }
    }

    public static class PayTypeEvent {
        /**
         * A free-form String. This class defines no fixed set of values for it.
         */
        public String type;

        public PayTypeEvent(String type) {
            this.type = type;
        }
    }

    /**
     * Desc: 预约列表刷新
     */
    public static class UpdateReservationEvent {
        /**
         * The changed reservation, or whatever the sender passed, possibly null.
         */
        public ReservationInfo info;

        public UpdateReservationEvent(ReservationInfo info) {
            this.info = info;
        }
    }

    public static class CallPatientEvent {
        public int reservationId;
        /**
         * A raw int. Unlike FinishClinicEvent and PayResultEvent, this class defines no named
         * constants for it.
         */
        public int action;

        public CallPatientEvent(int reservationId, int action) {
            this.reservationId = reservationId;
            this.action = action;
        }
    }
    /**
     * Desc: 医生接诊完毕
     */
    public static class DoctorFinishClinicEvent {
        /**
         * Identifies the finished reservation by its int id.
         */
        public int reservationId;

        public DoctorFinishClinicEvent(int reservationId) {
            this.reservationId = reservationId;
        }
    }

    /**
     * Desc: 申诉相关
     */
    public static class ReceiveAppealEvent {
        public int reservationId;
        /**
         * Stays null when the event is built with the reservation id only.
         */
        public String url;

        public ReceiveAppealEvent(int reservationId) {
            this.reservationId = reservationId;
        }

        public ReceiveAppealEvent(int reservationId, String url) {
            this.reservationId = reservationId;
            this.url = url;
        }
    }

    public static class SubmitAppealEvent {
        /**
         * Reports the outcome together with the reservation it belongs to. Argument order is
         * (success, reservationId).
         */
        public boolean success;
        public int reservationId;

        public SubmitAppealEvent(boolean success, int reservationId) {
            this.success = success;
            this.reservationId = reservationId;
        }
    }

    /**
     * Has no fields or constructors of its own, so only the implicit no-argument constructor
     * exists.
     */
    public static class AppealEvent {
    }

    public static class ErrorEvent {
        public int code;
        public String message;
        /**
         * Set only by the three-argument constructor and null otherwise. Receivers must check it
         * before reading balance details.
         */
        public GetMoneyUrlRespInfo balance;

        public ErrorEvent(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public ErrorEvent(int code, String message, GetMoneyUrlRespInfo balance) {
            this.code = code;
            this.message = message;
            this.balance = balance;
        }
    }


    /**
     * Desc: 地址变更事件
     */
    public static class SelectAddressEvent {
        /**
         * The chosen address as passed by the sender.
         */
        public AddressInfo addressInfo;

        public SelectAddressEvent(AddressInfo addressInfo) {
            this.addressInfo = addressInfo;
        }
    }

    public static class SelectDoctorOrDeptEvent {

        public DoctorInfo doctorInfo;
        /**
         * Typed BaseKeyVauleInfo, whereas SelectedDeptEvent and SelectSortDeptEvent carry a
         * DepartmentInfo. Either field, or both, may be null since the constructor takes whatever
         * it is given.
         */
        public BaseKeyVauleInfo deptInfo;

        public SelectDoctorOrDeptEvent(DoctorInfo doctorInfo, BaseKeyVauleInfo deptInfo) {
            this.doctorInfo = doctorInfo;
            this.deptInfo = deptInfo;

        }

    }

    public static class UpdateFocusListEvent {

        public UpdateFocusListEvent() {


        }

    }

    public static class UpdateFocusStateEvent {
        public int id;
        /**
         * Pairs an item id with its new focus state. For example, (7, false) reports that item 7
         * is no longer focused.
         */
        public boolean focus;

        public UpdateFocusStateEvent(int id, boolean focus) {
            this.id = id;
            this.focus = focus;

        }

    }

    public static class UpdateAddressListEvent {
        public UpdateAddressListEvent() {

        }
    }

    public static class UpdateSettleListEvent {
        public UpdateSettleListEvent() {

        }
    }

    public static class CancelAppointmentsEvent {
        /**
         * The appointment to cancel, stored by reference.
         */
        public ExamAppointsInfo info;

        public CancelAppointmentsEvent(ExamAppointsInfo info) {
            this.info = info;
        }
    }

    public static class UpdateAppointmentsEvent {
        public ExamAppointsInfo info;

        /**
         * Leaves info null, so receivers of UpdateAppointmentsEvent must handle a null info.
         */
        public UpdateAppointmentsEvent() {

        }

        public UpdateAppointmentsEvent(ExamAppointsInfo info) {
            this.info = info;
        }
    }

    /**
     * 申请加入群
     */
    public static class ApplyJoinRoomEvent {
        public boolean isSuccess;

        public ApplyJoinRoomEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
    /* ---------------IM---------------- */

    public static class SelectSortJobtitleEvent {
        /**
         * Three sort-selection events follow. They differ only in payload type: BaseKeyVauleInfo
         * here and in SelectSortEvent, DepartmentInfo in SelectSortDeptEvent.
         */
        public BaseKeyVauleInfo selectInfo;

        public SelectSortJobtitleEvent(BaseKeyVauleInfo selectInfo) {
            this.selectInfo = selectInfo;
        }
    }

    public static class SelectSortEvent {
        public BaseKeyVauleInfo selectInfo;

        public SelectSortEvent(BaseKeyVauleInfo selectInfo) {
            this.selectInfo = selectInfo;
        }
    }
    public static class SelectSortDeptEvent {
        public DepartmentInfo selectInfo;

        public SelectSortDeptEvent(DepartmentInfo selectInfo) {
            this.selectInfo = selectInfo;
        }
    }

    public static class UpdateUnFinishReservationEvent {

        public UpdateUnFinishReservationEvent() {

        }
    }

    /**
     * Tab功能点击监听事件
     */
    public static class ChatTabFunctionClickEvent {
        /**
         * An int tag identifying which function was clicked. No mapping from tags to functions is
         * defined in this class.
         */
        public int tag;

        public ChatTabFunctionClickEvent(int tag) {
            this.tag = tag;
        }
    }

    /**
     * 关闭Tab功能栏
     */
    public static class CloseTabFunctionEvent {

        public CloseTabFunctionEvent() {

        }
    }

    /**
     * 确定呼叫事件
     */
    public static class ConfirmCallEvent {

        /**
         * Stays 0 only if a sender passes 0. Both constructors set it.
         */
        public int reservationId;
        public boolean isSendCallMsg;

        /**
         * Argument order here is (boolean, int). The one-argument constructor below leaves
         * isSendCallMsg at false.
         */
        public ConfirmCallEvent(boolean isSendCallMsg, int reservationId) {
            this.isSendCallMsg = isSendCallMsg;
            this.reservationId = reservationId;
        }

        public ConfirmCallEvent(int reservationId) {
            this.reservationId = reservationId;
        }
    }

    //发送语音事件
    public static class AudioFinishVoiceRecordEvent {
        /**
         * The finished recording handed over as a single object.
         */
        public Recorder recorder;

        public AudioFinishVoiceRecordEvent(Recorder recorder) {
            this.recorder = recorder;
        }
    }


    public static class UploadVoiceEvent {
        public boolean success;
        public String path;

        /**
         * Each of the three constructors fills a different subset: path alone, recorder alone, or
         * recorder with beanItem. The remaining fields stay null, and success is the only field
         * every constructor sets.
         */
        public Recorder recorder;
        public ChatBeanItem beanItem;

        public UploadVoiceEvent(boolean success, String path) {
            this.success = success;
            this.path = path;
        }

        public UploadVoiceEvent(boolean success, Recorder recorder) {
            this.success = success;
            this.recorder = recorder;
        }

        public UploadVoiceEvent(boolean success, Recorder recorder, ChatBeanItem beanItem) {
            this.success = success;
            this.recorder = recorder;
            this.beanItem = beanItem;
        }
    }

    public static class UploadPicEvent {
        public boolean success;
        public String path;
        /**
         * Null when built with the two-argument constructor. path and success are set by both.
         */
        public ChatBeanItem beanItem;

        public UploadPicEvent(boolean success, String path) {
            this.success = success;
            this.path = path;
        }

        public UploadPicEvent(boolean success, String path, ChatBeanItem beanItem) {
            this.success = success;
            this.path = path;
            this.beanItem = beanItem;
        }
    }

    /**
     * 发送首条消息
     */
    public static class SendFirstMsgEvent {
        /**
         * A String here, while CallPatientEvent and MsgNoticeEvent carry the reservation id as an
         * int. Conversion is left to sender and receiver.
         */
        public String reservationId;

        public SendFirstMsgEvent(String reservationId) {
            this.reservationId = reservationId;
        }
    }

    /**
     * 更新评价
     */
    public static class UpdateAppraiseEvent {
        public UpdateAppraiseEvent() {

        }
    }

    public static class CommonEvent {
        /**
         * A generic yes/no result with no other context. The receiver must know from its own state
         * what it refers to.
         */
        public boolean isOk;

        public CommonEvent(boolean isOk) {
            this.isOk = isOk;

        }
    }

    public static class FaceCertifyResultEvent {

        /**
         * Carries only whether certification succeeded.
         */
        public boolean isSuccess;

        public FaceCertifyResultEvent(boolean isSuccess) {
            this.isSuccess = isSuccess;
        }
    }
    public static class SendMsgResultEvent {
        public boolean success;
        /**
         * The three constructors fill different sets: imMessage with success, chatItem alone, or
         * isDeply with chatItem. success therefore stays false in the last two forms even if the
         * send worked.
         */
        public boolean isDeply;
        public ChatBeanItem chatItem;
        public IMMessage imMessage;

        public SendMsgResultEvent(IMMessage imMessage, boolean success) {
            this.imMessage = imMessage;
            this.success = success;
        }

        public SendMsgResultEvent(ChatBeanItem chatItem) {
            this.chatItem = chatItem;
        }

        public SendMsgResultEvent(boolean isDeply, ChatBeanItem chatItem) {
            this.isDeply = isDeply;
            this.chatItem = chatItem;
        }
    }

    public static class ClickAgreeDialogEvent {
        /**
         * True when the dialog was dismissed by cancel, false otherwise.
         */
        public boolean isCancel;

        public ClickAgreeDialogEvent(boolean isCancel) {
            this.isCancel = isCancel;
        }
    }


    /**
     * Desc: 消息数字提示
     */
    public static class MsgNoticeEvent {
        public int reservationId;
        /**
         * The count is passed as given. This class does not stop it from being negative.
         */
        public int count;

        public MsgNoticeEvent(int reservationId, int count) {
            this.reservationId = reservationId;
            this.count = count;
        }
    }

    /**
     * Desc: 获取历史消息
     */
    public static class GetHistoryMsgResultEvent {
        /**
         * The reservation whose history request finished, as a String.
         */
        public String reservationId;

        public GetHistoryMsgResultEvent(String reservationId) {
            this.reservationId = reservationId;
        }
    }

    /**
     * Desc: 收到聊天消息
     */
    public static class ReceiveMsgChatInfoEvent {
        /**
         * One received message. The list variants further down carry several at once.
         */
        public MsgBaseInfo chatInfo;

        public ReceiveMsgChatInfoEvent(MsgBaseInfo chatInfo) {
            this.chatInfo = chatInfo;
        }
    }

    public static class FindMedicalEvent {
        /**
         * ACTION_CURRENT_MEDICAL (1) and ACTION_ALL_MEDICAL (2) name the values of action. Any
         * other int is stored unchanged.
         */
        public static final int ACTION_CURRENT_MEDICAL = 1;
        public static final int ACTION_ALL_MEDICAL = 2;

        public int action;

        public FindMedicalEvent(int action) {
            this.action = action;
        }
    }

    public static class MsgChatHistoryEvent {
        public List<ChatBeanItem> chatHistoryList;
        /**
         * Null when built with the list only.
         */
        public GetChatResponseInfo chatHistoryInfo;

        public MsgChatHistoryEvent(List<ChatBeanItem> chatHistoryList) {
            this.chatHistoryList = chatHistoryList;
        }

        public MsgChatHistoryEvent(List<ChatBeanItem> chatHistoryList, GetChatResponseInfo chatHistoryInfo) {
            this.chatHistoryList = chatHistoryList;
            this.chatHistoryInfo = chatHistoryInfo;
        }
    }

    public static class FastConsultMsgChatInfoEvent {
        public List<MsgBaseInfo> chatInfos;
        /**
         * Null when built with the one-argument constructor, which is also the case in
         * FastConsultCustomMsgInfoEvent and CustomMsgInfoEvent below.
         */
        public String sceneType;

        public FastConsultMsgChatInfoEvent(List<MsgBaseInfo> chatInfos, String sceneType) {
            this.chatInfos = chatInfos;
            this.sceneType = sceneType;
        }

        public FastConsultMsgChatInfoEvent(List<MsgBaseInfo> chatInfos) {
            this.chatInfos = chatInfos;
        }
    }

    public static class FastConsultCustomMsgInfoEvent {
        /**
         * A single custom message plus an optional scene type.
         */
        public MsgBaseInfo msgBaseInfo;
        public String sceneType;

        public FastConsultCustomMsgInfoEvent(MsgBaseInfo msgBaseInfo, String sceneType) {
            this.msgBaseInfo = msgBaseInfo;
            this.sceneType = sceneType;
        }

        public FastConsultCustomMsgInfoEvent(MsgBaseInfo msgBaseInfo) {
            this.msgBaseInfo = msgBaseInfo;
        }
    }

    public static class CustomMsgInfoEvent {
        /**
         * Same shape as FastConsultCustomMsgInfoEvent. The two are told apart only by their class.
         */
        public MsgBaseInfo msgBaseInfo;
        public String sceneType;

        public CustomMsgInfoEvent(MsgBaseInfo msgBaseInfo, String sceneType) {
            this.msgBaseInfo = msgBaseInfo;
            this.sceneType = sceneType;
        }

        public CustomMsgInfoEvent(MsgBaseInfo msgBaseInfo) {
            this.msgBaseInfo = msgBaseInfo;
        }
    }

    public static class MsgChatInfoEvent {
        public List<MsgBaseInfo> chatInfos;
        public String sceneType;
        /**
         * sceneType and unreadMap are never set together: each two-argument constructor fills one
         * of them and leaves the other null. With the one-argument constructor, both stay null.
         */
        public Map<String, Integer> unreadMap;

        public MsgChatInfoEvent(List<MsgBaseInfo> chatInfos, String sceneType) {
            this.chatInfos = chatInfos;
            this.sceneType = sceneType;
        }

        public MsgChatInfoEvent(List<MsgBaseInfo> chatInfos) {
            this.chatInfos = chatInfos;
        }

        /**
         * The Map is stored by reference. For example, a map of one key to 3 reaches the receiver
         * as that same map object.
         */
        public MsgChatInfoEvent(List<MsgBaseInfo> chatInfos, Map<String, Integer> unreadMap) {
            this.chatInfos = chatInfos;
            this.unreadMap = unreadMap;
        }
    }

    public static class GetRoomInfoEvent {
        /**
         * Carries the room details the sender obtained, passed through unchanged.
         */
        public GetRoomInfoRespInfo info;

        public GetRoomInfoEvent(GetRoomInfoRespInfo info) {
            this.info = info;
        }
    }

    public static class GetMetedataResultEvent {
        /**
         * A String tag echoed back to the receiver. Its values are not defined in this class.
         */
        public String tag;

        public GetMetedataResultEvent(String tag) {
            this.tag = tag;
        }
    }








    public static class SendMsgCompleteEvent {
        /**
         * Argument order is (reservationId, saveSuccess), the reverse of the field order here.
         */
        public boolean saveSuccess;
        public String reservationId;

        public SendMsgCompleteEvent(String reservationId, boolean saveSuccess) {
            this.reservationId = reservationId;
            this.saveSuccess = saveSuccess;
        }
    }

    public static class UnreadMsgBadgeEvent {
        /**
         * The badge number as given. Nothing here caps or checks it.
         */
        public int number;

        public UnreadMsgBadgeEvent(int number) {
            this.number = number;
        }
    }

    public static class UnreadNumberMsgEvent {
        public List<UnreadNumberRespInfo> unreadItems;
        /**
         * There are two forms: a list of unread items with isAll, or a single reservationId with
         * number. Fields belonging to the other form stay at their defaults of null, false and 0.
         */
        public boolean isAll;
        public String reservationId;
        public int number;

        public UnreadNumberMsgEvent(List<UnreadNumberRespInfo> unreadItems, boolean isAll) {
            this.unreadItems = unreadItems;
            this.isAll = isAll;
        }

        public UnreadNumberMsgEvent(String reservationId, int number) {
            this.reservationId = reservationId;
            this.number = number;
        }
    }

    public static class CancelChatMsgEvent {
        public ChatBeanItem info;
        /**
         * Stays false when the one-argument constructor is used, so that form cannot be read as a
         * success.
         */
        public boolean success;

        public CancelChatMsgEvent(ChatBeanItem info) {
            this.info = info;
        }

        public CancelChatMsgEvent(ChatBeanItem info, boolean success) {
            this.info = info;
            this.success = success;
        }
    }


    public static class UpdateRoomInfoEvent {
        public GetRoomInfoRespInfo info;

        public UpdateRoomInfoEvent(GetRoomInfoRespInfo info) {
            this.info = info;
        }
    }

    public static class SwitchSmallWindowEvent {
        /**
         * A single boolean chosen by the sender. Which value maps to which window is not defined
         * here.
         */
        public boolean local;

        public SwitchSmallWindowEvent(boolean local) {
            this.local = local;
        }
    }

    public static class VideoCountdownEvent {
        /**
         * True to continue, false otherwise, as set by the sender.
         */
        public boolean isContinue;

        public VideoCountdownEvent(boolean isContinue) {
            this.isContinue = isContinue;
        }
    }
    public static class UserJoinedEvent {
        public boolean userJoined;

        public UserJoinedEvent(boolean userJoined) {
            this.userJoined = userJoined;
        }
    }

    public static class ClickPoliceServiceEvent {
        /**
         * A free-form String type with no fixed values in this class.
         */
        public String type;

        public ClickPoliceServiceEvent(String type) {
            this.type = type;
        }
    }

    public static class RefreshMsgEvent {
    }

    /**
     * 发送快捷短语
     */
    public static class SendPhraseMsgEvent {
        public String phrase;
        /**
         * The false initializer is what the one-argument constructor leaves in place. Only the
         * two-argument form can set it to true.
         */
        public boolean isSend = false;

        public SendPhraseMsgEvent(String phrase) {
            this.phrase = phrase;

        }

        public SendPhraseMsgEvent(String phrase, boolean isSend) {
            this.phrase = phrase;
            this.isSend = isSend;
        }
    }

    /**
     * 更新快捷短语
     */
    public static class UpdatePhraseListEvent {
        public PhraseInfo phraseInfo;

        /**
         * Leaves phraseInfo null, which marks a refresh with no specific phrase.
         */
        public UpdatePhraseListEvent() {

        }

        public UpdatePhraseListEvent(PhraseInfo phraseInfo) {
            this.phraseInfo = phraseInfo;
        }
    }

    public static class LinkClickActionEvent {
        /**
         * The action String from the clicked link, passed through unchanged.
         */
        public String action;

        public LinkClickActionEvent(String action) {
            this.action = action;
        }
    }

    public static class SelectAppraiseEvent {

        public String action;
        /**
         * action and value are both Strings stored as given, for example ("score", "5").
         */
        public String value;

        public SelectAppraiseEvent(String action, String value) {
            this.action = action;
            this.value = value;
        }

    }

    public static class UpdateDoctorInfoEvent {
        /**
         * The edited doctor data, stored by reference.
         */
        public DoctorEditInfo info;

        public UpdateDoctorInfoEvent(DoctorEditInfo info) {
            this.info = info;
        }
    }

    public static class EditDoctorInfoEvent {
        /**
         * A String tag naming what is being edited. No values for it are defined here.
         */
        public String tag;

        public EditDoctorInfoEvent(String tag) {
            this.tag = tag;
        }
    }

    public static class UpdateAvatarEvent {
        /**
         * The new avatar as a String, stored as passed.
         */
        public String avatar;

        public UpdateAvatarEvent(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class ClickBodySectionEvent {

        /**
         * The clicked section's id, kept as a String.
         */
        public String id;

        public ClickBodySectionEvent(String id) {
            this.id = id;
        }
    }

    public static class UpdateCollectEvent {

        public UpdateCollectEvent() {


        }
    }

    /**
     * Desc: 登陆返回结果
     */
    public static class LoginResultEvent {
        public boolean success;

        public LoginResultEvent(boolean success) {
            this.success = success;
        }

    }

    public static class UpdateNetWorkEvent {
        /**
         * True when the network is reported usable.
         */
        public boolean enable;

        public UpdateNetWorkEvent(boolean enable) {
            this.enable = enable;
        }
    }


    /**
     * 关闭等待页面
     */
    public static class CloseWaitPageEvent {

    }

    public static class CloseQueryEvent {

    }

    public static class GetHelpUrlEvent {
        public String type;
        public String result;
        /**
         * Three values stored together. showDialog tells the receiver whether to show a dialog for
         * the result.
         */
        public boolean showDialog;

        public GetHelpUrlEvent(String type, String result, boolean showDialog) {
            this.type = type;
            this.result = result;
            this.showDialog = showDialog;
        }
    }

    public static class GetSurveyUrlEvent {
        /**
         * The survey url as passed, possibly null.
         */
        public String url;

        public GetSurveyUrlEvent(String url) {
            this.url = url;
        }
    }

    public static class CancelReservationEvent {
        public ReservationInfo info;

        /**
         * Leaves info null. Receivers must handle both this form and the one that carries a
         * reservation.
         */
        public CancelReservationEvent() {

        }

        public CancelReservationEvent(ReservationInfo info) {
            this.info = info;
        }
    }


    /**
     * Desc: 退出登录事件通知
     */
    public static class LogoutEvent {
    }

    public static class UpdateUserInfoEvent {
        public boolean fromLogin;
        /**
         * Stays false when built with the one-argument constructor.
         */
        public boolean isVerifyPhone;

        public UpdateUserInfoEvent(boolean fromLogin, boolean isVerifyPhone) {
            this.fromLogin = fromLogin;
            this.isVerifyPhone = isVerifyPhone;
        }

        public UpdateUserInfoEvent(boolean fromLogin) {
            this.fromLogin = fromLogin;
        }
    }

}
