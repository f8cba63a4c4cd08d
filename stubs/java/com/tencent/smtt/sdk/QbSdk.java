// Stand-in for Tencent X5 (com.tencent.smtt, not served): a renderer, so a plain stand-in. There is no X5
// core here: init reports the core step done and the X5 view not loaded (the system WebView is used).
package com.tencent.smtt.sdk;

import android.content.Context;

public class QbSdk {
    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
