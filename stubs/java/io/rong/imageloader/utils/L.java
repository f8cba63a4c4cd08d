/* Stand-in for the image loader log helper bundled with RongCloud IMKit: writes to the Android log. */
package io.rong.imageloader.utils;

import android.util.Log;

public final class L {
    public static void i(String message, Object... args) {
        Log.i("ImageLoader", args.length == 0 ? message : String.format(message, args));
    }
}
