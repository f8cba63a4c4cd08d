package com.quavator.rm.util;

import android.util.Log;

/**
 * 日志
 */
public class WgLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
