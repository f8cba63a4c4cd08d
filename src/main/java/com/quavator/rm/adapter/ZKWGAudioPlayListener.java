package com.quavator.rm.adapter;

import android.net.Uri;

/**
 * 语音播放监听：播放的地址、标识和所在行
 */
public abstract class ZKWGAudioPlayListener {
    protected Uri uri;
    protected String id;
    protected String position;

    public ZKWGAudioPlayListener(Uri uri, String id, String position) {
        this.uri = uri;
        this.id = id;
        this.position = position;
    }

    public abstract void onPlay();

    public abstract void onComplete();
}
