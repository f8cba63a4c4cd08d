// Stand-in for the Aliyun short-video recorder (com.aliyun, not served): the recording settings.
package com.aliyun.demo.recorder.bean;

import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class AlivcRecordInputParam {
    public int resolutionMode, ratioMode, maxDuration, minDuration, gop;
    public VideoQuality videoQuality;
    public VideoCodecs videoCodec;

    public static class Builder {
        private final AlivcRecordInputParam p = new AlivcRecordInputParam();

        public Builder setResolutionMode(int v) {
            p.resolutionMode = v;
            return this;
        }

        public Builder setRatioMode(int v) {
            p.ratioMode = v;
            return this;
        }

        public Builder setMaxDuration(int v) {
            p.maxDuration = v;
            return this;
        }

        public Builder setMinDuration(int v) {
            p.minDuration = v;
            return this;
        }

        public Builder setVideoQuality(VideoQuality v) {
            p.videoQuality = v;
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

        public AlivcRecordInputParam build() {
            return p;
        }
    }
}
