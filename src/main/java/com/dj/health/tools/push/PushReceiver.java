/*
 * Receives JPush broadcasts and acts on each intent action. A registration id is only logged, and
 * a custom message is parsed into CustomMsgInfo and passed to MsgNoticeUtil. A received
 * notification updates open screens through EventBus, and an opened notification either navigates
 * inside the running app or launches it. Navigation and refresh go through skipToMedicalDetail,
 * which reads the JSON in the EXTRA extra as a MessageInfo and branches on its entityType. Both
 * detail handlers stop early while a non-closable maintenance dialog is shown, and exceptions
 * raised during handling are caught and printed.
 */
package com.dj.health.tools.push;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dj.health.R;
import com.dj.health.bean.CustomMsgInfo;
import com.dj.health.bean.DoctorInfo;
import com.dj.health.bean.MessageInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.constants.Event;
import com.dj.health.tools.IntentUtil;
import com.dj.health.tools.MsgNoticeUtil;
import com.dj.health.tools.login.LoginManager;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.SystemUtils;
import com.dj.health.utils.ToastUtil;
import com.dj.health.utils.Util;
import com.dj.health.views.dialog.MaintenanceNoticeDialog;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.util.app.PackageUtil;

import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [极光推送]自定义 的 广播接收器
 */
public class PushReceiver extends BroadcastReceiver {

