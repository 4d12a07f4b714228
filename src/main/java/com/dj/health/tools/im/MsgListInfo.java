/*
 * Process-wide holders for chat and custom messages. Both lists are static, so every MsgListInfo
 * instance shares them; clear empties both.
 */
package com.dj.health.tools.im;

import com.dj.health.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class MsgListInfo {
    /**
     * 聊天消息
     */
    public static List<MsgBaseInfo> chatInfos = new ArrayList<>();

    /**
     * 自定义消息
     */
    public static List<MsgBaseInfo> customMsgList = new ArrayList<>();

    public static void clear() {
        if (!Util.isCollectionEmpty(chatInfos)) {
            chatInfos.clear();
        }

        if (!Util.isCollectionEmpty(customMsgList)) {
            customMsgList.clear();
        }


    }

}
