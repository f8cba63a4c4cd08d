/*
 * Fetches a remote image through Glide's download-only path and returns the local cache file,
 * blocking the caller until Glide has it.
 */
package com.quavator.rm.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class ImageCacheUtils {

    /**
     * submit().get() blocks, so call this from a background thread; any exception, such as a
     * failed load or an interruption, is printed and null is returned.
     */
    public static File getCacheFileTo4x(final Context context, final String url){
        File file = null;
        try {
            file = Glide.with(context)
                    .downloadOnly()
                    .load(url)
                    .submit()
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * Gets the same file through the load().downloadOnly(width, height) form at original size;
     * failures also give null.
     */
    public static File getCacheFileTo3x(final Context context, final String url){
        File file = null ;
        try {
            file = Glide.with(context)
                    .load(url)
                    .downloadOnly(Target.SIZE_ORIGINAL , Target.SIZE_ORIGINAL)
                    .get();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }
}
