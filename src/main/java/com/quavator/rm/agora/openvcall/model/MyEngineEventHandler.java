package com.quavator.rm.agora.openvcall.model;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 把音视频引擎的回调转给已注册的 AGEventHandler
 */
public class MyEngineEventHandler {
    private final EngineConfig mConfig;
    private final CopyOnWriteArrayList<AGEventHandler> mHandlers = new CopyOnWriteArrayList<>();

    public MyEngineEventHandler(EngineConfig config) {
        mConfig = config;
    }

    public void addEventHandler(AGEventHandler handler) {
        mHandlers.add(handler);
    }

    public void removeEventHandler(AGEventHandler handler) {
        mHandlers.remove(handler);
    }

    private void extra(int type, Object... data) {
        for (AGEventHandler h : mHandlers) {
            h.onExtraCallback(type, data);
        }
    }

    public final IRtcEngineEventHandler mRtcEventHandler = new IRtcEngineEventHandler() {
        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
            mConfig.mUid = uid;
            for (AGEventHandler h : mHandlers) {
                h.onJoinChannelSuccess(channel, uid, elapsed);
            }
        }

        @Override
        public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
            for (AGEventHandler h : mHandlers) {
                h.onFirstRemoteVideoDecoded(uid, width, height, elapsed);
            }
        }

        @Override
        public void onUserOffline(int uid, int reason) {
            for (AGEventHandler h : mHandlers) {
                h.onUserOffline(uid, reason);
            }
        }

        @Override
        public void onStreamMessage(int uid, int streamId, byte[] data) {
            extra(3, uid, data);
        }

        @Override
        public void onUserMuteVideo(int uid, boolean muted) {
            extra(6, uid, muted);
        }

        @Override
        public void onUserMuteAudio(int uid, boolean muted) {
            extra(7, uid, muted);
        }

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            extra(8, (Object) speakers, totalVolume);
        }

        @Override
        public void onStreamMessageError(int uid, int streamId, int error, int missed, int cached) {
            extra(9, error, "on stream msg error " + uid + " " + missed + " " + cached);
        }

        @Override
        public void onRemoteVideoStats(RemoteVideoStats stats) {
            extra(10, stats);
        }

        @Override
        public void onConnectionLost() {
            extra(13, 3);
        }

        @Override
        public void onAudioRouteChanged(int routing) {
            extra(18, routing);
        }
    };
}
