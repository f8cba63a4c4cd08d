package com.quavator.rm.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

import cn.finalteam.galleryfinal.widget.GFImageView;

/**
 * GalleryFinal 使用 Universal Image Loader 加载本地图片
 */
public class UILImageLoader implements cn.finalteam.galleryfinal.ImageLoader {
    @Override
    public void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height) {
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(false).cacheInMemory(false)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(defaultDrawable).build();
        ImageLoader.getInstance().displayImage("file://" + path, new ImageViewAware(imageView), options, new ImageSize(width, height), null, null);
    }

    @Override
    public void clearMemoryCache() {
    }
}
