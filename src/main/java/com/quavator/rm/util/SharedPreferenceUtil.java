/*
 * Static get and save helpers over one private preferences file, rm_config, which is opened lazily
 * from the application instance and cached. Every save except clearData goes through save, which
 * picks commit or apply by platform level.
 */
package com.quavator.rm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.quavator.rm.MyApp.MyApplication;

/**
 * SharedPreferences工具类
 */
public class SharedPreferenceUtil {

    private static SharedPreferences sharedPreferences;
    private static final String SP_NAME = "rm_config";
    /**
     * Build.VERSION.SDK is the API level as a string; apply exists only from level 9, so older
     * devices fall back to the synchronous commit.
     */
    private static boolean shouldCommit = Integer.parseInt(Build.VERSION.SDK)< 9;

    /**
     * Lazy init without locking; MyApplication.getInstance() must already be set before the first
     * access.
     */
    private static SharedPreferences getSharedPreferences() {
        if (sharedPreferences == null) {
            sharedPreferences = MyApplication.getInstance().getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
        }
        return sharedPreferences;
    }

    private static void save(SharedPreferences.Editor editor) {
        if (shouldCommit) {
            editor.commit();
        } else {
            editor.apply();
        }
    }

    public static void saveBoolean(String key, boolean value) {
        save(getSharedPreferences().edit().putBoolean(key, value));
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getSharedPreferences().getBoolean(key, defValue);
    }

    public static void saveInt(String key, int value) {
        save(getSharedPreferences().edit().putInt(key, value));
    }

    public static int getInt(String key, int defValue) {
        return getSharedPreferences().getInt(key, defValue);
    }

    public static void saveString(String key, String value) {
        save(getSharedPreferences().edit().putString(key, value));
    }

    public static String getString(String key, String defValue) {
        return getSharedPreferences().getString(key, defValue);
    }

    public static void clearData() {
        // Clears every key in rm_config, not only those written through this class.
        getSharedPreferences().edit().clear().apply();
    }

    public static void removeValue(String key){
        save(getSharedPreferences().edit().remove(key));
    }

}
