// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): a 5+ webview (its Android WebView, host activity
// and frame view).
package io.dcloud.common.DHInterface;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

public interface IWebview {
    WebView obtainWebview();

    Activity getActivity();

    IFrameView obtainFrameView();

    void onRootViewGlobalLayout(View rootView);

    interface IFrameView {
        View obtainMainView();
    }
}
