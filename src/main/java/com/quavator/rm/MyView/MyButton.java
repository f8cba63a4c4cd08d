package com.quavator.rm.MyView;

import android.content.Context;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Button;

import com.quavator.rm.MyApp.MyApplication;

import java.io.File;

/**
 * 按住说话：按下开始录音，松开结束并回调录音时长（秒）与文件路径；不足 1 秒的录音丢弃
 */
public class MyButton extends Button {
    public interface AudioFinishRecorderListener {
        void onFinish(float seconds, String filePath);
    }

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private File file;
    private long start;

    public MyButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecord();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopRecord(event.getAction() == MotionEvent.ACTION_UP);
                break;
        }
        return super.onTouchEvent(event);
    }

    private void startRecord() {
        try {
            File dir = new File(MyApplication.voicePath);
            dir.mkdirs();
            file = new File(dir, System.currentTimeMillis() + ".amr");
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(file.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            start = System.currentTimeMillis();
            setText("松开 结束");
        } catch (Exception e) {
            if (recorder != null) {
                recorder.release();
            }
            recorder = null;
        }
    }

    private void stopRecord(boolean send) {
        setText("按住 说话");
        if (recorder == null) {
            return;
        }
        float seconds = (System.currentTimeMillis() - start) / 1000f;
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        recorder.release();
        recorder = null;
        if (send && seconds >= 1 && listener != null) {
            listener.onFinish(seconds, file.getAbsolutePath());
        } else {
            file.delete();
        }
    }
}
