/*
 * Turns incoming IM text into app events. Both handlerMsg overloads parse the text into a
 * MsgBaseInfo and pass it to handlerP2PMsg. A custom message is appended to
 * MsgListInfo.customMsgList and posted at once. Any other message is appended to the static
 * chatInfos, written to the database and then posted with a snapshot of the list. Both static
 * lists are shared across threads and guarded by a lock on MsgListInfo.class.
 */
package com.dj.health.tools.im;

import com.dj.drawbill.utils.CLog;
import com.dj.health.constants.Event;
import com.dj.health.tools.ChatMsgUtil;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用的消息处理器(DJHealthApplication.bindMsgHandler绑定)：自定义消息(msgtype 4)以CustomMsgInfoEvent发出，
 * 聊天消息记入MsgListInfo.chatInfos、存库，再以MsgChatInfoEvent发出(列表含历史，最后一条是本条)。
 */
public class BaseLiveMsgHandler implements IMsgHandler<MsgListInfo> {
    private static final String TAG = "BaseLiveMsgHandler";

    @Override
    public void handlerMsg(String sessionId, String msg, MsgListInfo data) throws Exception {
        handlerMsg(msg, data);
    }

    @Override
    public void handlerMsg(String msg, MsgListInfo data) throws Exception {
        if (StringUtil.isEmpty(msg)) {
            return;
        }
        // A parse result of null is dropped by handlerP2PMsg.
        handlerP2PMsg(JsonUtil.parsData(msg, MsgBaseInfo.class), data);
    }

    @Override
    public void handlerP2PMsg(MsgBaseInfo info, MsgListInfo data) throws Exception {
        if (info == null) {
            return;
        }
        CLog.e(TAG, "msgtype=" + info.msgtype + ",reservationId=" + info.reservationId);
        if (info.msgtype == MsgBaseInfo.MSG_TYPE_CUSTOM) {
            synchronized (MsgListInfo.class) {
                MsgListInfo.customMsgList.add(info);
            }
            EventBus.getDefault().post(new Event.CustomMsgInfoEvent(info, info.sceneType));
        } else {
            List<MsgBaseInfo> chatInfos;
            synchronized (MsgListInfo.class) {
                MsgListInfo.chatInfos.add(info);
                // The copy is taken inside the lock, so subscribers get a list that later arrivals
                // do not change.
                chatInfos = new ArrayList<>(MsgListInfo.chatInfos);
            }
            // 别人发来的才算新消息提示
            ChatMsgUtil.saveChatDataToDb(info, !LoginManager.getInstance().isMe(info.from));
            // Posted after the database write, so a subscriber that reads the store already sees
            // this message.
            EventBus.getDefault().post(new Event.MsgChatInfoEvent(chatInfos, info.sceneType));
        }
    }

    @Override
    public MsgListInfo createMsgTotalInfo() {
        return new MsgListInfo();
    }

    /**
     * 每条消息已在handlerP2PMsg里发出，一批结束时无需再发
     */
    @Override
    public void sendRoomResult(MsgListInfo data) throws Exception {
    }
}
