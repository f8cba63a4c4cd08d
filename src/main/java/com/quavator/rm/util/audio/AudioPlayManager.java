package com.quavator.rm.util.audio;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import com.quavator.rm.adapter.ZKWGAudioPlayListener;

/**
 * 语音播放：同一时间只播一条，开始播放和结束（播完、停止、出错）时通知监听
 */
public class AudioPlayManager {
    private static final AudioPlayManager instance = new AudioPlayManager();
    private MediaPlayer player;
    private ZKWGAudioPlayListener listener;

    public static AudioPlayManager getInstance() {
        return instance;
    }

    public void startPlay(Context context, Uri uri, ZKWGAudioPlayListener playListener) {
        reset();
        listener = playListener;
        MediaPlayer mp = new MediaPlayer();
        player = mp;
        try {
            mp.setDataSource(context, uri);
            mp.setOnPreparedListener(p -> {
                p.start();
                if (playListener != null) playListener.onPlay();
            });
            mp.setOnCompletionListener(p -> reset());
            mp.setOnErrorListener((p, what, extra) -> {
                reset();
                return true;
            });
            mp.prepareAsync();
        } catch (Exception e) {
            reset();
        }
    }

    public void reset() {
        if (player != null) {
            try {
                player.stop();
            } catch (Exception ignored) {
            }
            player.release();
            player = null;
        }
        if (listener != null) {
            ZKWGAudioPlayListener l = listener;
            listener = null;
            l.onComplete();
        }
    }
}
