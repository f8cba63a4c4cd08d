package com.quavator.rm.agora.openvcall.model;

/**
 * 通话界面接收的音视频引擎事件。onExtraCallback 的类型：3 频道内消息，6 对方关闭/开启视频，7 对方静音，
 * 8 说话音量，9 错误，10 对方视频统计，13 网络错误（3 为无网络），18 音频路由改变
 */
public interface AGEventHandler {
    void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed);

    void onJoinChannelSuccess(String channel, int uid, int elapsed);

    void onUserOffline(int uid, int reason);

    void onExtraCallback(int type, Object... data);
}
