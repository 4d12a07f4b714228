/*
 * Static helpers for the chat screens: they call the chat HTTP endpoints, turn server records into
 * list items, and switch the input footer on or off. Each network helper subscribes to an rx
 * Observable from HttpUtil, logs or swallows failures, and hands its outcome to the UI by posting
 * an event on the default EventBus instead of returning it. The conversion methods map between
 * several message shapes: server history records, list items, records for the local database,
 * list-refresh messages, outgoing IM messages, and records built from Tencent IM messages. They
 * use different numeric type codes for text, image and voice. Apart from the log tag there is no
 * shared state, so the methods can be called in any order.
 */
package com.dj.health.tools;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dj.health.R;
import com.dj.health.bean.ChatBeanItem;
import com.dj.health.bean.ChatMemberInfo;
import com.dj.health.bean.ChatMsgInfo;
import com.dj.health.bean.ChatReturnItemInfo;
import com.dj.health.bean.MsgBodyInfo;
import com.dj.health.bean.Recorder;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.SubmitAppraiseResponseInfo;
import com.dj.health.bean.response.GetChatResponseInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.tools.db.DJHealthDao;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.im.FileIMMessageInfo;
import com.dj.health.tools.im.IMManager;
import com.dj.health.tools.im.IMMessageInfo;
import com.dj.health.tools.im.MsgBaseInfo;
import com.dj.health.tools.im.SendMsgHelp;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.tools.voice.AudioRecorderButton;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.Util;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMElemType;
import com.tencent.imsdk.TIMImage;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

/**
 * Holds only static methods and the log tag, so nothing needs to be created or set up before use.
 */
public class ChatMsgUtil {

    public static final String TAG = "ChatMsgUtil";

