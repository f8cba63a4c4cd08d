package com.quavator.rm.volley;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载（在调用线程中同步进行）：已存在同名文件时直接返回其路径
 */
public class DownloadUtil {
    private static final DownloadUtil INSTANCE = new DownloadUtil();

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        void onFileIsExit(String path);

        void onDownloadFailed(Exception e);
    }

    public static DownloadUtil get() {
        return INSTANCE;
    }

    public void httpDown(String url, String saveDir, String fileName, OnDownloadListener listener) {
        File dir = new File(saveDir);
        File file = new File(dir, fileName);
        if (file.exists() && file.length() > 0) {
            listener.onFileIsExit(file.getPath());
            return;
        }
        try {
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new IllegalArgumentException("文件名不合法：" + fileName);
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (conn.getResponseCode() != 200) {
                throw new java.io.IOException("HTTP " + conn.getResponseCode());
            }
            dir.mkdirs();
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
            }
            listener.onDownloadSuccess(file);
        } catch (Exception e) {
            file.delete();
            listener.onDownloadFailed(e);
        }
    }
}
