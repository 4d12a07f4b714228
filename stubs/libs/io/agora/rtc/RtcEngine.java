// Stand-in for Agora RTC 3.x video calls: the served SDK is native code (no renderer or media device on the JVM).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * One engine at a time: settings and canvases are stored, join/leave report to the handler on the
 * main thread. No media is captured, sent or rendered.
 */
public class RtcEngine {
    private static RtcEngine instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    public final Context context;
    public final String appId;
    private final IRtcEngineEventHandler handler;
    public boolean video, localVideo, audio, localAudio, webInterop, dualStream;
    public int audioProfile, audioScenario, channelProfile, playbackVolume = 100;
    public VideoEncoderConfiguration encoderConfig;
    public VideoCanvas localCanvas;
    public final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    public String channel;
    public int uid;
    private long joinedAt;
    public long pushedAudioBytes;

    private RtcEngine(Context context, String appId, IRtcEngineEventHandler handler) {
        this.context = context; this.appId = appId; this.handler = handler;
    }

    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (instance == null) instance = new RtcEngine(context, appId, handler);
        return instance;
    }

    public static synchronized void destroy() {
        if (instance != null) instance.leaveChannel();
        instance = null;
    }

    public static SurfaceView CreateRendererView(Context context) { return new SurfaceView(context); }

    public int enableVideo() { video = true; return 0; }

    public int enableLocalVideo(boolean on) { localVideo = on; return 0; }

    public int enableAudio() { audio = true; return 0; }

    public int enableLocalAudio(boolean on) { localAudio = on; return 0; }

    public int setAudioProfile(int profile, int scenario) { audioProfile = profile; audioScenario = scenario; return 0; }

    public int enableWebSdkInteroperability(boolean on) { webInterop = on; return 0; }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) { encoderConfig = config; return 0; }

    public int setupLocalVideo(VideoCanvas canvas) { localCanvas = canvas; return 0; }

    public int setupRemoteVideo(VideoCanvas canvas) { remoteCanvases.put(canvas.uid, canvas); return 0; }

    public int setChannelProfile(int profile) { channelProfile = profile; return 0; }

    public int adjustPlaybackSignalVolume(int volume) { playbackVolume = volume; return 0; }

    public int enableDualStreamMode(boolean on) { dualStream = on; return 0; }

    /** uid 0 lets the engine pick one; onJoinChannelSuccess follows. */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        final long start = SystemClock.elapsedRealtime();
        channel = channelName;
        uid = optionalUid != 0 ? optionalUid : 1 + new Random().nextInt(Integer.MAX_VALUE - 1);
        final int id = uid;
        main.post(new Runnable() {
            public void run() {
                joinedAt = SystemClock.elapsedRealtime();
                if (handler != null) handler.onJoinChannelSuccess(channelName, id, (int) (joinedAt - start));
            }
        });
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        remoteCanvases.clear();
        main.post(new Runnable() { public void run() { if (handler != null) handler.onLeaveChannel(stats); } });
        return 0;
    }

    /** Counts the frame; fails (-7, not ready) outside a channel. */
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        if (channel == null) return -7;
        pushedAudioBytes += data.length;
        return 0;
    }
}
