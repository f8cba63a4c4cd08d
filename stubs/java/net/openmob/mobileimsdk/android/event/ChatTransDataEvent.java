// Stand-in for MobileIMSDK (net.openmob.mobileimsdk, not served): incoming messages. See ClientCoreSDK.
package net.openmob.mobileimsdk.android.event;

public interface ChatTransDataEvent {
    void onTransBuffer(String fingerPrint, String userid, String dataContent, int typeu);

    void onErrorResponse(int errorCode, String errorMsg);
}
