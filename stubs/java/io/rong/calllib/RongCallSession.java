/* Stand-in for RongCloud CallLib's RongCallSession: the call in progress (no media in this stand-in). */
package io.rong.calllib;

public class RongCallSession {
    private final String targetId;
    private final RongCallCommon.CallMediaType mediaType;
    private final long startTime;

    public RongCallSession(String targetId, RongCallCommon.CallMediaType mediaType, long startTime) {
        this.targetId = targetId;
        this.mediaType = mediaType;
        this.startTime = startTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public RongCallCommon.CallMediaType getMediaType() {
        return mediaType;
    }

    public long getStartTime() {
        return startTime;
    }
}