    private static final String TAG = "PushReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            // printBundle needs a non-null bundle; if the intent carries no extras, the resulting
            // exception is caught by the catch at the end.
            Bundle bundle = intent.getExtras();
            CLog.e(TAG, "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                CLog.e(TAG, "[PushReceiver] 接收Registration Id : " + regId);
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                String customMessge = bundle.getString("cn.jpush.android.MESSAGE");
                // Only a non-empty custom message is parsed and dispatched.
                if (!StringUtil.isEmpty(customMessge)) {
                    CustomMsgInfo data = (CustomMsgInfo) JsonUtil.parsData(customMessge, CustomMsgInfo.class);
                    MsgNoticeUtil.getMsgDeal(data);
                }
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                CLog.e(TAG, "[PushReceiver] 接收到推送下来的通知 " + printBundle(bundle));
                // With isClick false the handler refreshes open screens with the new data instead
                // of navigating.
                skipToMedicalDetail(context, false, bundle);
                //收到通知（通知栏显示的通知），刷新消息界面（小红点显示）
                EventBus.getDefault().post(new Event.RefreshMsgEvent());
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                CLog.e(TAG, "[PushReceiver] 用户点击打开了通知");

                // If the app is running, it navigates directly, but only for a logged-in user. If
                // it is not running, it starts the launcher activity and does not act on the
                // payload.
                if (SystemUtils.isAppRunning(context, PackageUtil.getPackageName(context))) {
                    //当前应用是运行状态,直接跳转到相应界面
                    //判断用户是否已经登陆，没有登陆不能跳转
                    if (LoginManager.getInstance().isLogin()) {
                        skipToMedicalDetail(context, true, bundle);
                    } else {
                        ToastUtil.showToast(context, "您尚未登录，请先登录哦！");
                    }
                } else {
                    // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a receiver's
                    // non-activity context. RESET_TASK_IF_NEEDED brings an existing task to the
                    // front in its reset state.
                    Intent launchIntent = context.getPackageManager().
                            getLaunchIntentForPackage(PackageUtil.getPackageName(context));
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                    context.startActivity(launchIntent);
                }
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                //富媒体回调暂不处理
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                //连接状态变化暂不处理
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Routes a push payload by entityType. On a click it opens the matching screen: reservation
     * detail, survey web page, appeal detail or doctor detail. On a delivery it posts EventBus
     * events so open screens refresh. A delivery with any non-empty entityType first posts
     * UpdateUnFinishReservationEvent. entityId must be an integer string, because Integer.valueOf
     * throws otherwise and the catch ends handling.
     */
    private void skipToReservationDetail(Context context, boolean isClick, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        //维护公告弹窗显示且不可关闭时不处理
        if (MaintenanceNoticeDialog.isShow()) {
            if (!MaintenanceNoticeDialog.isAllowClose()) {
                return;
            }
        }
        String extra = bundle.getString("cn.jpush.android.EXTRA");
        CLog.d(TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + extra);
        try {
            if (StringUtil.isEmpty(extra)) {
                return;
            }
            // EXTRA holds the JSON object that becomes MessageInfo; empty text or a null parse
            // result ends handling with no action.
            MessageInfo data = (MessageInfo) JsonUtil.parsData(extra, MessageInfo.class);
            if (data == null) {
                return;
            }
            String entityType = data.entityType;
            //更新通知栏中未完成预约数据（除了点击跳转，其他都更新数据）
            if (!isClick && !StringUtil.isEmpty(entityType)) {
                EventBus.getDefault().post(new Event.UpdateUnFinishReservationEvent());
            }
            //预约
            if (entityType.equals("reservation")) {
                ReservationInfo info = new ReservationInfo();
                info.id = Integer.valueOf(data.entityId);

                // Reservation actions are skipped when ActivitysManager reports no top activity.
                Activity mActivity = ActivitysManager.getInstance().getTopActivity();
                if (mActivity != null) {
                    if (isClick) {
                        //点击信息，跳转预约详情
                        IntentUtil.startReservationDetail(context, info);
                    } else {
                        //接受信息，更新预约详情数据
                        EventBus.getDefault().post(new Event.UpdateReservationEvent(info));
                    }
                }
            } else if (entityType.equals("survey")) {
                //问卷调查
                //1.点击问卷调查，打开web界面
                if (isClick) {
                    String surveyUrl=Util.getSurveyUrl(data.content);
                    IntentUtil.startWeb(context, context.getString(R.string.txt_survey), surveyUrl);
                }
            } else if (entityType.equals("appeal")) {
                //申诉
                if (isClick) {
                    // The appeal screen receives the detail title, the message content and the
                    // entity id as a string.
                    IntentUtil.startAppeal(context,context.getString(R.string.txt_apply_detail), data.content, data.entityId);

                } else {
                    //通知申诉界面刷新数据
                    EventBus.getDefault().post(new Event.ReceiveAppealEvent(Integer.valueOf(data.entityId)));
                }
            }else if (entityType.equals("doctor")) {
                //点击医生相关消息，跳转医生详情
                if (isClick) {
                    DoctorInfo info=new DoctorInfo();
                    info.id=Integer.valueOf(data.entityId);
                    IntentUtil.startDoctorDetail(context,info);

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Uses the same guard, parsing and branching as skipToReservationDetail but with different
     * targets. A clicked reservation opens the medical record detail from the top activity, a
     * clicked survey opens its web page, and a delivered appeal posts ReceiveAppealEvent. It posts
     * no UpdateUnFinishReservationEvent, ignores clicked appeals, and has no doctor branch.
     */
    private void skipToMedicalDetail(Context context, boolean isClick, Bundle bundle) {
        if (bundle == null) {
            return;
        }
        //维护公告弹窗显示且不可关闭时不处理
        if (MaintenanceNoticeDialog.isShow()) {
            if (!MaintenanceNoticeDialog.isAllowClose()) {
                return;
            }
        }

        String extra = bundle.getString("cn.jpush.android.EXTRA");
        CLog.d(TAG, "[PushReceiver] 接收到推送下来的自定义消息: " + extra);
        try {
            if (StringUtil.isEmpty(extra)) {
                return;
            }
            MessageInfo data = (MessageInfo) JsonUtil.parsData(extra, MessageInfo.class);
            if (data == null) {
                return;
            }
            // entityType is compared by calling equals on it, so a payload without entityType
            // throws here and the catch below ends handling.
            String entityType = data.entityType;
            //预约
            if (entityType.equals("reservation")) {
                ReservationInfo info = new ReservationInfo();
                info.id = Integer.valueOf(data.entityId);

                Activity mActivity = ActivitysManager.getInstance().getTopActivity();
                // Both reservation actions, including the event post, run only when a top activity
                // exists.
                if (mActivity != null) {
                    if (isClick) {
                        //点击信息，跳转就诊记录详情
                        IntentUtil.startMedicalRecordDetail(mActivity, info);
                    } else {
                        //接受信息，更新预约详情数据
                        EventBus.getDefault().post(new Event.UpdateReservationEvent(info));
                    }
                }
            } else if (entityType.equals("survey")) {
                //问卷调查
                //1.点击问卷调查，打开web界面
                if (isClick) {
                    // Unlike the other branches, the survey page is started from the top activity
                    // rather than the receiver context.
                    IntentUtil.startWeb(ActivitysManager.getInstance().getTopActivity(), context.getString(R.string.txt_survey), Util.getSurveyUrl(data.content));
                }
            } else if (entityType.equals("appeal")) {
                //申诉
                if (!isClick) {
                    //通知申诉界面刷新数据
                    EventBus.getDefault().post(new Event.ReceiveAppealEvent(Integer.valueOf(data.entityId)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // Builds a log string with one "\nkey:..., value:..." line per extra. Each value is read
        // with the accessor for its key's type, because getString on an int or boolean extra does
        // not return its value.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // An empty EXTRA is logged and skipped without adding a line.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    CLog.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    // Each top-level JSON field becomes its own line under the EXTRA key. For
                    // example, {"a":1} gives "key:cn.jpush.android.EXTRA, value: [a - 1]".
                    // Malformed JSON is logged, and the loop moves on to the next key.
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    CLog.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys are printed through the generic bundle.get and string concatenation.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }

}
