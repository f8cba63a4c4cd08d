// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): webview state callback; type -1 = created (arg:
// the IWebview), 1 = page loaded.
package io.dcloud.common.DHInterface;

public interface IWebviewStateListener {
    Object onCallBack(int pType, Object pArgs);
}
