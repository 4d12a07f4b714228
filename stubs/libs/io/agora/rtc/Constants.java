// Stand-in for Agora RTC 3.x video calls: the served SDK is native code (no renderer or media device on the JVM).
package io.agora.rtc;

public class Constants {
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
