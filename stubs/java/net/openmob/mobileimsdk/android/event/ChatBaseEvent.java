// Stand-in for MobileIMSDK (net.openmob.mobileimsdk, not served): login and link events. See ClientCoreSDK.
package net.openmob.mobileimsdk.android.event;

public interface ChatBaseEvent {
    void onLoginMessage(int dwErrorCode);

    void onLinkCloseMessage(int dwErrorCode);
}
