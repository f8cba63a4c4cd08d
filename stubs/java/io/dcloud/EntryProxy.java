// Stand-in for the DCloud 5+ SDK (io.dcloud, not served): the entry of the 5+ core for an activity that
// hosts 5+ webviews. init() starts the core (once per process) and reports it ready; the activity events
// it is handed have no 5+ handler here, so onActivityExecute answers false (not consumed).
package io.dcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import io.dcloud.common.DHInterface.ICore;
import io.dcloud.common.DHInterface.ISysEventListener.SysEventType;
import io.dcloud.feature.internal.sdk.SDK;

public class EntryProxy {
    private static EntryProxy instance;
    private static final ICore CORE = new ICore() {
    };

    public static EntryProxy getInstnace() {
        return instance;
    }

    public static EntryProxy init(Activity activity, ICore.ICoreStatusListener listener) {
        instance = new EntryProxy();
        listener.onCoreInitEnd(CORE);
        listener.onCoreReady(CORE);
        return instance;
    }

    public void onCreate(Activity activity, Bundle savedInstanceState, SDK.IntegratedMode mode, Object extra) {
    }

    public boolean onActivityExecute(Activity activity, SysEventType type, Object args) {
        return false;
    }

    public void onPause(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    public void destroy(Activity activity) {
    }

    public void onConfigurationChanged(Activity activity, int orientation) {
    }
}
