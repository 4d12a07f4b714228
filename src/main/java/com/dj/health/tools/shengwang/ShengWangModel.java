/*
 * Wraps an Agora RtcEngine owned by a worker thread from SwWorkModel, offering video view setup,
 * channel join and leave, external audio push and teardown. The constructor starts the worker
 * thread and then configures audio and video at once, so the engine must exist by that point.
 * Engine calls go through rtcEngine(), which looks the engine up each time. After onDestory,
 * swWorkModel is null and the other methods can no longer be used.
 */
package com.dj.health.tools.shengwang;

import android.content.Context;
import android.view.SurfaceView;

import com.dj.health.tools.shengwang.model.EngineConfig;
import com.dj.health.tools.shengwang.model.MyEngineEventHandler;
import com.dj.health.tools.shengwang.model.WorkerThread;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ShengWangModel {
    private SwWorkModel swWorkModel;
    private Context context;


    public ShengWangModel(Context context) {
        this.context = context;
        swWorkModel = new SwWorkModel();
        // This must run before setupVideoProfile, because rtcEngine() returns null until the
        // worker thread exists, and the profile calls would then throw.
        swWorkModel.initWorkerThread();
        setupVideoProfile();
    }

    /**
     * Returns null when the model or its worker thread is absent, for example after onDestory.
     */
    public RtcEngine rtcEngine(){
        if(null==swWorkModel){
            return null;
        }
        if(null==swWorkModel.getWorkerThread()){
            return null;
        }
        return swWorkModel.getWorkerThread().getRtcEngine();
    }
    /**
     * Unlike rtcEngine(), these accessors do no null checks and throw once swWorkModel has been
     * cleared.
     */
    public final WorkerThread worker() {
        return swWorkModel.getWorkerThread();
    }
    public final EngineConfig config() {
        return swWorkModel.getWorkerThread().getEngineConfig();
    }
    public final MyEngineEventHandler event() {
        return swWorkModel.getWorkerThread().eventHandler();
    }

    public SurfaceView setupRemoteVideo(int uid) {
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        // Hidden render mode fills the view with that uid's video and crops whatever overflows.
        rtcEngine().setupRemoteVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        return surface;
    }

    public SurfaceView setupLocalVideo(int uid) {
        SurfaceView surface = RtcEngine.CreateRendererView(context);
        rtcEngine().setupLocalVideo(new VideoCanvas(surface, VideoCanvas.RENDER_MODE_HIDDEN, uid));
        // Places the local preview surface above other surfaces so it can overlay the remote view.
        surface.setZOrderOnTop(true);
        surface.setZOrderMediaOverlay(true);

        return surface;
    }

    private void setupVideoProfile() {
        rtcEngine().enableVideo();
        rtcEngine().enableLocalVideo(true);
        rtcEngine().enableAudio();
        rtcEngine().enableLocalAudio(true);
        rtcEngine().setAudioProfile(0, 0);
        rtcEngine().enableWebSdkInteroperability(true);

        // 640x360 at 15 fps, standard bitrate, with orientation fixed to portrait whatever the
        // device rotation.
        rtcEngine().setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360,
                VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
                VideoEncoderConfiguration.STANDARD_BITRATE,
                VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
    }

    public void joinChannel(String channelName,int uid) {
        // The channel profile and dual-stream mode are set before the worker joins, because they
        // apply to the join.
        rtcEngine().setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
        rtcEngine().adjustPlaybackSignalVolume(100);
        rtcEngine().adjustPlaybackSignalVolume(100);

        // Dual stream lets remote peers receive a lower-quality copy of this video.
        rtcEngine().enableDualStreamMode(true);
        worker().joinChannel(channelName, uid);
    }

    public void leaveChannel() {
        rtcEngine().leaveChannel();
    }

    public int pushExternalAudioFrame(byte[] data, long timestamp){
       // Returns the engine's result code unchanged.
       return rtcEngine().pushExternalAudioFrame(data,timestamp);
    }

    private String destoryRtc(){
        RtcEngine.destroy();
        return "";
    }
    public void onDestory() {
        // The static destroy is deferred to an io thread, while deInitWorkerThread below runs on
        // the calling thread without waiting for it.
        Observable.defer(new Func0<Observable<String>>() {
                    @Override
                    public Observable<String> call() {
                        return Observable.just(destoryRtc());
                    }
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {

                    }
                });
        if(swWorkModel!=null){
            swWorkModel.deInitWorkerThread();
            swWorkModel=null;
        }
    }
}
