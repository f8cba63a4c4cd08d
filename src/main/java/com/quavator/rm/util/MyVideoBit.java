package com.quavator.rm.util;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.quavator.rm.MyApp.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * 取视频第一帧作为缩略图，存到图片目录，返回其路径（取不到时返回 null）
 */
public class MyVideoBit {
    public static String createVideoThumbnail(String url, int kind) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if (url.startsWith("http")) {
                retriever.setDataSource(url, new HashMap<String, String>());
            } else {
                retriever.setDataSource(url);
            }
            Bitmap bitmap = retriever.getFrameAtTime();
            if (bitmap == null) {
                return null;
            }
            File dir = new File(MyApplication.imagePath);
            dir.mkdirs();
            File file = new File(dir, "video_" + Integer.toHexString(url.hashCode()) + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
