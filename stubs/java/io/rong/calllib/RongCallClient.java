/* Stand-in for RongCloud CallLib's RongCallClient: holds the call in progress while the call screen shows it. */
package io.rong.calllib;

public class RongCallClient {
    private static final RongCallClient INSTANCE = new RongCallClient();
    private RongCallSession session;

    public static RongCallClient getInstance() {
        return INSTANCE;
    }

    public RongCallSession getCallSession() {
        return session;
    }

    public void startCall(String targetId, RongCallCommon.CallMediaType mediaType) {
        session = new RongCallSession(targetId, mediaType, System.currentTimeMillis());
    }

    public void hangUpCall() {
        session = null;
    }
}
