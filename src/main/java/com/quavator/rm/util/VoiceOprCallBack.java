package com.quavator.rm.util;

/**
 * 按住录音控件的操作回调
 */
public interface VoiceOprCallBack {
    void startRecord();

    void stopRecord();

    void cancelRecord();
}
