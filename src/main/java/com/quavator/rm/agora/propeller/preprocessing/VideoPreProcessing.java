package com.quavator.rm.agora.propeller.preprocessing;

/**
 * 美颜开关。美颜处理由音视频引擎的视频前处理插件完成，此处记录开关状态
 */
public class VideoPreProcessing {
    private boolean enabled;

    public void enablePreProcessing(boolean enable) {
        enabled = enable;
    }
}
