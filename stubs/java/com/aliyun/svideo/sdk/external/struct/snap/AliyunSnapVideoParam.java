// Stand-in for the Aliyun short-video SDK (com.aliyun, not served): the crop settings.
package com.aliyun.svideo.sdk.external.struct.snap;

import com.aliyun.svideo.sdk.external.struct.common.VideoDisplayMode;
import com.aliyun.svideo.sdk.external.struct.common.VideoQuality;
import com.aliyun.svideo.sdk.external.struct.encoder.VideoCodecs;

public class AliyunSnapVideoParam {
    public int frameRate, gop, resolutionMode, ratioMode, minVideoDuration, maxVideoDuration, minCropDuration, sortMode;
    public String[] filterList;
    public boolean needRecord;
    public VideoQuality videoQuality;
    public VideoCodecs videoCodec;
    public VideoDisplayMode cropMode;

    public static class Builder {
        private final AliyunSnapVideoParam p = new AliyunSnapVideoParam();

        public Builder setFrameRate(int v) {
            p.frameRate = v;
            return this;
        }

        public Builder setGop(int v) {
            p.gop = v;
            return this;
        }

        public Builder setFilterList(String[] v) {
            p.filterList = v;
            return this;
        }

        public Builder setVideoQuality(VideoQuality v) {
            p.videoQuality = v;
            return this;
        }

        public Builder setVideoCodec(VideoCodecs v) {
            p.videoCodec = v;
            return this;
        }

        public Builder setResolutionMode(int v) {
            p.resolutionMode = v;
            return this;
        }

        public Builder setRatioMode(int v) {
            p.ratioMode = v;
            return this;
        }

        public Builder setCropMode(VideoDisplayMode v) {
            p.cropMode = v;
            return this;
        }

        public Builder setNeedRecord(boolean v) {
            p.needRecord = v;
            return this;
        }

        public Builder setMinVideoDuration(int v) {
            p.minVideoDuration = v;
            return this;
        }

        public Builder setMaxVideoDuration(int v) {
            p.maxVideoDuration = v;
            return this;
        }

        public Builder setMinCropDuration(int v) {
            p.minCropDuration = v;
            return this;
        }

        public Builder setSortMode(int v) {
            p.sortMode = v;
            return this;
        }

        public AliyunSnapVideoParam build() {
            return p;
        }
    }
}
