// Stand-in for the Aliyun short-video editor (com.aliyun, not served): the import/edit settings.
package com.aliyun.svideo.editor.bean;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class AlivcEditInputParam {
    public int ratio, resolutionMode, frameRate, gop;
    public boolean hasTailAnimation;
    public VideoDisplayMode scaleMode;
    public VideoQuality videoQuality;
    public VideoCodecs videoCodec;

    public static class Builder {
        private final AlivcEditInputParam p = new AlivcEditInputParam();

        public Builder setRatio(int v) {
            p.ratio = v;
            return this;
        }

        public Builder setScaleMode(VideoDisplayMode v) {
            p.scaleMode = v;
            return this;
        }

        public Builder setVideoQuality(VideoQuality v) {
            p.videoQuality = v;
            return this;
        }

        public Builder setResolutionMode(int v) {
            p.resolutionMode = v;
            return this;
        }

        public Builder setHasTailAnimation(boolean v) {
            p.hasTailAnimation = v;
            return this;
        }

        public Builder setFrameRate(int v) {
            p.frameRate = v;
            return this;
        }

        public Builder setGop(int v) {
            p.gop = v;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs v) {
            p.videoCodec = v;
            return this;
        }

        public AlivcEditInputParam build() {
            return p;
        }
    }
}
