/* Stand-in for RongCloud CallKit's RongCallAction: what the call screen is asked to do. */
package io.rong.callkit;

public enum RongCallAction {
    ACTION_OUTGOING_CALL, ACTION_INCOMING_CALL;

    public String getName() {
        return name();
    }
}
