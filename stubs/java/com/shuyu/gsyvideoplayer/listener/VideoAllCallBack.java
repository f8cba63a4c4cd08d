// Stand-in for GSYVideoPlayer's player callback type; the app only clears it (passes null).
package com.shuyu.gsyvideoplayer.listener;

public interface VideoAllCallBack {
}
