/*
 * Runs doctor-side actions on a reservation. Each method fires an HttpUtil request, and most show
 * a LoadingDialog while it runs. In the subscriber's onNext, the method either posts an EventBus
 * event, opens a chat, video or history screen through IntentUtil, or shows a running-room dialog.
 * clickAction is the entry point that picks one of these by an action status. Room responses
 * arrive as raw Object and are cast to ResultInfo<GetRoomInfoRespInfo>; a null result leaves the
 * user on the current screen.
 */
package com.dj.health.tools;

import android.app.Activity;
import android.content.Context;

import com.dj.health.DJHealthApplication;
import com.dj.health.bean.ReservationInfo;
import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Constants;
import com.dj.health.constants.Event;
import com.dj.health.tools.http.HttpUtil;
import com.dj.drawbill.tools.http.ResultInfo;
import com.dj.health.utils.ToastUtil;
import com.dj.health.views.dialog.HaveRoomRunningDialog;
import com.ha.cjy.common.ui.ActivitysManager;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import rx.Subscriber;

public class DoctorPatientUtil {

    /**
     * Status values outside the three listed groups do nothing. For the history group only the id
     * is set on a fresh ReservationInfo, since nothing else is passed to startChatHistory here.
     */
    public static void clickAction(Context mContext, int reservationId, int status) {
        if (status == Constants.CALL_PATIENT || status == Constants.CONFIRM_PASS_NUMBER || status == Constants.SUBMIT_FINISH_CLINIC || status == Constants.NOTICE_PATIENT) {
            callPatient(reservationId, status);
        } else if (status == Constants.ENTER_ROOM) {
            getRoomInfo(mContext, reservationId);
        } else if (status == Constants.FIND_RECORD || status == Constants.IMGTEXT_FIND_HISTORY) {
            ReservationInfo reservationInfo = new ReservationInfo();
            reservationInfo.id = reservationId;
            IntentUtil.startChatHistory(mContext, reservationInfo);
        }
    }

