/*
 * Drives a two-party video call screen: it joins a channel through ShengWangModel, receives that
 * model's callbacks as an SWEventHandler, and places the local and remote SurfaceViews into the
 * view's large and small containers. Callbacks never touch views directly; each one posts a coded
 * Message to mHandler, and handleMessage does the view work on the Handler's thread.
 * mJoinChannelSuccess gates both joining and the local-video setup, and only the handling of a
 * leave-channel callback clears it. bindData should run before join, because join uses the stored
 * channel id and uid. subscribe and unsubscribe register this presenter with EventBus for clinic
 * messages.
 */
package com.dj.health.operation.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.dj.health.R;
import com.dj.health.bean.IMMsgInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IVideoContract;
import com.dj.health.tools.shengwang.ShengWangModel;
import com.dj.health.tools.shengwang.model.SWEventHandler;
import com.dj.drawbill.utils.CLog;
import com.dj.health.utils.JsonUtil;
import com.dj.health.utils.ToastUtil;
import com.ha.cjy.common.ui.dialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoPresenter implements IVideoContract.IPresenter, SWEventHandler {
    private final String TAG = "VideoPresenter";
    private IVideoContract.IView mView;

    private Context mContext;

    private ShengWangModel mSWHelper;
    /**
     * Message codes for mHandler. Each callback sets one of these and handleMessage switches on
     * it, so the values must stay distinct.
     */
    private final int REMOTE_VIDEO_DECODE_CODE = 10;
    private final int LOCAL_VIDEO_DECODE_CODE = 11;
    private final int USER_OFFLINE_CODE = 20;
    private final int LEAVE_CHANNEL_CODE = 30;
    private final int TOAST_CODE = 50;


    private SurfaceView localView;
    private SurfaceView remoteView;
    private boolean mJoinChannelSuccess;
    private String mChannelId = "90";
    /**
     * Static, so the uid set by bindData is shared by every VideoPresenter instance.
     */
    public static int mUid;


    /**
     * Local uid reported by onJoinChannelSuccess. 0 means no join has succeeded yet, and the
     * user-offline case then skips cleanup.
     */
    private int mJoinChannelSuccessUserId = 0;

    /**
     * Built with no Looper argument, so it dispatches on the looper of the thread that creates the
     * presenter. Every callback reaches the views through it.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg != null){
                switch (msg.what){
                    case REMOTE_VIDEO_DECODE_CODE:
                        int userId = (int) msg.obj;
                        showRemoteVideo(userId);
                        break;
                    // Sent from onJoinChannelSuccess, not on a decoded frame. Handling it closes
                    // the loading dialog that join opened.
                    case LOCAL_VIDEO_DECODE_CODE:
                        LoadingDialog.dismiss();
                        int decodeUserId = (int) msg.obj;
                        showLocalVideo(decodeUserId);
                        break;
                    case USER_OFFLINE_CODE:
                        ToastUtil.showToast(mContext, "对方已离开");
                        int offlineUid = (int) msg.obj;
                        // The toast shows for any departure, but the remote view is torn down only
                        // after our own join succeeded and the offline uid is not ours. For
                        // example, joined as 7: offline 12 triggers cleanup, offline 7 does not.
                        if (mJoinChannelSuccessUserId != 0 && mJoinChannelSuccessUserId != offlineUid){
                            dealOtherLeaveChannel();
                        }
                        break;
                    case LEAVE_CHANNEL_CODE: //离开房间

                        dealLeaveChannel();
                        break;
                    case TOAST_CODE:
                        String content = (String) msg.obj;
                        ToastUtil.showToast(mContext, content);
                        break;

                }
            }
        }
    };

    public VideoPresenter(Context context, IVideoContract.IView view) {
        mContext = context;
        mView = view;
        init();
    }

    /**
     * 切换大小窗口中显示的视频
     * @param autoBig
     */
    public void switchSmallWindow(boolean autoBig) {
        // Needs both views; otherwise nothing moves. Both containers are emptied first because a
        // View can have only one parent. The view placed in the small container gets z-order on
        // top and media overlay so its surface draws over the large one, and the large one's flags
        // are cleared. true puts remote large, false puts local large.
        try {
            if (localView == null || remoteView == null){
                return;
            }
            removeView(mView.getLargeView());
            removeView(mView.getSmallView());
            if (autoBig){ //大屏是Remote
                localView.setZOrderOnTop(true);
                localView.setZOrderMediaOverlay(true);

                remoteView.setZOrderOnTop(false);
                remoteView.setZOrderMediaOverlay(false);

                addView(mView.getSmallView(), localView);
                addView(mView.getLargeView(), remoteView);
            }else { //大屏是本地

                localView.setZOrderOnTop(false);
                localView.setZOrderMediaOverlay(false);


                remoteView.setZOrderOnTop(true);
                remoteView.setZOrderMediaOverlay(true);

                addView(mView.getLargeView(), localView);
                addView(mView.getSmallView(), remoteView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    private void showLocalVideo(int uid){   //初始视频页面
        try {
            Log.e(TAG, "收到本地"+uid+"的第一帧了");

            // setupLocalVideo returns the SurfaceView to show. The reference is kept so
            // switchSmallWindow and dealLeaveChannel can move or drop it.
            localView = mSWHelper.setupLocalVideo(uid);

            addView(mView.getSmallView(), localView);

            mView.getSmallView().setBackgroundColor(mContext.getResources().getColor(R.color.color_line_gray));
        } catch (Exception e) {
            Log.e(TAG, "收到本地第一帧异常"+e.getMessage());
            e.printStackTrace();
        }
    }

    private void showRemoteVideo(int uid){
        try {
            Log.e(TAG, "收到Remote"+uid+"的第一帧了");

            remoteView = mSWHelper.setupRemoteVideo(uid);
            addView(mView.getLargeView(), remoteView);
            // If the remote frame arrives before local video was set up, local video is shown now,
            // using the uid from the join callback (0 if that callback has not arrived).
            if (localView == null){
                onlyJoin();
            }
            // When the large container is hidden, the windows are swapped so local goes large and
            // remote small. In both branches SwitchSmallWindowEvent(true) is posted.
            if (mView.getLargeView().getVisibility() != View.VISIBLE){
                switchSmallWindow(false);
                EventBus.getDefault().post(new Event.SwitchSmallWindowEvent(true));
            }else {
                EventBus.getDefault().post(new Event.SwitchSmallWindowEvent(true));

            }
        } catch (Exception e) {
            Log.e(TAG, "收到Remote第一帧异常"+e.getMessage());
            e.printStackTrace();

        }
    }

    private void addView(ViewGroup parentLayout, View childView){
        // Clearing first keeps at most one video per container. Every attach also asks the view to
        // enter full-screen mode.
        parentLayout.removeAllViews();
        parentLayout.addView(childView);

        mView.showFullScreenView(true);

    }
    private void removeView(ViewGroup parentLayout){
        parentLayout.removeAllViews();
    }

    public void init() {
        initShengWang();
    }

    private void initShengWang() {
        // The model is created once. Removing the handler before adding it keeps this presenter
        // registered only once.
        if (mSWHelper == null) {
            mSWHelper = new ShengWangModel(mContext);
            mSWHelper.event().removeEventHandler(this);
            mSWHelper.event().addEventHandler(this);
        }
    }
    @Override
    public void bindData(String channelId, int uid) {
        this.mChannelId = channelId;
        mUid = uid;
    }

    @Override
    public void join() {
        initShengWang();
        // Skipped while already joined. leaveChannel runs before joinChannel to drop any earlier
        // session, and the loading dialog stays up until LOCAL_VIDEO_DECODE_CODE is handled.
        if (!mJoinChannelSuccess) {
            LoadingDialog.show(mContext);

            mSWHelper.leaveChannel();
            mSWHelper.joinChannel(mChannelId, mUid);

        }
    }

    public void onlyJoin(){
        showLocalVideo(mJoinChannelSuccessUserId);

    }

    @Override
    public void leave() {
        if (mSWHelper != null) {
            mSWHelper.leaveChannel();
        }
    }

    private void dealOtherLeaveChannel(){
        try {

            // switchSmallWindow(true) first moves remote into the large container when both views
            // exist, so the first check normally clears the large container and local stays small.
            // The second check covers remote still sitting in the small container.
            switchSmallWindow(true);
            if (remoteView != null && (remoteView == mView.getLargeView().getChildAt(0))){
                removeView(mView.getLargeView());
                remoteView = null;
            }
            if (remoteView != null &&  (remoteView == mView.getSmallView().getChildAt(0))){
                removeView(mView.getSmallView());
                remoteView = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    private void dealLeaveChannel(){
        // Full reset after leaving: both containers are emptied, full-screen mode ends, both views
        // are forgotten and the join flag is cleared so join can run again.
        removeView(mView.getLargeView());
        removeView(mView.getSmallView());
        mView.showFullScreenView(false);

        remoteView = null;
        localView = null;
        mView.getSmallView().setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        mJoinChannelSuccess= false;

    }

    private void sendToastMsg(String error){
        // Routes a toast text through mHandler so it is shown on the handler's thread.
        Message message = mHandler.obtainMessage();
        message.what = TOAST_CODE;
        message.obj = error;
        mHandler.sendMessage(message);

    }

    @Override
    public void onDestory() {
        // Unregisters from EventBus, releases the model, then drops the handler reference.
        unsubscribe();
        if (mSWHelper != null) {
            mSWHelper.onDestory();
        }

        if (mHandler != null){
            mHandler = null;
        }
    }

    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        Log.e(TAG, "onFirstRemoteVideoDecoded=" + uid);

        // The uid travels boxed in msg.obj and handleMessage unboxes it.
        Message message = mHandler.obtainMessage();
        message.what = REMOTE_VIDEO_DECODE_CODE;
        message.obj = uid;
        mHandler.sendMessage(message);


    }

    @Override
    public void onFirstLocalVideoFrame(int width, int height, int elapsed) {
        Log.e(TAG, "onFirstLocalVideoFrame=");


    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        Log.e(TAG, "mJoinChannelSuccessUserId=" + uid);
        // Only the first success per session acts. Later reports are ignored until
        // dealLeaveChannel resets the flag.
        if (!mJoinChannelSuccess) {
            mJoinChannelSuccess = true;
            mJoinChannelSuccessUserId = uid;

            Message message = mHandler.obtainMessage();
            message.obj = mJoinChannelSuccessUserId;
            message.what = LOCAL_VIDEO_DECODE_CODE;
            mHandler.sendMessage(message);

        }
    }

    @Override
    public void onLeaveChannel() {
        Log.e(TAG, "onLeaveChannel="  );
        mHandler.sendEmptyMessage(LEAVE_CHANNEL_CODE);    //离开房间
    }

    @Override
    public void onUserOffline(final int uid, int reason) {
        Log.e(TAG, "onUserOffline=" + uid);

        // Observers learn of the departure before the UI cleanup message is queued.
        EventBus.getDefault().post(new Event.UserJoinedEvent(false));

        Message message = mHandler.obtainMessage();
        message.what = USER_OFFLINE_CODE;
        message.obj = uid;
        mHandler.sendMessage(message);
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        Log.e(TAG, "onUserJoined=" + uid);
        EventBus.getDefault().post(new Event.UserJoinedEvent(true));

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomMsgInfoEvent(Event.CustomMsgInfoEvent event){
        if (event != null){
            // Message content is JSON parsed into IMMsgInfo. A FinishClinic action is only logged.
            IMMsgInfo changeOrderInfo = JsonUtil.parsData(event.msgBaseInfo.content, IMMsgInfo.class);
            String type = changeOrderInfo.type;
            String action = changeOrderInfo.action;
            if (type.equals("action")){
                if (action.equals("FinishClinic")){ //结束就诊
                    CLog.e(TAG, "医生已结束看诊");

                }
            }

        }
    }



    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
    }
}
