// Stand-in for the Getui push SDK (com.igexin.sdk, not served): a push service, so a plain stand-in. It keeps
// the alias bound for the user; messages reach the app's GTIntentService only when a run or test plays the
// service.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<? extends Service> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> serviceClass) {
    }

    public boolean bindAlias(Context context, String alias, String sn) {
        this.alias = alias;
        return true;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft, String sn) {
        if (alias != null && alias.equals(this.alias)) this.alias = null;
        return true;
    }

    public String getAlias() {
        return alias;
    }
}
