package com.quavator.rm.util.audio;

import android.net.Uri;

/**
 * 录音过程回调：提示视图的切换、开始、结束（文件与秒数）和音量变化
 */
public interface IAudioRecordListener {
    void initTipView();

    void setTimeoutTipView(int counter);

    void setRecordingTipView();

    void setAudioShortTipView();

    void setCancelTipView();

    void destroyTipView();

    void onStartRecord();

    void onFinish(Uri audioPath, int duration);

    void onAudioDBChanged(int db);
}