    public static void callPatient(int reservationId, int status) {
        try {
            // The dialog needs a Context. The top activity is preferred, and the application
            // instance is the fallback when no activity is tracked.
            Context mContext = null;
            Activity topActivity = ActivitysManager.getInstance().getTopActivity();
            if (topActivity != null) {
                mContext = topActivity;
            }
            if (mContext == null) {
                mContext = DJHealthApplication.getInstance();
            }

            // The dialog message is chosen from the literal status value, and any value other than
            // 3, 2 or 5 keeps 加载中.... For example, status 3 shows 结束中... while the request runs.
            String loadingText = "加载中...";
            if (3 == status) {
                loadingText = "结束中...";
            } else if (2 == status) {
                loadingText = "呼叫中...";
            } else if (5 == status) {
                loadingText = "挂起中...";
            }

            LoadingDialog.show(mContext).setMessage(loadingText);
            HttpUtil.callPatient(reservationId, status).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object resultInfo) {
                    // On success the dialog closes, a toast confirms the action, and
                    // CallPatientEvent carries the same id and status to any subscribers.
                    LoadingDialog.dismiss();
                    ToastUtil.showToast(DJHealthApplication.getInstance(), "操作成功");

                    EventBus.getDefault().post(new Event.CallPatientEvent(reservationId, status));
                }
            });

        } catch (Exception e) {
            // Reached only if building or subscribing throws synchronously. The dialog is closed
            // here because onNext will not run.
            LoadingDialog.dismiss();
            e.printStackTrace();
        }
    }

    /**
     * Unlike the other methods, this shows no loading dialog. A non-null room result opens
     * HaveRoomRunningDialog on the given context, bound to that room.
     */
    public static void getCurrentRoomInfo(Context mContext) {
        try {
            HttpUtil.getCurrentRoomInfo().subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object model) {
                    // This is an unchecked cast: the observable is expected to emit
                    // ResultInfo<GetRoomInfoRespInfo>, and any other type throws
                    // ClassCastException inside this callback.
                    ResultInfo<GetRoomInfoRespInfo> resultInfo = (ResultInfo<GetRoomInfoRespInfo>) model;
                    if (resultInfo != null && resultInfo.result != null) {
                        GetRoomInfoRespInfo respInfo = resultInfo.result;
                        HaveRoomRunningDialog.showDialog(mContext).bindRoomInfo(respInfo);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Convenience form that always navigates into the room instead of posting an event.
     */
    public static void getRoomInfo(Context mContext, int reservationId) {
        getRoomInfo(mContext, reservationId, false);
    }

    /**
     * isStayInRoom chooses between refreshing a room the user is already in and entering one.
     */
    public static void getRoomInfo(final Context mContext, final int reservationId, final boolean isStayInRoom) {
        try {
            LoadingDialog.show(mContext);

            HttpUtil.getRoomInfoById(String.valueOf(reservationId)).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object model) {
                    try {
                        LoadingDialog.dismiss();
                        ResultInfo<GetRoomInfoRespInfo> resultInfo = (ResultInfo<GetRoomInfoRespInfo>) model;
                        if (resultInfo != null && resultInfo.result != null) {
                            GetRoomInfoRespInfo respInfo = resultInfo.result;

                            // When staying in the room, only GetRoomInfoEvent is posted. The early
                            // return skips opening any screen.
                            if (isStayInRoom) {
                                EventBus.getDefault().post(new Event.GetRoomInfoEvent(respInfo));
                                return;
                            }

                            // Picture-and-text rooms open the chat screen, and every other room
                            // type opens video.
                            if (respInfo.isPicText()) {
                                IntentUtil.startDoctorChat(mContext, respInfo);
                            } else {
                                IntentUtil.startDoctorVideo(mContext, respInfo);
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

    /**
     * The room status decides both the request flag and the screen. The three open statuses send 1
     * and enter the room; any other status, null included, sends 0 and opens chat history.
     */
    public static void getRoomInfoByStatus(final Context mContext, final int reservationId, final String roomStatus) {
        try {
            LoadingDialog.show(mContext);
            boolean isOpen = false;
            if (Constants.CALLED.equals(roomStatus) || Constants.RUNNING_SEE.equals(roomStatus) || Constants.APPEAL_FAIL_RUNNING.equals(roomStatus)) {
                isOpen = true;
            }

            HttpUtil.getRoomInfoById(String.valueOf(reservationId), isOpen ? 1 : 0).subscribe(new Subscriber() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    e.printStackTrace();
                }

                @Override
                public void onNext(Object model) {
                    try {
                        LoadingDialog.dismiss();
                        ResultInfo<GetRoomInfoRespInfo> resultInfo = (ResultInfo<GetRoomInfoRespInfo>) model;
                        if (resultInfo != null && resultInfo.result != null) {
                            GetRoomInfoRespInfo respInfo = resultInfo.result;
                            // The response's status is overwritten with the caller's roomStatus
                            // before it is passed to the next screen.
                            respInfo.status = roomStatus;
                            if (Constants.CALLED.equals(roomStatus) || Constants.RUNNING_SEE.equals(roomStatus) || Constants.APPEAL_FAIL_RUNNING.equals(roomStatus)) {
                                if (respInfo.isPicText()) {
                                    IntentUtil.startDoctorChat(mContext, respInfo);
                                } else {
                                    IntentUtil.startDoctorVideo(mContext, respInfo);
                                }
                            } else {
                                ReservationInfo reservationInfo = new ReservationInfo();
                                // reservationId is parsed from the response string. A non-numeric
                                // value throws NumberFormatException, which is caught below, and
                                // no screen opens.
                                reservationInfo.id = Integer.valueOf(respInfo.reservationId);
                                IntentUtil.startChatHistory(mContext, reservationInfo);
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
