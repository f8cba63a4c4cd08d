package com.quavator.rm.ui;

/**
 * 聊天中的视频播放（extras videoUrl、fileName），与 VideoPlayActivity3 相同
 */
public class VideoPlayActivity2 extends VideoPlayActivity3 {
}