    /**
     * 撤销聊天消息
     *
     * @param msg
     */
    public static void cancelChatMsg(ChatBeanItem msg) {
        // A null item is ignored. Otherwise the server is asked to revoke the message whose id is
        // msg.msgId. Both outcomes mark the item as no longer pending and post CancelChatMsgEvent,
        // with true on success and false on error, so the listener can restore or update the row.
        if (msg == null) {
            return;
        }
        try {
            ActivitysManager.getInstance().getTopActivity();
            HttpUtil.cancelChat(msg.msgId).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    msg.sendComplete = true;
                    EventBus.getDefault().post(new Event.CancelChatMsgEvent(msg, false));
                }

                @Override
                public void onNext(ResultInfo result) {
                    LoadingDialog.dismissLoading();
                    CLog.e(TAG, "撤销聊天记录【" + (msg.msgId == null ? "null" : msg.msgId) + "】成功");
                    msg.sendComplete = true;
                    EventBus.getDefault().post(new Event.CancelChatMsgEvent(msg, true));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 标志有预约id的消息为全部已读
     *
     * @param msg
     */
    public static void readMsg(ChatBeanItem msg) {
        // Marks every message of the item's reservation as read on the server. On success it calls
        // getUnreadNumber for the same reservation, so the read call ends with an
        // UnreadNumberMsgEvent rather than its own event.
        if (msg == null) {
            return;
        }
        try {
            // The reservation id is sent as its string form, and the call is skipped only when
            // that string is empty.
            final String id = String.valueOf(msg.reservationId);
            if (StringUtil.isEmpty(id)) {
                return;
            }

            HttpUtil.readChat(id).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo result) {
                    CLog.e(TAG, "标志预约id=【" + id+ "】的消息为全部已读");
                    getUnreadNumber(String.valueOf(msg.reservationId));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取某个预约id未读消息数
     *
     * @param reservationId 传入null，获取全部预约id
     */
    public static void getUnreadNumber(String reservationId) {

        // isGetAll is declared final and assigned inside the try block so the anonymous subscriber
        // can capture it. It tells listeners whether the counts cover all reservations (null or
        // empty id) or a single one.
        final boolean isGetAll;
        try {
            isGetAll = StringUtil.isEmpty(reservationId);
            // The request is always made with Constants.RUNNING_SEE as the status filter. A null
            // result posts nothing, and errors are only printed, so listeners keep their previous
            // counts.
            HttpUtil.getUnreadNumber(reservationId, Constants.RUNNING_SEE).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo result) {
                    if (result != null) {
                        // The payload is read as a raw List and passed on unchanged. Its element
                        // type is decided by the HttpUtil parser, not here.
                        List list = (List) result.result;
                        EventBus.getDefault().post(new Event.UnreadNumberMsgEvent(list, isGetAll));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交聊天记录
     *
     * @param info
     */
    public static void saveChatMsg(ChatMsgInfo info) {
        // Sends a chat record to the server and only logs the outcome. No event is posted, so
        // callers get no success or failure signal.
        if (info == null) {
            return;
        }
        try {
            String view = String.valueOf(info.reservationId);

            HttpUtil.saveChat(info).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo result) {
                    // The server's result is read as the new record's String id. A null id is
                    // logged as "null".
                    String _id = (String) result.result;
                    CLog.e(TAG, "提交聊天记录成功,聊天记录id=" + (_id == null ? "null" : _id));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads one page of history for a reservation with a fixed page size of 100, converts it
     * through getChatDatas and posts MsgChatHistoryEvent with both the list items and the raw
     * response.
     */
    public static void getChatMsg(String reservationId, int page) {
        try {
            HttpUtil.getChat(reservationId, page, 100).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo result) {
                    // Conversion errors are caught here inside onNext, so a bad record is printed
                    // and posts no event instead of reaching onError.
                    try {
                        if (result != null) {
                            GetChatResponseInfo info = (GetChatResponseInfo) result.result;
                            List<ChatBeanItem> datas = getChatDatas(info);
                            EventBus.getDefault().post(new Event.MsgChatHistoryEvent(datas, info));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one list item per server record, in server order, each marked as already sent. A null
     * response gives an empty list. With a non-null response, info.items is read without a null
     * check, so it must carry a list.
     */
    public static List<ChatBeanItem> getChatDatas(GetChatResponseInfo info) {
        List<ChatBeanItem> datas = new ArrayList<>();
        if (info != null) {
            List<ChatMemberInfo> members = info.members;
            List<ChatReturnItemInfo> chats = info.items;
            int length = chats.size();
            for (int i = 0; i < length; i++) {
                ChatBeanItem item = new ChatBeanItem();
                item.sendComplete = true;
                ChatReturnItemInfo chat = chats.get(i);
                // The lookup key is a new member whose id is the sender id, or "" when the sender
                // is null. indexOf matches through ChatMemberInfo.equals, so a hit depends on how
                // that class compares members. On a miss the placeholder stays in use, and its
                // avatar is the field's default.
                ChatMemberInfo member = new ChatMemberInfo();
                boolean isme=false;
                item.isRepeal=chat.isRepeal;
                member.id = chat.from == null ? "" : chat.from;
                if (!Util.isCollectionEmpty(members)) {
                    int memberIndex = members.indexOf(member);
                    if (memberIndex != -1) {
                        member = members.get(memberIndex);
                        isme = member.isme;
                    }
                } else {
                    // With no member list, the self flag comes from the record itself, and the
                    // record's data is also parsed as an evaluation result. If parsing gives a
                    // non-null object, the row is later shown as type 5.
                    isme = chat.isme;
                    item.appraiseResponseInfo=(SubmitAppraiseResponseInfo)JsonUtil.parsData(chat.data,SubmitAppraiseResponseInfo.class);
                }

                // Server type codes are 0 for text, 1 for an image path or URL, and 2 for voice
                // with its duration. Any other code leaves content, image and recorder unset.
                if (chat.type == 0) {//文字
                    item.content = chat.data;
                } else if (chat.type == 1) {//图片
                    item.imgPath = chat.data;

                } else if (chat.type == 2) {//语音
                    item.recorder = new Recorder();
                    item.recorder.filePath = chat.data;
                    item.recorder.runtime = chat.runtime;
                }
                item.sendMsgImId = chat.from;
                item.msgId = chat.msgId;
                item.id = String.valueOf(chat.id);

                // A purely numeric sendTime is treated as epoch milliseconds and formatted through
                // Util.longToDate. Any other value is kept as sent by the server.
                if (Util.isInteger(chat.sendTime)) {
                    item.sendTime = Util.longToDate(Long.valueOf(chat.sendTime));
                } else {
                    item.sendTime = chat.sendTime;
                }

                // Row type is chosen in a fixed order: 2 for own messages and 1 for others, then 5
                // if an evaluation was parsed, then 3 if the message was revoked. Because the
                // revoke check runs last it wins. For example, a revoked own evaluation ends as
                // type 3 with the text "你撤回了一条消息".
                if (isme) {
                    item.itemType = 2;

                    if (!Util.isCollectionEmpty(members)) {
                        item.mineAvatar = member.avatar;

                    } else {
                        // Without a member list, the own avatar falls back to the logged-in user's
                        // avatarUrl. LoginManager must then have a user, or the NPE escapes the
                        // loop.
                        item.mineAvatar = LoginManager.getInstance().getUser().avatarUrl;
                    }

                } else {
                    item.itemType = 1;
                    item.otherAvatar = member.avatar;
                }
                if (item.appraiseResponseInfo != null) {
                    item.itemType=5;
                }
                if(item.isRepeal){
                    item.itemType = 3;
                    item.content=getRepealText(isme);
                    // Revoked rows drop their image and voice so the list shows only the revoke
                    // notice.
                    item.imgPath="";
                    item.recorder=null;
                }
                datas.add(item);
            }
        }
        return datas;
    }
    /**
     * Returns the revoke notice shown in place of a revoked message, with separate wording for own
     * and other people's messages.
     */
    private static String getRepealText(boolean isMe){
        String content="";
        if(isMe){
            content="你撤回了一条消息";
        }else{
            content ="\"对方\"撤回了一条消息";
        }
        return content;
    }

    /**
     * 设置聊天底部栏状态
     *
     * @param context
     * @param view
     * @param isShowBottomExpandView 为true时隐藏底部栏，否则禁用输入控件
     */
    public static void setChatFooter(Context context, View view, boolean isShowBottomExpandView) {
        try {
            // When true the whole footer is hidden. Otherwise it stays visible but read-only: grey
            // input background, and the text, plus, voice and send controls disabled, with the
            // hold-to-record button hidden. A missing view id throws inside the try, so steps
            // already applied stay and the rest are skipped.
            if (isShowBottomExpandView) {
                view.setVisibility(View.GONE);
            } else {
                EditText et_content = (EditText) view.findViewById(R.id.et_content);
                et_content.setBackground(context.getResources().getDrawable(com.dj.health.R.drawable.chat_et_gray_bg));
                et_content.setEnabled(false);
                et_content.setClickable(false);
                et_content.setVisibility(View.VISIBLE);

                ImageView imgExpand = (ImageView) view.findViewById(R.id.btn_plus);
                imgExpand.setEnabled(false);
                imgExpand.setClickable(false);

                AudioRecorderButton audioRecorderButton = (AudioRecorderButton) view.findViewById(R.id.recorder_button);
                audioRecorderButton.setVisibility(View.GONE);

                ImageView imgRecorder = (ImageView) view.findViewById(R.id.btn_voice);
                imgRecorder.setEnabled(false);
                imgRecorder.setClickable(false);


                TextView tv_send = (TextView) view.findViewById(R.id.btn_send);
                tv_send.setEnabled(false);
                tv_send.setClickable(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as setChatFooter, except the plus button is left in whatever state it already has.
     */
    public static void setDoctorChatFooter(Context context, View view, boolean isShowBottomExpandView) {
        try {
            if (isShowBottomExpandView) {
                view.setVisibility(View.GONE);
            } else {
                EditText et_content = (EditText) view.findViewById(R.id.et_content);
                et_content.setBackground(context.getResources().getDrawable(com.dj.health.R.drawable.chat_et_gray_bg));
                et_content.setEnabled(false);
                et_content.setClickable(false);
                et_content.setVisibility(View.VISIBLE);

                AudioRecorderButton audioRecorderButton = (AudioRecorderButton) view.findViewById(R.id.recorder_button);
                audioRecorderButton.setVisibility(View.GONE);

                ImageView imgRecorder = (ImageView) view.findViewById(R.id.btn_voice);
                imgRecorder.setEnabled(false);
                imgRecorder.setClickable(false);


                TextView tv_send = (TextView) view.findViewById(R.id.btn_send);
                tv_send.setEnabled(false);
                tv_send.setClickable(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the footer again and re-enables the text field, plus button and send button, restoring
     * the normal input background. The voice button and record button are not touched, so a
     * disable done by setChatFooter stays on them.
     */
    public static void initChatFooter(Context context, View view) {
        try {

            view.setVisibility(View.VISIBLE);

            EditText et_content = (EditText) view.findViewById(R.id.et_content);
            Drawable drawable = context.getResources().getDrawable(com.dj.health.R.drawable.chat_et_bg);
            et_content.setBackground(drawable);
            et_content.setEnabled(true);
            et_content.setClickable(true);


            ImageView imgExpand = (ImageView) view.findViewById(R.id.btn_plus);
            imgExpand.setEnabled(true);
            imgExpand.setClickable(true);


            TextView tv_send = (TextView) view.findViewById(R.id.btn_send);
            tv_send.setEnabled(true);
            tv_send.setClickable(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 医生端默认显示【已接受咨询，开始聊天】
     *
     * @param context
     * @return
     */
    public static View createDefaultHeadView(Context context) {
        // Inflated with a null parent, so layout params from the XML root are not applied until
        // the caller adds the view to a container.
        View view = LayoutInflater.from(context).inflate(com.dj.health.R.layout.item_chat_save_medical_record, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setGravity(Gravity.CENTER);
        tv_content.setText("已接受咨询，开始聊天");

        return view;
    }

    /**
     * 患者端默认显示等待医生回复的提示
     *
     * @param context
     * @return
     */
    public static View createDefaultPatientHeadView(Context context) {
        // Reuses the same row layout as createDefaultHeadView but restyles it as a grey rounded
        // notice with left-aligned, vertically centred text.
        View view = LayoutInflater.from(context).inflate(com.dj.health.R.layout.item_chat_save_medical_record, null);

        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        tv_content.setGravity(Gravity.CENTER_VERTICAL);
        tv_content.setBackground(context.getResources().getDrawable(R.drawable.bg_gray_f5_round));
        tv_content.setTextColor(context.getResources().getColor(R.color.color_gray_81));
                tv_content.setText("我们已经收到您的问题，医生将尽快回复。" +
                        "请耐心等待。您可以提前发送病情描述补充，包括病史，用药情况，症状等。");

        return view;
    }

    /**
     * 点击查看详情
     *
     * @param reservationInfo
     * @param context
     */
    public static void clickDetail(ReservationInfo reservationInfo, Context context) {
        // Reservations with ALREADY_SEE status open the medical record screen, and every other
        // status opens the read-only reservation detail. The constant is compared first, so a null
        // status takes the detail path, but a null reservationInfo throws.
        if (Constants.ALREADY_SEE.equals(reservationInfo.status)) {

            IntentUtil.startEmr(context, reservationInfo);
        } else {

            IntentUtil.startNoActionReservationDetail(context, reservationInfo, false);
        }
    }

    /**
     * 点击查看处方
     *
     * @param reservationInfo
     * @param context
     */
    public static void clickPerscription(ReservationInfo reservationInfo, Context context) {
        // Only forwards to IntentUtil. No status check is made before opening the prescription
        // screen.
        IntentUtil.startPerscription(context, reservationInfo);
    }

    /**
     * 创建聊天记录对象
     *
     * @param msg
     * @param hasNewNotice 是否有新消息提示
     * @return
     */
    public static ChatReturnItemInfo createChatDbInfo(ChatBeanItem msg, boolean hasNewNotice) {
        // Starts as a text record (type 0) holding msg.content. A non-empty image path takes
        // priority and gives type 1. Only when there is no image does a recorder give type 2 with
        // its file path and duration. An item with both an image and a recorder is stored as type
        // 1.
        ChatReturnItemInfo info = new ChatReturnItemInfo();
        info.reservationId = String.valueOf(msg.reservationId);
        info.msgId = msg.msgId;
        info.sendTime = msg.sendTime;
        info.data = msg.content;
        info.type = 0;
        info.hasNewNotice = hasNewNotice;

        if (!StringUtil.isEmpty(msg.imgPath)) {
            info.data = msg.imgPath;
            info.type = 1;
        } else {
            if (msg.recorder != null) {
                info.data = msg.recorder.filePath;
                info.runtime = msg.recorder.runtime;
                info.type = 2;
            }
        }
        return info;
    }

    /**
     * 消息实体类转存数据库对象
     *
     * @param msg
     * @param hasNewNotice 是否有新消息提示
     * @return
     */
    public static ChatReturnItemInfo createChatDbInfo(MsgBaseInfo msg, boolean hasNewNotice) {
        // Maps list msgtype to the stored type: 2 becomes 1 with imageUrl, and 3 becomes 2 with
        // fileUrl and duration. Any other msgtype, such as 1, stays type 0 with content. Unlike
        // the ChatBeanItem overload, no msgId is copied but the unread count is.
        ChatReturnItemInfo info = new ChatReturnItemInfo();
        info.reservationId = String.valueOf(msg.reservationId);
        info.sendTime = msg.sendTime;
        info.data = msg.content;
        info.type = 0;
        info.hasNewNotice = hasNewNotice;
        info.unreadNumber = msg.unreadNumber;
        if (msg.msgtype == 2) {
            info.type = 1;
            info.data = msg.imageUrl;
        }
        if (msg.msgtype == 3) {
            info.type = 2;
            info.data = msg.fileUrl;
            info.runtime = msg.runtime;
        }
        return info;
    }

    /**
     * 消息实体类转换后通过eventbus发送，刷新聊天列表
     *
     * @param msg
     * @param isMine
     */
    public static void updateListEvent(ChatBeanItem msg, boolean isMine) {
        // Builds a list-refresh message with msgtype 1 for text, 2 for an image and 3 for voice.
        // The recorder check runs after the image check, so an item with both becomes 3. That is
        // the opposite priority to createChatDbInfo.
        MsgBaseInfo info = new MsgBaseInfo();
        info.reservationId = String.valueOf(msg.reservationId);
        info.sendTime = msg.sendTime;
        info.content = msg.content;
        info.imageUrl = msg.imgPath;
        info.msgtype = 1;
        if (!StringUtil.isEmpty(msg.imgPath)) {
            info.msgtype = 2;
        }
        if (msg.recorder != null) {
            info.msgtype = 3;
        }
        // Only posts the event. Nothing is written to the database here.
        EventBus.getDefault().post(new Event.ReceiveMsgChatInfoEvent(info));
    }

    /**
     * 保存数据到数据库，如果存在则更新
     */
    public static void saveChatDataToDb(MsgBaseInfo item, boolean isMine) {

        // The isMine argument is passed through as the stored record's hasNewNotice flag.
        // DJHealthDao decides whether the record is inserted or updated.
        ChatReturnItemInfo dbInfo = createChatDbInfo(item, isMine);
        DJHealthDao.getInstance().insertOrUpdate(dbInfo);
    }

    public static void sendMsgAgain(IMMessageInfo imMsg, boolean isPatient) {
        if (imMsg == null) {
            return;
        }
        // The resend path depends on SendMsgHelp and the patient/doctor flag. A null message is
        // ignored.
        SendMsgHelp.sendMsg(imMsg, isPatient);
    }

    /**
     * Resends the IM message stored on a list item. Its uiDirection is first set to the item's row
     * type, so the resent message keeps the item's side in the list. Items without a stored IM
     * message are skipped silently.
     */
    public static void sendMsgAgain(int sessionId, String toPeer, ChatBeanItem item, boolean isPatient) {
        if (item == null) {
            return;
        }
        IMMessageInfo info = item.imMessageInfo;
        if (info != null) {
            info.uiDirection = item.itemType;
            sendMsgAgain(item.imMessageInfo, isPatient);
        }

    }

    public static void sendTextMsgAgain(int sessionId, String toPeer, ChatBeanItem item) {
        if (item == null) {
            return;
        }
        // On success the item's msgId is replaced by the new message's UUID, so later calls that
        // use msgId, such as cancelChatMsg, refer to the resent copy. A null return leaves the old
        // id.
        IMMessage imMessage = IMManager.getInstance().sendP2PMsg(sessionId, toPeer, item.getContent());
        if (imMessage != null) {
            item.msgId = imMessage.getUuid();
        }
    }

    public static void sendImageMsgAgain(int sessionId, String toPeer, ChatBeanItem item) {
        if (item == null) {
            return;
        }

        // The image is re-read from the item's path, which must still point to a readable local
        // file.
        File imgFile = new File(item.getImgPath());
        IMMessage imMessage = IMManager.getInstance().sendP2PImageMsg(sessionId, toPeer, imgFile);
        if (imMessage != null) {
            item.msgId = imMessage.getUuid();
        }
    }

    /**
     * On success posts UploadPicEvent with true and the server's returned string. On failure it
     * posts false with the local file path, so the listener can tell which file failed.
     */
    public static void uploadPic(final File file) {
        try {
            HttpUtil.uploadPicture(file).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    CLog.e("上传图片失败", file.getAbsolutePath());
                    EventBus.getDefault().post(new Event.UploadPicEvent(false, file.getAbsolutePath()));

                }

                @Override
                public void onNext(ResultInfo result) {
                    CLog.e("上传图片成功", (String) result.result);
                    EventBus.getDefault().post(new Event.UploadPicEvent(true, (String) result.result));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as uploadPic(File) but carries the list item in the event, so the listener can update
     * the row that started the upload.
     */
    public static void uploadPic(final File file, final ChatBeanItem item) {
        try {
            HttpUtil.uploadPicture(file).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    CLog.e("上传图片失败", file.getAbsolutePath());
                    EventBus.getDefault().post(new Event.UploadPicEvent(false, file.getAbsolutePath(), item));

                }

                @Override
                public void onNext(ResultInfo result) {
                    CLog.e("上传图片成功", (String) result.result);
                    EventBus.getDefault().post(new Event.UploadPicEvent(true, (String) result.result, item));

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success the recorder's filePath is overwritten with the server's returned string. The
     * same Recorder object posted in the event then holds the uploaded location instead of the
     * local file. On failure the recorder is unchanged.
     */
    public static void uploadVoice(final Recorder recorder) {
        try {
            final File file = new File(recorder.filePath);
            HttpUtil.uploadVoice(file).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    CLog.e("上传语音文件失败", file.getAbsolutePath());
                    EventBus.getDefault().post(new Event.UploadVoiceEvent(false, recorder));
                }

                @Override
                public void onNext(ResultInfo result) {
                    CLog.e("上传语音文件成功原始地址", file.getAbsolutePath());
                    CLog.e("上传语音文件成功后的地址", (String) result.result);
                    recorder.filePath = (String) result.result;
                    EventBus.getDefault().post(new Event.UploadVoiceEvent(true, recorder));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as uploadVoice(Recorder), with the list item carried in both the success and failure
     * events.
     */
    public static void uploadVoice(final Recorder recorder, final ChatBeanItem item) {
        try {
            final File file = new File(recorder.filePath);
            HttpUtil.uploadVoice(file).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                    CLog.e("上传语音文件失败", file.getAbsolutePath());
                    EventBus.getDefault().post(new Event.UploadVoiceEvent(false, recorder, item));
                }

                @Override
                public void onNext(ResultInfo result) {
                    CLog.e("上传语音文件成功原始地址", file.getAbsolutePath());
                    CLog.e("上传语音文件成功后的地址", (String) result.result);
                    recorder.filePath = (String) result.result;
                    EventBus.getDefault().post(new Event.UploadVoiceEvent(true, recorder, item));
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A time of 0 is replaced with the current time before it is used. The message id is the
     * reservation id followed directly by the time, so reservation 12 at time 5000 gives "125000".
     * The custom field holds the reservation id as a small JSON object. The content goes into both
     * content and text.
     */
    public static IMMessageInfo createNormalMsg(int reservationId, String type,
                                                String msgid, long time, String content,
                                                String from, String to, FileIMMessageInfo file) {
        if(time==0){
            time = System.currentTimeMillis();
        }
        IMMessageInfo imMessageInfo = new IMMessageInfo();
        imMessageInfo.uiDirection = 2;//固定为自己
        imMessageInfo.id = reservationId + "" + time;
        imMessageInfo.time = time;
        imMessageInfo.content = content;
        imMessageInfo.file = file;
        imMessageInfo.from = from;
        imMessageInfo.to = to;
        imMessageInfo.type = type;
        imMessageInfo.text = content;
        imMessageInfo.custom = "{\"reservationId\": " + String.valueOf(reservationId) + "}";
        imMessageInfo.reservationId = reservationId;
        CLog.e("消息结构：",JsonUtil.objectToString(imMessageInfo));
        return imMessageInfo;
    }

    /**
     * Unlike createNormalMsg, the caller's id and time are used as given, with no fallback for a
     * time of 0. The session id fills both sessionId and reservationId, and custom carries it
     * under a "sessionId" key.
     */
    public static IMMessageInfo createFastNormalMsg(int sessionId, String type,
                                                    String id, long time, String content,
                                                    String from, String to, FileIMMessageInfo file) {
        IMMessageInfo imMessageInfo = new IMMessageInfo();
        imMessageInfo.uiDirection = 2;//固定为自己
        imMessageInfo.id = id;
        imMessageInfo.time = time;
        imMessageInfo.content = content;
        imMessageInfo.file = file;
        imMessageInfo.from = from;
        imMessageInfo.to = to;
        imMessageInfo.type = type;
        imMessageInfo.text = content;
        imMessageInfo.custom = "{\"sessionId\": " + String.valueOf(sessionId) + "}";
        imMessageInfo.sessionId = sessionId;
        imMessageInfo.reservationId = sessionId;
        CLog.e("快速咨询消息结构：",JsonUtil.objectToString(imMessageInfo));
        return imMessageInfo;
    }

    /**
     * A null room counts as not a group.
     */
    public static boolean isGroup(GetRoomInfoRespInfo info){
        if(info==null){
            return false;
        }
        return info.isGroup;
    }
    /**
     * Linear scan by exact id match. It returns false for non-group rooms, null or empty input,
     * and an empty member list.
     */
    public static boolean isGroupMember(GetRoomInfoRespInfo info,String id){
        if(info==null|| StringUtil.isEmpty(id)){
            return false;
        }
        if(info.isGroup){
            List<ChatMemberInfo> groupMembers=info.groupMembers;
            if(Util.isCollectionEmpty(groupMembers)){
                return false;
            }

            int size = groupMembers.size();
            for(int i=0;i<size;i++){
                ChatMemberInfo member = groupMembers.get(i);
                if(id.equals(member.id)){
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same scan as isGroupMember but returns the matching member, or null in every case where that
     * method returns false.
     */
    public static ChatMemberInfo getMember(GetRoomInfoRespInfo info,String id){
        if(info==null|| StringUtil.isEmpty(id)){
            return null;
        }
        if(info.isGroup){
            List<ChatMemberInfo> groupMembers=info.groupMembers;
            if(Util.isCollectionEmpty(groupMembers)){
                return null;
            }

            int size = groupMembers.size();
            for(int i=0;i<size;i++){
                ChatMemberInfo member = groupMembers.get(i);
                if(id.equals(member.id)){
                    return member;
                }
            }
        }
        return null;
    }
    /**
     * Callers must handle three "not found" results: "" for a null room, null for a group with no
     * members, and "" for a group where no member is flagged as self. Non-group rooms return the
     * room's doctor field.
     */
    public static String getDoctorMineImId(GetRoomInfoRespInfo info){
        if(info==null){
            return "";
        }
        if(info.isGroup){
            List<ChatMemberInfo> groupMembers=info.groupMembers;
            if(Util.isCollectionEmpty(groupMembers)){
                return null;
            }

            int size = groupMembers.size();
            for(int i=0;i<size;i++){
                ChatMemberInfo member = groupMembers.get(i);
                if(member.isme){
                    return member.id;
                }
            }
            return "";
        }
        return info.doctor;
    }

    /**
     * Same rules as getDoctorMineImId, but non-group rooms return the room's patient field.
     */
    public static String getPatientMineImId(GetRoomInfoRespInfo info){
        if(info==null){
            return "";
        }
        if(info.isGroup){
            List<ChatMemberInfo> groupMembers=info.groupMembers;
            if(Util.isCollectionEmpty(groupMembers)){
                return null;
            }

            int size = groupMembers.size();
            for(int i=0;i<size;i++){
                ChatMemberInfo member = groupMembers.get(i);
                if(member.isme){
                    return member.id;
                }
            }
            return "";
        }
        return info.patient;
    }

    /**
     * 获取自己的聊天信息
     *
     * @param info
     * @return
     */
    public static ChatMemberInfo getMineInfo(GetRoomInfoRespInfo info) {
        // Only group rooms are searched. A non-group room, an empty member list, or no member
        // flagged as self gives null.
        if (info == null ) {
            return null;
        }
        if (info.isGroup) {

            List<ChatMemberInfo> groupMembers = info.groupMembers;
            if (Util.isCollectionEmpty(groupMembers)) {
                return null;
            }

            int size = groupMembers.size();
            for (int i = 0; i < size; i++) {
                ChatMemberInfo member = groupMembers.get(i);
                if (member.isme) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Loads quick-consult history with a fixed count of 1000 and no paging. It posts the same
     * MsgChatHistoryEvent as getChatMsg, so listeners cannot tell the two sources apart by event
     * type.
     */
    public static void getFastConsultChatMsg(int sessionId) {
        try {
            HttpUtil.getCustomServiceMsg(sessionId, 1000).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo result) {
                    try {
                        if (result != null) {
                            GetChatResponseInfo info = (GetChatResponseInfo) result.result;
                            List<ChatBeanItem> datas = getChatDatas(info);
                            EventBus.getDefault().post(new Event.MsgChatHistoryEvent(datas, info));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No null check on info. Success is only logged and failure only printed, so callers get no
     * event.
     */
    public static void saveFastConsultChatMsg(ChatMsgInfo info) {
        try {
            HttpUtil.saveCustomServiceMsg(info).subscribe(new Subscriber<ResultInfo>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(ResultInfo result) {
                    CLog.e(TAG, "提交聊天记录成功");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts a Tencent IM message into a save request, starting as type 0. Elements are read in
     * order and later ones overwrite earlier fields. For text followed by image, msg ends as the
     * image URL with type 1. For image followed by text, msg becomes the text while url and type 1
     * stay.
     */
    public static ChatMsgInfo createChatMsg(int reservationId, TIMMessage timMessage) {
        ChatMsgInfo info = new ChatMsgInfo();
        try {
            MsgBodyInfo bodyInfo = new MsgBodyInfo();
            info.reservationId = reservationId;
            info.type = 0;
            if (timMessage != null) {
                long length = timMessage.getElementCount();
                for (int i = 0; i < length; i++) {
                    TIMElem elem = timMessage.getElement(i);
                    TIMElemType type = elem.getType();
                    if (type == TIMElemType.Image) {

                        TIMImageElem imgElem = (TIMImageElem) elem;
                        List<TIMImage> images = imgElem.getImageList();
                        if (!Util.isCollectionEmpty(images)) {
                            // Only the first entry of the image list is used. Its URL fills both
                            // url and msg, and width and height are narrowed to int.
                            TIMImage image = images.get(0);
                            bodyInfo.url = bodyInfo.msg = image.getUrl();
                            bodyInfo.w = (int) image.getWidth();
                            bodyInfo.h = (int) image.getHeight();
                            bodyInfo.size = image.getSize();
                        }
                        info.type = 1;//图片为1
                    } else if (type == TIMElemType.Text) {
                        TIMTextElem txtElem = (TIMTextElem) elem;
                        bodyInfo.msg = txtElem.getText();
                    }
                }
                bodyInfo.msgId = timMessage.getMsgId();
                bodyInfo.sendTime = Util.longToDate(timMessage.timestamp());
                info.from = timMessage.getSender();
            }

            // body is set only after the loop. An exception during conversion returns info with
            // its reservation id and type but without a body. A null timMessage gives an empty
            // body.
            info.body = bodyInfo;
        }catch (Exception e){
            e.printStackTrace();
        }


        return info;
    }

    public static ChatMsgInfo createFastConsultChatMsg(int sessionId, String txt, String url, String from) {
        ChatMsgInfo info = new ChatMsgInfo();
        try {
            MsgBodyInfo bodyInfo = new MsgBodyInfo();
            info.sessionId = sessionId;
            info.type = 0;//文字为0

            bodyInfo.msg = txt;
            // Type 1 is used only when the text is empty and a URL is given. Otherwise it stays
            // text (0), and the URL is ignored even when present.
            if (StringUtil.isEmpty(txt) && !StringUtil.isEmpty(url)) {
                info.type = 1;//图片为1
                bodyInfo.url = url;
            }
            // msgId and sendTime each read the clock separately, so they can differ by a
            // millisecond. Two messages built in the same millisecond get the same msgId.
            bodyInfo.msgId =String.valueOf(System.currentTimeMillis());
            bodyInfo.sendTime = Util.longToDate(System.currentTimeMillis());
            info.from = from;
            info.body = bodyInfo;
        }catch (Exception e){
            e.printStackTrace();
        }
        return info;
    }


}
