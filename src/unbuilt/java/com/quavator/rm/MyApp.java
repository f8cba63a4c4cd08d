/*
 * Application subclass that sets up process-wide services once at startup. Multidex support is
 * installed first, then onCreate builds a shared Volley queue and initializes search, instant
 * messaging, the streaming SDK with a bundled license asset, and the asset manager.
 */
package com.quavator.rm;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.base.common.BaseApplication;
import com.meicam.sdk.NvsStreamingContext;
import com.quavator.ms.utils.asset.NvAssetManager;
import com.quavator.rm.im.IMManager;
import com.quavator.rm.util.SearchUtils;

public class MyApp extends BaseApplication {
    /**
     * Static and non-final, so these codes can be reassigned anywhere.
     */
    public  static int START_ACTIVITY_REQUEST=1;
    public static int START_ACTIVITY_RESULT=2;
    public static RequestQueue queue;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext so classes from secondary dex files can load before onCreate
        // uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Shared Volley queue built from the application context, so it is not tied to any
        // activity's lifetime.
        queue = Volley.newRequestQueue(getApplicationContext());
        SearchUtils.init(this);
        IMManager.getInstance().init(this);
        String licenseFilePath = "assets:/20245-402-0a0d94e673c2f6ded40bcce68c453ea6.lic";
        NvsStreamingContext.init(this, licenseFilePath, 1);
        NvAssetManager.init(this);
    }

    /**
     * Returns null until onCreate has assigned the queue.
     */
    public static RequestQueue getQueue() {
        return queue;
    }

    private void initTBS(){
    }


}
