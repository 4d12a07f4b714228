// Stand-in for Agora RTC 3.x video calls: the served SDK is native code (no renderer or media device on the JVM).
package io.agora.rtc.video;

public class VideoEncoderConfiguration {
    public static class VideoDimensions {
        public final int width, height;

        public VideoDimensions(int width, int height) { this.width = width; this.height = height; }
    }

    public enum FRAME_RATE {
        FRAME_RATE_FPS_15(15);
        public final int value;

        FRAME_RATE(int value) { this.value = value; }
    }

    public enum ORIENTATION_MODE { ORIENTATION_MODE_FIXED_PORTRAIT }

    public static final VideoDimensions VD_640x360 = new VideoDimensions(640, 360);
    /** 0: the engine picks the bitrate for the size and frame rate. */
    public static final int STANDARD_BITRATE = 0;

    public final VideoDimensions dimensions;
    public final int frameRate, bitrate;
    public final ORIENTATION_MODE orientationMode;

    public VideoEncoderConfiguration(VideoDimensions dimensions, FRAME_RATE frameRate, int bitrate, ORIENTATION_MODE mode) {
        this.dimensions = dimensions; this.frameRate = frameRate.value; this.bitrate = bitrate; this.orientationMode = mode;
    }
}
