package com.quavator.rm.util.audio;

import android.content.Context;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.quavator.rm.util.WgLog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 录音管理：MediaRecorder 录制 AMR 到保存目录；最后 10 秒倒计时，到达最长时长自动结束；
 * 不足 1 秒的录音作废；上滑取消时结束后删除文件
 */
public class AudioRecordManager {
    private static AudioRecordManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String savePath;
    private int maxDuration = 60;
    private IAudioRecordListener listener;
    private MediaRecorder recorder;
    private FileOutputStream out;
    private File file;
    private long startTime;
    private boolean cancel;
    private int lastCounter;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (recorder == null) return;
            long elapsed = SystemClock.elapsedRealtime() - startTime;
            int amplitude = 0;
            try {
                amplitude = recorder.getMaxAmplitude();
            } catch (Exception ignored) {
            }
            if (listener != null) listener.onAudioDBChanged(amplitude > 1 ? (int) (20 * Math.log10(amplitude)) : 0);
            int counter = maxDuration - (int) (elapsed / 1000);
            if (elapsed >= maxDuration * 1000L) {
                stopRecord();
                return;
            }
            if (counter <= 10 && counter != lastCounter) {
                lastCounter = counter;
                if (listener != null) listener.setTimeoutTipView(counter);
            }
            handler.postDelayed(this, 200);
        }
    };

    private AudioRecordManager() {
    }

    public static AudioRecordManager getInstance(Context context) {
        if (instance == null) {
            instance = new AudioRecordManager();
        }
        return instance;
    }

    public void setAudioSavePath(String path) {
        savePath = path;
    }

    public void setMaxVoiceDuration(int seconds) {
        maxDuration = seconds;
    }

    public void setAudioRecordListener(IAudioRecordListener listener) {
        this.listener = listener;
    }

    public void startRecord() {
        if (recorder != null) return;
        try {
            file = new File(savePath, System.currentTimeMillis() + ".amr");
            out = new FileOutputStream(file);
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(out.getFD());
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            WgLog.i("AudioRecordManager", "startRecord failed: " + e);
            release();
            file.delete();
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        cancel = false;
        lastCounter = -1;
        if (listener != null) {
            listener.initTipView();
            listener.setRecordingTipView();
            listener.onStartRecord();
        }
        handler.postDelayed(tick, 200);
    }

    public void stopRecord() {
        if (recorder == null) return;
        handler.removeCallbacks(tick);
        int duration = (int) ((SystemClock.elapsedRealtime() - startTime) / 1000);
        release();
        if (listener == null) return;
        if (cancel) {
            file.delete();
        } else if (duration < 1) {
            file.delete();
            listener.setAudioShortTipView();
            handler.postDelayed(listener::destroyTipView, 1000);
            return;
        } else {
            listener.onFinish(Uri.fromFile(file), duration);
        }
        listener.destroyTipView();
    }

    public void willCancelRecord() {
        if (recorder == null) return;
        cancel = true;
        if (listener != null) listener.setCancelTipView();
    }

    public void continueRecord() {
        if (recorder == null) return;
        cancel = false;
        if (listener != null) listener.setRecordingTipView();
    }

    private void release() {
        try {
            recorder.stop();
        } catch (Exception ignored) {
        }
        try {
            recorder.release();
            out.close();
        } catch (Exception ignored) {
        }
        recorder = null;
    }
}
