/*
 * Acts on a reservation according to the status a screen shows. clickAction dispatches statuses to
 * sign-in, the waiting screen, chat history or the room check. The room path runs
 * judgeAllowEnterRoom or getRoomInfo, whose network results feed enterConsult. enterConsult stores
 * the room info on the reservation and, by im_type, either closes the current detail or waiting
 * screen for text consults or requests camera permission on the top activity for video ones.
 * Network errors are only printed, and isCurrentReservation compares an id with the one
 * LoginManager holds.
 */
package com.dj.health.tools;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.dj.health.DJHealthApplication;
import com.dj.health.R;
import com.dj.health.bean.IMMsgInfo;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.tools.login.LoginManager;
import com.dj.health.ui.activity.ReservationDetailActivity;
import com.dj.health.ui.activity.WaitingActivity;
import com.dj.health.utils.StringUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.dialog.LoadingDialog;
import com.ha.cjy.common.util.permission.PermissionCallback;

import org.greenrobot.eventbus.EventBus;

public class ReservationUtil {

    /**
     * Statuses without a case do nothing. ENTER_ROOM and IMGTEXT_CONSULT_DOCTOR share the room
     * check and pass no IM message.
     */
    public static void clickAction(Context context, ReservationInfo reservationInfo, int status) {
        switch (status) {
            case Constants.GOTO_PAY:
                ActivitysManager.getInstance().getTopActivity();
                break;
            case Constants.IN_PAYING:
                DJHealthApplication.getInstance().showToast("支付中，请稍后再试");
                break;
            case Constants.SIGNIN:
                // 签到
                signin(reservationInfo);
                break;
            case Constants.WAITING:
                // 排队候诊
                IntentUtil.startWaiting(context, reservationInfo);
                break;
            case Constants.ENTER_ROOM:
                // 进入房间
                judgeAllowEnterRoom(context, null, reservationInfo);
                break;
            case Constants.FIND_RECORD:
                // 聊天
                IntentUtil.startChatHistory(context, reservationInfo);
                break;
            case Constants.IMGTEXT_CONSULT_DOCTOR:
                judgeAllowEnterRoom(context, null, reservationInfo);
                break;
            case Constants.IMGTEXT_FIND_HISTORY:
                // 聊天
                IntentUtil.startChatHistory(context, reservationInfo);
                break;
            default:
                break;
        }
    }

    /**
     * 签到
     */
    public static void signin(ReservationInfo reservationInfo) {
        try {
            // Any emitted result shows the success toast and posts SigninEvent on the default
            // EventBus for subscribers to react to. The result's content is not checked.
            HttpUtil.signIn(reservationInfo.id)
                    .subscribe(new rx.Subscriber<ResultInfo<ReservationInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResultInfo<ReservationInfo> result) {
                            ToastUtil.showToast(DJHealthApplication.getInstance(), "报到成功");
                            EventBus.getDefault().post(new Event.SigninEvent());
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a ReservationInfo holding only the id parsed from the IM message. A non-numeric id
     * throws NumberFormatException, which is caught and printed, so no request is made.
     */
    public static void searchIsAllowEnterRoom(final Context context, final IMMsgInfo imMsgInfo) {
        try {
            String AppointmentId = imMsgInfo.getReservationId();
            ReservationInfo info = new ReservationInfo();
            info.id = Integer.valueOf(AppointmentId);
            judgeAllowEnterRoom(context, imMsgInfo, info);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void judgeAllowEnterRoom(final Context context, final IMMsgInfo imMsgInfo, final ReservationInfo reservationInfo) {
        try {
            // The loading dialog is dismissed in onNext, or in the catch if building the request
            // throws.
            LoadingDialog.show(context);
            HttpUtil.searchIsAllowEnterRoom(reservationInfo.id + "")
                    .subscribe(new rx.Subscriber<ResultInfo<GetRoomInfoRespInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResultInfo<GetRoomInfoRespInfo> result) {
                            LoadingDialog.dismiss();
                            GetRoomInfoRespInfo infoRespInfo = null;
                            if (result != null) {
                                infoRespInfo = result.result;
                            }
                            // infoRespInfo stays null when result is null, and enterConsult then
                            // does nothing.
                            enterConsult(context, reservationInfo, infoRespInfo);
                        }
                    });
        } catch (Exception e) {
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * 获取房间信息
     */
    public static void getRoomInfo(final Context context, final ReservationInfo reservationInfo) {
        // Unlike judgeAllowEnterRoom, this shows no loading dialog and skips enterConsult when the
        // response itself is null.
        try {
            HttpUtil.getRoomInfo(String.valueOf(reservationInfo.id))
                    .subscribe(new rx.Subscriber<ResultInfo<GetRoomInfoRespInfo>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(ResultInfo<GetRoomInfoRespInfo> result) {
                            if (result != null) {
                                GetRoomInfoRespInfo respInfo = result.result;
                                enterConsult(context, reservationInfo, respInfo);
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入咨询
     */
    public static void enterConsult(Context context, ReservationInfo info, GetRoomInfoRespInfo infoRespInfo) {
        if (infoRespInfo != null) {
            // Mutates the caller's ReservationInfo, so later uses of it carry the room info.
            info.roomInfo = infoRespInfo;
            // Only "imgtext" and "video" are acted on; for other types the room info is stored and
            // nothing else happens.
            if (infoRespInfo.im_type.equals("imgtext")) {
                // 文字咨询
                finish();
            } else if (infoRespInfo.im_type.equals("video")) {
                // 视频咨询
                final Activity activity = ActivitysManager.getInstance().getTopActivity();
                if (activity != null) {
                    final String typeName = context.getString(R.string.txt_video_consult);
                    // 申请权限
                    PermissionManager.requestCamera(activity, new PermissionCallback() {
                        @Override
                        public void denyPermission(@NonNull String[] permissions) {
                            // Both denial callbacks show the same toast built from the video
                            // consult label; granting does nothing here.
                            ToastUtil.showToast(DJHealthApplication.getInstance(), typeName + "需要开启摄像头权限");
                        }

                        @Override
                        public void denyNotRemindPermission(@NonNull String[] permissions) {
                            ToastUtil.showToast(DJHealthApplication.getInstance(), typeName + "需要开启摄像头权限");
                        }

                        @Override
                        public void grantPermission(@NonNull String[] permissions) {
                        }

                        @Override
                        public void isFinish(boolean close) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Closes the top activity only when it is a reservation detail or waiting screen, so other
     * screens stay open.
     */
    private static void finish() {
        Activity mActivity = ActivitysManager.getInstance().getTopActivity();
        if (mActivity != null && (mActivity instanceof ReservationDetailActivity || mActivity instanceof WaitingActivity)) {
            mActivity.finish();
        }
    }

    /**
     * Returns true only for a non-empty id equal to the current reservation id as text; for
     * example, "12" matches when LoginManager holds 12.
     */
    public static boolean isCurrentReservation(String reservationId) {
        if (StringUtil.isEmpty(reservationId)) {
            return false;
        }

        // 当前进行咨询的预约ID
        String currRservationId = LoginManager.getInstance().getReservationId() + "";
        if (StringUtil.isEmpty(currRservationId)) {
            return false;
        }

        if (reservationId.equals(currRservationId)) {
            return true;
        }

        return false;
    }
}
