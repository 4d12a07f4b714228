// Stand-in for Agora RTC 3.x video calls: the served SDK is native code (no renderer or media device on the JVM).
package io.agora.rtc.video;

import android.view.View;

public class VideoCanvas {
    public static final int RENDER_MODE_HIDDEN = 1;
    public final View view;
    public final int renderMode, uid;

    public VideoCanvas(View view, int renderMode, int uid) { this.view = view; this.renderMode = renderMode; this.uid = uid; }
}
