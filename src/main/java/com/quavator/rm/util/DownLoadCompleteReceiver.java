package com.quavator.rm.util;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.tencent.mmkv.MMKV;

import java.io.File;

/**
 * 安装包下载完成后打开安装界面（下载时 CheckUpdate 把文件路径存在 MMKV "downloadedFile"+下载 id）
 */
public class DownLoadCompleteReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        String path = MMKV.defaultMMKV().decodeString("downloadedFile" + id);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) return;
        MMKV.defaultMMKV().removeValueForKey("downloadedFile" + id);
        File file = new File(path);
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".luckProvider", file)
                : Uri.fromFile(file);
        Intent install = new Intent(Intent.ACTION_VIEW);
        install.setDataAndType(uri, "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(install);
    }
}
