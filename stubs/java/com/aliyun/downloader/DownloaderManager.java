// Stand-in for Aliyun short-video's resource downloader (com.aliyun, not served): a plain stand-in; the app
// downloads no effect resources through it.
package com.aliyun.downloader;

import android.content.Context;

public class DownloaderManager {
    private static final DownloaderManager INSTANCE = new DownloaderManager();

    public static DownloaderManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
