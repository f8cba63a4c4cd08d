package com.quavator.rm.agora.openvcall.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.quavator.rm.R;
import com.quavator.rm.agora.openvcall.ui.GroupVideoChatActivity;

import io.agora.rtc.Constants;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

/**
 * 音视频引擎所在的线程：引擎在本线程创建，配置、预览、进出频道都在本线程执行
 */
public class WorkerThread extends Thread {
    private final Context mContext;
    private final EngineConfig mEngineConfig = new EngineConfig();
    private final MyEngineEventHandler mEngineEventHandler = new MyEngineEventHandler(mEngineConfig);
    private volatile boolean mReady;
    private Handler mHandler;
    private RtcEngine mRtcEngine;

    public WorkerThread(Context context) {
        mContext = context;
    }

    @Override
    public void run() {
        Looper.prepare();
        mHandler = new Handler();
        ensureRtcEngineReadyLock();
        mReady = true;
        Looper.loop();
    }

    public final void waitForReady() {
        while (!mReady) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private void onWorker(Runnable r) {
        if (Thread.currentThread() == this) {
            r.run();
        } else {
            mHandler.post(r);
        }
    }

    private RtcEngine ensureRtcEngineReadyLock() {
        if (mRtcEngine == null) {
            mRtcEngine = RtcEngine.create(mContext, mContext.getString(R.string.agora_app_id3), mEngineEventHandler.mRtcEventHandler);
            mRtcEngine.setChannelProfile(Constants.CHANNEL_PROFILE_COMMUNICATION);
            mRtcEngine.enableVideo();
        }
        return mRtcEngine;
    }

    public final void configEngine(final VideoEncoderConfiguration.VideoDimensions dimensions, final String encryptionKey, final String encryptionMode) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(encryptionKey)) {
                    mRtcEngine.setEncryptionMode(encryptionMode);
                    mRtcEngine.setEncryptionSecret(encryptionKey);
                }
                mRtcEngine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(dimensions));
            }
        });
    }

    public final void preview(final boolean start, final SurfaceView view, final int uid) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                if (start) {
                    mRtcEngine.setupLocalVideo(new VideoCanvas(view, VideoCanvas.RENDER_MODE_HIDDEN, uid));
                    mRtcEngine.startPreview();
                } else {
                    mRtcEngine.stopPreview();
                }
            }
        });
    }

    /** 用服务器下发的频道密钥（GroupVideoChatActivity.channelKey）加入频道 */
    public final void joinChannel(final String channel, final int uid) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                mRtcEngine.joinChannel(GroupVideoChatActivity.channelKey, channel, "OpenVCall", uid);
                mEngineConfig.mChannel = channel;
            }
        });
    }

    public final void leaveChannel(final String channel) {
        onWorker(new Runnable() {
            @Override
            public void run() {
                mRtcEngine.leaveChannel();
                mEngineConfig.mChannel = null;
            }
        });
    }

    public final EngineConfig getEngineConfig() {
        return mEngineConfig;
    }

    public MyEngineEventHandler eventHandler() {
        return mEngineEventHandler;
    }

    public RtcEngine getRtcEngine() {
        return mRtcEngine;
    }

    public final void exit() {
        onWorker(new Runnable() {
            @Override
            public void run() {
                mReady = false;
                Looper.myLooper().quit();
            }
        });
    }
}
