// Stand-in for Agora RTC 3.x video calls: the served SDK is native code (no renderer or media device on the JVM).
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * One engine at a time: settings and canvases are stored, join/leave report to the handler on the
 * main thread. Who else is in the channel comes from the stand-in server (system property dj.server,
 * GET /standin/video/channel), asked every second while joined: arrivals report onUserJoined and
 * onFirstRemoteVideoDecoded, departures onUserOffline. No media is captured or sent; a bound view
 * shows a plain colour (local and remote apart).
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
    public volatile String channel;
    /** Remote users now in the channel. */
    private final Set<Integer> remotes = new HashSet<>();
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

    /** After destroy the engine reports nothing more (a leave just before it is cut short). */
    private boolean live() { return handler != null && instance == this; }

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

    public int setupLocalVideo(VideoCanvas canvas) { localCanvas = canvas; canvas.view.setBackgroundColor(0xFF5C8A6E); return 0; }

    public int setupRemoteVideo(VideoCanvas canvas) { remoteCanvases.put(canvas.uid, canvas); canvas.view.setBackgroundColor(0xFF4A6FA5); return 0; }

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
                if (live()) handler.onJoinChannelSuccess(channelName, id, (int) (joinedAt - start));
                watch(channelName);
            }
        });
        return 0;
    }

    /** Asks the stand-in server every second, while in the channel, who else is in it. */
    private void watch(final String name) {
        final String server = System.getProperty("dj.server");
        if (server == null) return;
        Thread t = new Thread(new Runnable() {
            public void run() {
                while (name.equals(channel)) {
                    try {
                        InputStream in = new URL(server + "/standin/video/channel?name=" + URLEncoder.encode(name, "UTF-8")).openStream();
                        ByteArrayOutputStream body = new ByteArrayOutputStream();
                        byte[] buf = new byte[4096];
                        for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
                        in.close();
                        JSONArray a = new JSONObject(body.toString("UTF-8")).getJSONObject("result").getJSONArray("users");
                        final Set<Integer> now = new HashSet<>();
                        for (int i = 0; i < a.length(); i++) now.add(a.getInt(i));
                        main.post(new Runnable() { public void run() { update(name, now); } });
                    } catch (Exception unreachable) {
                        // the server may be restarting: ask again
                    }
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        });
        t.setDaemon(true);
        t.start();
    }

    private void update(String name, Set<Integer> now) {
        if (!name.equals(channel) || !live()) return;
        int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
        for (Integer u : now) {
            if (!remotes.add(u)) continue;
            handler.onUserJoined(u, elapsed);
            handler.onFirstRemoteVideoDecoded(u, 640, 360, elapsed);
        }
        for (Iterator<Integer> it = remotes.iterator(); it.hasNext(); ) {
            int u = it.next();
            if (now.contains(u)) continue;
            it.remove();
            handler.onUserOffline(u, 0); // 0: the user left
        }
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        final IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        channel = null;
        remoteCanvases.clear();
        remotes.clear();
        main.post(new Runnable() { public void run() { if (live()) handler.onLeaveChannel(stats); } });
        return 0;
    }

    /** Counts the frame; fails (-7, not ready) outside a channel. */
    public int pushExternalAudioFrame(byte[] data, long timestamp) {
        if (channel == null) return -7;
        pushedAudioBytes += data.length;
        return 0;
    }
}
