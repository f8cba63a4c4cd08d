package com.quavator.rm.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.util.ArrayList;

/**
 * 选择要发送的文件（系统文件选择器），返回 resultCode 103 与文件路径列表 filesPath
 */
public class FilesActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), 1);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path = resultCode == RESULT_OK && data != null && data.getData() != null ? path(data.getData()) : null;
        if (path != null) {
            ArrayList<String> files = new ArrayList<>();
            files.add(path);
            setResult(103, new Intent().putStringArrayListExtra("filesPath", files));
        }
        finish();
    }

    private String path(Uri u) {
        if ("file".equals(u.getScheme())) {
            return u.getPath();
        }
        try (Cursor c = getContentResolver().query(u, new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
            return c != null && c.moveToFirst() ? c.getString(0) : null;
        }
    }
}
