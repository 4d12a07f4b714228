/*
 * Turns a tapped push notification into an EventBus ClickPushNoticationEvent carrying the order
 * id; a null or empty id posts nothing.
 */
package com.ha.cjy.common.util.push;

import android.content.Context;
import android.text.TextUtils;

import com.ha.cjy.common.ui.constants.EventCfg;

import org.greenrobot.eventbus.EventBus;

/**
 * 推送相关逻辑帮助类
 */
public class PushParseUtil  {

    /**
     * 处理点击了通知
     *
     * @param context
     * @param orderid
     */
    public static void handlePushClick(final Context context , String orderid){
        if(TextUtils.isEmpty(orderid)){
            return;
        }
        EventBus.getDefault().post(new EventCfg.ClickPushNoticationEvent(orderid));
     }
}
