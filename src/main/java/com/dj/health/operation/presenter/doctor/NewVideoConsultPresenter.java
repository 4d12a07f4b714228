package com.dj.health.operation.presenter.doctor;

import android.content.Context;

import com.dj.health.bean.response.GetRoomInfoRespInfo;
import com.dj.health.constants.Event;
import com.dj.health.operation.inf.IVideoContract;
import com.dj.health.operation.inf.doctor.IDoctorChatCntract;
import com.dj.health.operation.presenter.VideoPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Video room: the video goes through VideoPresenter (the ShengWang engine), the room's chat,
 * countdown and finish handling through a DoctorChatPresenter on the same screen.
 */
public class NewVideoConsultPresenter implements IVideoContract.IPresenter {
    private VideoPresenter mVideoPresenter;
    private DoctorChatPresenter mChatPresenter;
    /** true: the remote video is in the large window, the local one in the small window. */
    private boolean isRemoteLarge = true;

    public <V extends IVideoContract.IView & IDoctorChatCntract.IView> NewVideoConsultPresenter(Context context, V view) {
        mChatPresenter = new DoctorChatPresenter(context, view);
        mVideoPresenter = new VideoPresenter(context, view);
    }

    public DoctorChatPresenter getChatPresenter() {
        return mChatPresenter;
    }

    public void bindData(GetRoomInfoRespInfo info) {
        mChatPresenter.bindData(info);
    }

    @Override
    public void bindData(String channelId, int uid) {
        mVideoPresenter.bindData(channelId, uid);
    }

    @Override
    public void join() {
        mVideoPresenter.join();
    }

    @Override
    public void leave() {
        mVideoPresenter.leave();
    }

    /**
     * A tap on the small window swaps the two videos.
     */
    public void switchSmallWindow() {
        switchSmallWindow(!isRemoteLarge);
    }

    public void switchSmallWindow(boolean remoteLarge) {
        isRemoteLarge = remoteLarge;
        mVideoPresenter.switchSmallWindow(remoteLarge);
    }

    public void clickFinish() {
        mChatPresenter.clickFinish();
    }

    public void clickBack() {
        mChatPresenter.clickBack();
    }

    public void clickWriteMedical() {
        mChatPresenter.clickWriteMedical();
    }

    /**
     * VideoPresenter reports how it placed the videos after the first remote frame.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSwitchSmallWindowEvent(Event.SwitchSmallWindowEvent event) {
        if (event != null) {
            isRemoteLarge = event.local;
        }
    }

    @Override
    public void subscribe() {
        EventBus.getDefault().register(this);
        mChatPresenter.subscribe();
        mVideoPresenter.subscribe();
    }

    @Override
    public void unsubscribe() {
        EventBus.getDefault().unregister(this);
        mChatPresenter.unsubscribe();
        mVideoPresenter.unsubscribe();
    }

    @Override
    public void onDestory() {
        mVideoPresenter.onDestory();
        mChatPresenter.onDestory();
    }
}
