// Stand-in for the Agora RTC SDK (io.agora.rtc, not served): the constants the app uses. See RtcEngine.
package io.agora.rtc;

public class Constants {
    public static final int AUDIO_ROUTE_SPEAKERPHONE = 3;
    public static final int CHANNEL_PROFILE_COMMUNICATION = 0;
}
