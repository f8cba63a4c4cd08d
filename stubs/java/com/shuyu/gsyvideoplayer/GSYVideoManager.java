// Stand-in for GSYVideoPlayer's GSYVideoManager (the real player needs ijkplayer native code): keeps the
// player options the app sets; the stand-in player view plays through android.widget.VideoView, which it
// hands on here when it starts, so that releaseAllVideos stops it.
package com.shuyu.gsyvideoplayer;

import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.model.VideoOptionModel;

import java.util.ArrayList;
import java.util.List;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private List<VideoOptionModel> optionModelList = new ArrayList<>();
    private VideoView playing;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public void setOptionModelList(List<VideoOptionModel> optionModelList) {
        this.optionModelList = optionModelList;
    }

    public void setPlaying(VideoView playing) {
        this.playing = playing;
    }

    public static void releaseAllVideos() {
        if (INSTANCE.playing != null) INSTANCE.playing.stopPlayback();
        INSTANCE.playing = null;
    }
}
