/*
 * Turns an incoming custom message into a MsgNoticeEvent on the default EventBus, and creates or
 * updates BadgeView counters on views. A count of zero hides the badge; any other count, negative
 * ones included, shows it.
 */
package com.dj.health.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.dj.health.bean.CustomMsgInfo;
import com.dj.health.constants.Event;
import com.ha.cjy.common.ui.widget.BadgeView;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description 消息通知工具
 */

public class MsgNoticeUtil {

    /**
     * 统一处理消息
     *
     * @param msgInfo
     */
    public static void getMsgDeal(CustomMsgInfo msgInfo) {
        if (msgInfo == null) {
            return;
        }
        // Only reservationId and count are forwarded; a null message posts nothing.
        int reservationId = msgInfo.reservationId;
        int count = msgInfo.count;

        EventBus.getDefault().post(new Event.MsgNoticeEvent(reservationId, count));
    }

    /**
     * 创建角标
     *
     * @param context
     * @param view
     * @param count
     * @return
     */
    public static BadgeView createBadgeView(Context context, View view, int count) {
        if (view == null) {
            // No badge is created without a target view, so callers must handle a null return.
            return null;
        }
        BadgeView badgeView = new BadgeView(context, view);
        badgeView.setText(count + "");
        badgeView.setBadgePosition(2);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(12f);
        badgeView.setBadgeMargin(5);
        if (count != 0) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
        return badgeView;
    }

    /**
     * 设置角标
     *
     * @param badgeView
     * @param count
     */
    public static void setCount(BadgeView badgeView, int count) {
        if (badgeView == null) {
            return;
        }
        // The text is set before visibility changes, so a badge shown later already shows the new
        // count.
        badgeView.setText(count + "");
        if (count != 0) {
            badgeView.show();
        } else {
            badgeView.hide();
        }
    }
}
