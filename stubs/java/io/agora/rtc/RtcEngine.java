// Stand-in for the Agora RTC SDK (io.agora.rtc, not served): a media engine, so a plain stand-in with no
// audio or video. It keeps what it is told (channel, mute, video and camera flags, views) and calls its handler as
// the engine does for its own user, on its own thread: joinChannel -> onJoinChannelSuccess (the uid given,
// or one it picks for 0), leaveChannel -> onLeaveChannel. Remote users' events come only when a run or test
// plays a peer through the handler.
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.SurfaceView;

import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.Random;

public class RtcEngine {
    private final IRtcEngineEventHandler handler;
    private final Handler events;
    public String channel;
    public boolean videoEnabled, localVideoMuted, localAudioMuted, speakerphone, audioMixing, rearCamera;
    public VideoCanvas localCanvas;
    private int streams;

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
        HandlerThread t = new HandlerThread("agora-rtc-events");
        t.setDaemon(true);
        t.start();
        events = new Handler(t.getLooper());
    }

    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        return new RtcEngine(handler);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public static void destroy() {
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int enableVideo() {
        videoEnabled = true;
        return 0;
    }

    public int disableVideo() {
        videoEnabled = false;
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        return 0;
    }

    public int setEncryptionSecret(String secret) {
        return 0;
    }

    public int setEncryptionMode(String mode) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        localCanvas = canvas;
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int startPreview() {
        return 0;
    }

    public int stopPreview() {
        return 0;
    }

    public int joinChannel(String token, final String channelName, String optionalInfo, int uid) {
        channel = channelName;
        final int id = uid != 0 ? uid : new Random().nextInt(Integer.MAX_VALUE - 1) + 1;
        events.post(() -> handler.onJoinChannelSuccess(channelName, id, 0));
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) return 0;
        channel = null;
        events.post(() -> handler.onLeaveChannel(new IRtcEngineEventHandler.RtcStats()));
        return 0;
    }

    public int switchCamera() {
        rearCamera = !rearCamera;
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        speakerphone = enabled;
        events.post(() -> handler.onAudioRouteChanged(enabled ? Constants.AUDIO_ROUTE_SPEAKERPHONE : 1));
        return 0;
    }

    public int muteLocalVideoStream(boolean muted) {
        localVideoMuted = muted;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        audioMixing = true;
        return 0;
    }

    public int stopAudioMixing() {
        audioMixing = false;
        return 0;
    }

    public int createDataStream(boolean reliable, boolean ordered) {
        return channel == null ? -1 : ++streams;
    }

    public int sendStreamMessage(int streamId, byte[] message) {
        return streamId > 0 && streamId <= streams ? 0 : -1;
    }
}
