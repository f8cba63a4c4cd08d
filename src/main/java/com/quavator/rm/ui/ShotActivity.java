package com.quavator.rm.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;

import com.quavator.rm.MyApp.MyApplication;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 拍摄：拍照返回 resultCode 101 与 picPath，录像返回 102 与 videoPath（用系统相机）
 */
public class ShotActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        new AlertDialog.Builder(this).setItems(new String[]{"拍照", "录像"}, (d, which) -> startActivityForResult(
                new Intent(which == 0 ? MediaStore.ACTION_IMAGE_CAPTURE : MediaStore.ACTION_VIDEO_CAPTURE), which))
                .setOnCancelListener(d -> finish()).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && data != null) {
            try {
                if (requestCode == 0 && data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
                    File dir = new File(MyApplication.imagePath);
                    dir.mkdirs();
                    File f = new File(dir, System.currentTimeMillis() + ".jpg");
                    try (FileOutputStream out = new FileOutputStream(f)) {
                        ((Bitmap) data.getExtras().get("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    setResult(101, new Intent().putExtra("picPath", f.getPath()));
                } else if (requestCode == 1 && data.getData() != null) {
                    try (Cursor c = getContentResolver().query(data.getData(), new String[]{MediaStore.MediaColumns.DATA}, null, null, null)) {
                        if (c != null && c.moveToFirst()) {
                            setResult(102, new Intent().putExtra("videoPath", c.getString(0)));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        finish();
    }
}
