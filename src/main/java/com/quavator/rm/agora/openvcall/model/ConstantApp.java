package com.quavator.rm.agora.openvcall.model;

import io.agora.rtc.video.VideoEncoderConfiguration;

public class ConstantApp {
    /** 可选的视频分辨率，从低到高 */
    public static VideoEncoderConfiguration.VideoDimensions[] VIDEO_DIMENSIONS = new VideoEncoderConfiguration.VideoDimensions[]{
            VideoEncoderConfiguration.VD_160x120,
            VideoEncoderConfiguration.VD_320x240,
            VideoEncoderConfiguration.VD_480x360,
            VideoEncoderConfiguration.VD_640x360,
            VideoEncoderConfiguration.VD_640x480,
            VideoEncoderConfiguration.VD_840x480,
            VideoEncoderConfiguration.VD_1280x720
    };
}
